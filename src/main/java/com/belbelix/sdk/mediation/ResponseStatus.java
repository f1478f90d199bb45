package com.belbelix.sdk.mediation;

/**
 * Why an ad failed: no command of the chain filled, the request failed, or the answer was not
 * understood.
 */
public enum ResponseStatus {
    NO_FILL,
    NETWORK_ERROR,
    INVALID_RESPONSE
}
