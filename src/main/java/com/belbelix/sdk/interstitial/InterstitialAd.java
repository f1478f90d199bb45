package com.belbelix.sdk.interstitial;

import android.support.annotation.Nullable;
import android.support.annotation.UiThread;

import com.belbelix.sdk.base.Ad;
import com.belbelix.sdk.interstitial.listeners.InterstitialAdCallback;

/**
 * A full screen ad, obtained from InterstitialAdPool.
 */
public interface InterstitialAd extends Ad {

    @Nullable
    InterstitialAdCallback getCallback();

    void setCallback(@Nullable InterstitialAdCallback callback);

    @UiThread
    void showAd();
}
