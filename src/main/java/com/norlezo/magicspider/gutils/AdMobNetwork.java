/*
 * Wraps the Google Mobile Ads InterstitialAd as one interstitial source. The constructor creates
 * the ad with the configured ad_unit_id and attaches a listener, and load() reports a request and
 * loads with a default AdRequest. When loading finishes the ad is shown at once and an impression
 * is reported. Load failures are turned into the manager's ErrorCode plus a readable constant name
 * before being reported.
 */
package com.norlezo.magicspider.gutils;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.json.JSONObject;

class AdMobNetwork extends AdNetwork {
    InterstitialAd interstitial = null;

    AdMobNetwork(Activity activity, JSONObject config, AdsCallback listener) {
        super(activity, config, listener);
        networkName = AdsManager.NetworkType.admob.name();

        // Without the SDK class, interstitial stays null and available stays false, so load() does
        // nothing.
        if (!isClassPresent("com.google.android.gms.ads.InterstitialAd")) {
            return;
        }

        available = true;

        interstitial = new InterstitialAd(activity);
        // A missing ad_unit_id becomes an empty string; the constructor does not reject it.
        interstitial.setAdUnitId(config.optString("ad_unit_id", ""));

        interstitial.setAdListener(
            new AdListener() {
                // Internal and invalid-request errors give UNDEFINED_1, network errors give
                // NETWORK_ERROR_3 and no fill gives NO_ADS_9; any other code keeps the UNDEFINED_1
                // default. For example, ERROR_CODE_NO_FILL is reported with result 9.
                private AdsManager.ErrorCode toErrorCode(int code) {
                    AdsManager.ErrorCode errorCode = AdsManager.ErrorCode.UNDEFINED_1;

                    switch (code) {
                        case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                        case AdRequest.ERROR_CODE_INVALID_REQUEST:
                            errorCode = AdsManager.ErrorCode.UNDEFINED_1;
                            break;
                        case AdRequest.ERROR_CODE_NETWORK_ERROR:
                            errorCode = AdsManager.ErrorCode.NETWORK_ERROR_3;
                            break;
                        case AdRequest.ERROR_CODE_NO_FILL:
                            errorCode = AdsManager.ErrorCode.NO_ADS_9;
                            break;
                    }

                    return errorCode;
                }

                // Codes outside the four handled constants keep the "--" placeholder.
                private String toErrorMessage(int code) {
                    String errorMessage = "--";

                    switch (code) {
                        case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                            errorMessage = "ERROR_CODE_INTERNAL_ERROR";
                            break;
                        case AdRequest.ERROR_CODE_INVALID_REQUEST:
                            errorMessage = "ERROR_CODE_INVALID_REQUEST";
                            break;
                        case AdRequest.ERROR_CODE_NETWORK_ERROR:
                            errorMessage = "ERROR_CODE_NETWORK_ERROR";
                            break;
                        case AdRequest.ERROR_CODE_NO_FILL:
                            errorMessage = "ERROR_CODE_NO_FILL";
                            break;
                    }

                    return errorMessage;
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    if (listener != null) {
                        listener.reportImpressionError(networkName, toErrorCode(errorCode), toErrorMessage(errorCode));
                    }
                }

                @Override
                public void onAdLeftApplication() {
                    if (listener != null) {
                        listener.reportClick(networkName);
                    }
                }

                @Override
                public void onAdLoaded() {
                    // The ad is shown as soon as it loads, so each load() call leads straight to a
                    // display.
                    interstitial.show();
                    if (listener != null) {
                        listener.reportImpression(networkName);
                    }
                }

                @Override
                public void onAdOpened() {
                    if (listener != null) {
                        listener.reportView(networkName);
                    }
                }
             }
        );
    }

    @Override
    void load() {
        if (available) {

            // The listener is not null-checked here, unlike in the ad callbacks; the manager
            // always passes itself.
            listener.reportRequest(networkName);

            AdRequest adRequest = new AdRequest.Builder().build();
            interstitial.loadAd(adRequest);

        }
    }
}
