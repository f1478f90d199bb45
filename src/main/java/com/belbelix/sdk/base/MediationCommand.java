package com.belbelix.sdk.base;

import android.support.annotation.NonNull;

import com.belbelix.sdk.mediation.InvalidConfigurationException;
import com.belbelix.sdk.mediation.MediationAdapter;
import com.belbelix.sdk.mediation.MediationAdapterFactory;

/**
 * One step of the server's mediation chain. Each command picks its own build overload of the
 * factory.
 */
public abstract class MediationCommand {

    @NonNull
    @SuppressWarnings("unchecked")
    public <A extends MediationAdapter> A buildMediationAdapter(@NonNull MediationAdapterFactory factory)
            throws InvalidConfigurationException {
        return (A) build(factory);
    }

    @NonNull
    protected abstract MediationAdapter build(@NonNull MediationAdapterFactory factory)
            throws InvalidConfigurationException;
}
