package com.belbelix.sdk.base;

import android.support.annotation.NonNull;

import com.belbelix.sdk.mediation.InvalidConfigurationException;
import com.belbelix.sdk.mediation.MediationAdapter;
import com.belbelix.sdk.mediation.MediationAdapterFactory;

import java.util.Map;

/**
 * Load the ad from another network's SDK on the device.
 */
public class GetClientAdCommand extends MediationCommand {

    @NonNull
    private final String adNetworkId;

    @NonNull
    private final Map<String, String> adNetworkSettings;

    public GetClientAdCommand(@NonNull String adNetworkId, @NonNull Map<String, String> adNetworkSettings) {
        this.adNetworkId = adNetworkId;
        this.adNetworkSettings = adNetworkSettings;
    }

    @NonNull
    public String getAdNetworkId() {
        return adNetworkId;
    }

    @NonNull
    public Map<String, String> getAdNetworkSettings() {
        return adNetworkSettings;
    }

    @NonNull
    @Override
    protected MediationAdapter build(@NonNull MediationAdapterFactory factory) throws InvalidConfigurationException {
        return factory.build(this);
    }
}
