package com.belbelix.sdk.base;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * Wraps an ad kept in an ad source. The Ad members go straight to the wrapped ad.
 */
public abstract class AdSourceWrapper<T extends Ad> implements Ad {

    @NonNull
    protected final T ad;

    @NonNull
    protected final LifecycleAdSource adSource;

    protected AdSourceWrapper(@NonNull T ad, @NonNull LifecycleAdSource adSource) {
        this.ad = ad;
        this.adSource = adSource;
    }

    @NonNull
    @Override
    public String getAdUnitId() {
        return ad.getAdUnitId();
    }

    @NonNull
    @Override
    public Context getContext() {
        return ad.getContext();
    }

    @Override
    public void reloadAd() {
        ad.reloadAd();
    }
}
