package com.belbelix.sdk.interstitial;

import android.support.annotation.NonNull;

import com.belbelix.sdk.base.cache.AdCache;

/**
 * The process-wide cache of interstitial ads.
 */
class InterstitialAdCache extends AdCache {

    private static final InterstitialAdCache DEFAULT = new InterstitialAdCache();

    @NonNull
    static InterstitialAdCache getDefault() {
        return DEFAULT;
    }
}
