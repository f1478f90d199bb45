package com.belbelix.sdk.mediation;

import android.support.annotation.NonNull;

import com.belbelix.sdk.base.GetClientAdCommand;
import com.belbelix.sdk.base.GetServerAdCommand;
import com.belbelix.sdk.base.ShowAdCommand;

/**
 * Builds the adapter for each kind of mediation command.
 */
public abstract class MediationAdapterFactory {

    @NonNull
    public abstract MediationAdapter build(@NonNull GetClientAdCommand getClientAdCommand) throws InvalidConfigurationException;

    @NonNull
    public abstract MediationAdapter build(@NonNull GetServerAdCommand getServerAdCommand) throws InvalidConfigurationException;

    @NonNull
    public abstract MediationAdapter build(@NonNull ShowAdCommand showAdCommand) throws InvalidConfigurationException;
}
