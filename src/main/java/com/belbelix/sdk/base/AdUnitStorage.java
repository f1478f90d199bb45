package com.belbelix.sdk.base;

import android.support.annotation.NonNull;

import com.belbelix.sdk.consts.AdType;

import java.util.HashMap;
import java.util.Map;

/**
 * Storage shared by every ad and request of one ad unit id and type.
 */
public class AdUnitStorage {

    private static final Map<String, AdUnitStorage> instances = new HashMap<>();

    private AdUnitStorage() {
    }

    @NonNull
    public static synchronized AdUnitStorage getInstance(@NonNull String adUnitId, @NonNull AdType adType) {
        String key = adType + "/" + adUnitId;
        AdUnitStorage storage = instances.get(key);
        if (storage == null) {
            storage = new AdUnitStorage();
            instances.put(key, storage);
        }
        return storage;
    }
}
