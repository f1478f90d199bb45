package com.belbelix.sdk.interstitial.listeners;

import android.support.annotation.NonNull;

import com.belbelix.sdk.interstitial.InterstitialAd;
import com.belbelix.sdk.mediation.ResponseStatus;

/**
 * What the app hears of its interstitial ad, on the UI thread.
 */
public interface InterstitialAdCallback {

    void onAdClicked(@NonNull InterstitialAd interstitialAd);

    void onAdClosed(@NonNull InterstitialAd interstitialAd);

    void onAdFailed(@NonNull InterstitialAd interstitialAd, @NonNull ResponseStatus responseStatus);

    void onAdLoaded(@NonNull InterstitialAd interstitialAd);

    void onAdOpened(@NonNull InterstitialAd interstitialAd);
}
