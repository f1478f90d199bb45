/*
 * Wraps an interstitial together with the pool it lives in. The callback and show calls pass
 * straight to the wrapped ad, and the rest of its behaviour comes from AdSourceWrapper.
 */
package com.belbelix.sdk.interstitial;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.belbelix.sdk.base.AdSourceWrapper;
import com.belbelix.sdk.interstitial.listeners.InterstitialAdCallback;

class PooledInterstitialAd extends AdSourceWrapper<InterstitialAd> implements InterstitialAd {


    PooledInterstitialAd(@NonNull InterstitialAd adSource, @NonNull InterstitialAdSource adPool) {
        super(adSource, adPool);
    }

    @Nullable
    @Override
    public InterstitialAdCallback getCallback() {
        return ad.getCallback();
    }

    @Override
    public void setCallback(@Nullable InterstitialAdCallback callback) {
        ad.setCallback(callback);
    }

    @Override
    public void showAd() {
        ad.showAd();
    }
}
