package com.belbelix.sdk.base;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.belbelix.sdk.base.cache.AdCache;
import com.belbelix.sdk.base.validators.AdSourceValidator;

/**
 * Hands out the cached ad of a unit while the validator accepts it.
 */
public class LifecycleAdSource {

    @NonNull
    private final AdCache cache;

    protected LifecycleAdSource(@NonNull AdCache cache) {
        this.cache = cache;
    }

    /**
     * @return the ad this one replaces, if any
     */
    @Nullable
    public Ad put(@NonNull Ad ad) {
        return cache.put(ad);
    }

    @Nullable
    public synchronized Ad get(@NonNull String adUnitId, @NonNull AdSourceValidator<?> validator) {
        Ad ad = cache.get(adUnitId);
        return ad != null && validator.isValid(ad) ? ad : null;
    }
}
