package com.belbelix.sdk.base;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.belbelix.sdk.mediation.InvalidConfigurationException;
import com.belbelix.sdk.mediation.MediationAdapter;
import com.belbelix.sdk.mediation.MediationAdapterFactory;
import com.belbelix.sdk.network.parsers.Callbacks;

/**
 * Show the server's own HTML ad.
 */
public class ShowAdCommand extends MediationCommand {

    @Nullable
    private final String html;

    @NonNull
    private final Callbacks callbacks;

    public ShowAdCommand(@Nullable String html, @NonNull Callbacks callbacks) {
        this.html = html;
        this.callbacks = callbacks;
    }

    @Nullable
    public String getHtml() {
        return html;
    }

    @NonNull
    public Callbacks getCallbacks() {
        return callbacks;
    }

    @NonNull
    @Override
    protected MediationAdapter build(@NonNull MediationAdapterFactory factory) throws InvalidConfigurationException {
        return factory.build(this);
    }
}
