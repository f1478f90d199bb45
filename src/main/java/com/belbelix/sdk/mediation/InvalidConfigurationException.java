package com.belbelix.sdk.mediation;

/**
 * A mediation command that no adapter can be built for.
 */
public class InvalidConfigurationException extends Exception {

    public InvalidConfigurationException(String message) {
        super(message);
    }
}
