/*
 * An ad source over a given cache that holds pooled interstitials. Both put paths go through the
 * synchronized putAd, and its cast means any Ad that is not a PooledInterstitialAd fails with
 * ClassCastException.
 */
package com.belbelix.sdk.interstitial;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.belbelix.sdk.base.Ad;
import com.belbelix.sdk.base.LifecycleAdSource;
import com.belbelix.sdk.base.cache.AdCache;

class InterstitialAdSource extends LifecycleAdSource {

    protected InterstitialAdSource(@NonNull AdCache cache) {
        super(cache);
    }

    @Nullable
    public synchronized PooledInterstitialAd putAd(@NonNull PooledInterstitialAd ad) {
        return (PooledInterstitialAd) super.put(ad);
    }

    @Nullable
    @Override
    public Ad put(@NonNull final Ad ad) {
        return putAd((PooledInterstitialAd) ad);
    }


}
