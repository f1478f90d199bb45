package com.belbelix.sdk.mediation;

/**
 * The logger handed to client adapters.
 */
public final class MediationLogger {

    public static final MediationLogger LOGGER = new MediationLogger();

    private MediationLogger() {
    }
}
