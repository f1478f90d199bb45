/*
 * Static entry point for interstitials, backed by one static source over the default cache. load
 * first asks the source for a cached ad for the unit id that passes the same-Context check. If
 * there is none, it wraps a new InterstitialAdImpl in a PooledInterstitialAd and stores it. It
 * then sets the callback and starts a reload.
 */
package com.belbelix.sdk.interstitial;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;

import com.belbelix.sdk.interstitial.listeners.InterstitialAdCallback;

public class InterstitialAdPool {


    @NonNull
    private static final InterstitialAdSource pool = new InterstitialAdSource(InterstitialAdCache.getDefault());

    private InterstitialAdPool() {
    }


    @NonNull
    private static InterstitialAd obtainAd(@NonNull Activity context,
                                    @NonNull String adUnitId,
                                    @Nullable InterstitialAdCallback callback) {
        // A null result means no usable cached ad, and a new one is built below.
        InterstitialAd ad = (InterstitialAd) pool.get(adUnitId, new InterstitialAdContextValidator(context));

        if (ad == null) {
            PooledInterstitialAd pooledAd = new PooledInterstitialAd(new InterstitialAdImpl(context, adUnitId), pool);
            ad = pooledAd;
            // Stored before loading, so a later load with the same unit id and Activity can find
            // this wrapper.
            pool.putAd(pooledAd);
        }


        // Set even on a reused ad, so passing null clears the callback from an earlier load.
        ad.setCallback(callback);
        return ad;
    }

    public static InterstitialAd load(@NonNull Activity context,
                                      @NonNull String adUnitId) {
        return load(context, adUnitId, null);
    }

    /**
     * @param context  Context of the ad
     * @param adUnitId the ad unit id
     */
    @NonNull
    @UiThread
    public static InterstitialAd load(@NonNull Activity context,
                               @NonNull String adUnitId,
                               @Nullable InterstitialAdCallback callback) {


        final InterstitialAd ad = obtainAd(context, adUnitId, callback);
        // Every load reloads, including a reused ad.
        ad.reloadAd();
        return ad;
    }
}
