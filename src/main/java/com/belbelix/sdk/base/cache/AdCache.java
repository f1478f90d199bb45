package com.belbelix.sdk.base.cache;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.belbelix.sdk.base.Ad;

import java.util.HashMap;
import java.util.Map;

/**
 * One ad per ad unit id.
 */
public class AdCache {

    @NonNull
    private final Map<String, Ad> ads = new HashMap<>();

    @Nullable
    public Ad put(@NonNull Ad ad) {
        return ads.put(ad.getAdUnitId(), ad);
    }

    @Nullable
    public Ad get(@NonNull String adUnitId) {
        return ads.get(adUnitId);
    }
}
