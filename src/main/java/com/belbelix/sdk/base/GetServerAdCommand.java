package com.belbelix.sdk.base;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.belbelix.sdk.mediation.InvalidConfigurationException;
import com.belbelix.sdk.mediation.MediationAdapter;
import com.belbelix.sdk.mediation.MediationAdapterFactory;

/**
 * Ask the ad server again, with the token and request data of this step.
 */
public class GetServerAdCommand extends MediationCommand {

    @Nullable
    private final String requestData;

    @Nullable
    private final String mediationToken;

    public GetServerAdCommand(@Nullable String requestData, @Nullable String mediationToken) {
        this.requestData = requestData;
        this.mediationToken = mediationToken;
    }

    @Nullable
    public String getRequestData() {
        return requestData;
    }

    @Nullable
    public String getMediationToken() {
        return mediationToken;
    }

    @NonNull
    @Override
    protected MediationAdapter build(@NonNull MediationAdapterFactory factory) throws InvalidConfigurationException {
        return factory.build(this);
    }
}
