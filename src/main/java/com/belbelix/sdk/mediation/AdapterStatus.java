package com.belbelix.sdk.mediation;

/**
 * Why an adapter failed to load.
 */
public enum AdapterStatus {
    ERROR,
    NO_FILL
}
