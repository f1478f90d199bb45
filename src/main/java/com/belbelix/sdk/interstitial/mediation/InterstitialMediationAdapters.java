package com.belbelix.sdk.interstitial.mediation;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.belbelix.sdk.mediation.AdRequestData;
import com.belbelix.sdk.mediation.InvalidConfigurationException;
import com.belbelix.sdk.mediation.MediationLogger;

import java.util.Collections;
import java.util.List;

/**
 * The client adapters of other networks' SDKs. This build ships none.
 */
public final class InterstitialMediationAdapters {

    private InterstitialMediationAdapters() {
    }

    /**
     * The network ids a client command may name; the ad request tells the server.
     */
    @NonNull
    public static List<String> getSupportedAdapters() {
        return Collections.emptyList();
    }

    @NonNull
    public static InterstitialMediationAdapter create(@NonNull String adNetworkId, @NonNull Activity activity,
                                                      @NonNull AdRequestData adRequestData,
                                                      @NonNull InterstitialMediationListener listener,
                                                      @NonNull MediationLogger logger) throws InvalidConfigurationException {
        throw new InvalidConfigurationException("No client adapter for network " + adNetworkId);
    }
}
