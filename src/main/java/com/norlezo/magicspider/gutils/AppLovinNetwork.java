/*
 * Wraps AppLovin as one interstitial source. The constructor gets the SDK instance for the
 * configured sdk_key with verbose logging off, and load() asks the ad service for the next
 * interstitial-sized ad with this object as the load listener. A received ad is reported as an
 * impression and shown at once in a new dialog that reports displays and clicks back here. Failed
 * loads are turned from the SDK's numeric code into an ErrorCode and a readable name.
 */
package com.norlezo.magicspider.gutils;

import android.app.Activity;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkSettings;

import org.json.JSONObject;

class AppLovinNetwork extends AdNetwork implements AppLovinAdLoadListener, AppLovinAdDisplayListener, AppLovinAdClickListener {
    private AppLovinSdk sdk;

    AppLovinNetwork(Activity activity, JSONObject config, AdsCallback listener) {
        super(activity, config, listener);
        networkName = AdsManager.NetworkType.applovin.name();

        // Without the SDK class, sdk stays null and available stays false, so load() does nothing.
        if (!isClassPresent("com.applovin.sdk.AppLovinSdk")) {
            return;
        }

        available = true;

        AppLovinSdkSettings settings = new AppLovinSdkSettings();
        settings.setVerboseLogging(false);

        sdk = AppLovinSdk.getInstance( config.optString("sdk_key", ""), settings, activity);
    }

    /**
     * 204 gives NO_ADS_9, -102 and -103 give NETWORK_ERROR_3, and every other code stays
     * UNDEFINED_1. For example, -103 is sent as result 3 with the message "NO_NETWORK".
     */
    private AdsManager.ErrorCode toErrorCode(int errorCode) {
        AdsManager.ErrorCode code = AdsManager.ErrorCode.UNDEFINED_1;

        switch (errorCode) {
            case 204:
                code = AdsManager.ErrorCode.NO_ADS_9;
                break;
            case -102:
            case -103:
                code = AdsManager.ErrorCode.NETWORK_ERROR_3;
                break;
        }

        return code;
    }

    /**
     * Only the codes listed here get a name; any other code keeps "--". For example, -6 gives
     * UNABLE_TO_RENDER_AD while toErrorCode maps it to UNDEFINED_1.
     */
    private String toErrorMessage(int errorCode) {
        String errorMessage = "--";

        switch (errorCode) {
            case -102:
                errorMessage = "FETCH_AD_TIMEOUT";
                break;
            case -300:
                errorMessage = "INCENTIVIZED_NO_AD_PRELOADED";
                break;
            case -500:
                errorMessage = "INCENTIVIZED_SERVER_TIMEOUT";
                break;
            case -400:
                errorMessage = "INCENTIVIZED_UNKNOWN_SERVER_ERROR";
                break;
            case -600:
                errorMessage = "INCENTIVIZED_USER_CLOSED_VIDEO";
                break;
            case -900:
                errorMessage = "INVALID_URL";
                break;
            case 204:
                errorMessage = "NO_FILL";
                break;
            case -103:
                errorMessage = "NO_NETWORK";
                break;
            case -201:
                errorMessage = "UNABLE_TO_PRECACHE_IMAGE_RESOURCES";
                break;
            case -200:
                errorMessage = "UNABLE_TO_PRECACHE_RESOURCES";
                break;
            case -202:
                errorMessage = "UNABLE_TO_PRECACHE_VIDEO_RESOURCES";
                break;
            case -700:
                errorMessage = "UNABLE_TO_PREPARE_NATIVE_AD";
                break;
            case -6:
                errorMessage = "UNABLE_TO_RENDER_AD";
                break;
            case -1:
                errorMessage = "UNSPECIFIED_ERROR";
                break;
        }

        return errorMessage;
    }


    @Override
    void load() {
        if (available) {
            // The listener is not null-checked here, unlike in the callbacks below; the manager
            // always passes itself.
            listener.reportRequest(networkName);

            sdk.getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, this);
        }
    }

    @Override
    public void adReceived(AppLovinAd ad) {
        if (listener != null) {
            listener.reportImpression(networkName);
        }

        // A new dialog is created for each ad. Its listeners are set before showAndRender so the
        // display and click of this ad are reported.
        AppLovinInterstitialAdDialog interstitialAd = AppLovinInterstitialAd.create(sdk, activity);
        interstitialAd.setAdClickListener(this);
        interstitialAd.setAdDisplayListener(this);
        interstitialAd.showAndRender(ad);
    }

    @Override
    public void failedToReceiveAd(int errorCode) {
        if (listener != null) {
            listener.reportImpressionError(networkName, toErrorCode(errorCode), toErrorMessage(errorCode));
        }
    }

    @Override
    public void adDisplayed(AppLovinAd ad) {
        if (listener != null) {
            listener.reportView(networkName);
        }
    }

    @Override
    public void adHidden(AppLovinAd ad) {}

    @Override
    public void adClicked(AppLovinAd ad) {
        if (listener != null) {
            listener.reportClick(networkName);
        }
    }
}
