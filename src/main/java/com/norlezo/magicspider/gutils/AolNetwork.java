/*
 * Wraps the Millennial Media SDK interstitial as one interstitial source. The constructor needs
 * the SDK class and API level 16 or higher; it initializes the SDK with the configured site_id and
 * creates an interstitial for placement_id with this object as its listener. load() reports a
 * request and starts loading, and a loaded ad is shown at once. Show failures go through
 * reportAdView, and load failures are reported as impression errors.
 */
package com.norlezo.magicspider.gutils;

import android.app.Activity;
import android.os.Build;

import com.millennialmedia.AppInfo;
import com.millennialmedia.InterstitialAd;
import com.millennialmedia.MMException;
import com.millennialmedia.MMSDK;

import org.json.JSONObject;

class AolNetwork extends AdNetwork implements InterstitialAd.InterstitialListener {
    private InterstitialAd interstitial;

    AolNetwork(Activity activity, JSONObject config, AdsCallback listener) {
        super(activity, config, listener);
        networkName = AdsManager.NetworkType.aol.name();

        if (!isClassPresent("com.millennialmedia.MMSDK")) {
            return;
        }

        // Below API level 16 the wrapper stays unavailable.
        if (Build.VERSION.SDK_INT < 16) {
            return;
        }

        available = true;

        try {
            MMSDK.initialize(activity.getApplication());
            AppInfo appInfo = new AppInfo();
            appInfo.setSiteId(config.optString("site_id", ""));
            MMSDK.setAppInfo(appInfo);

            interstitial = InterstitialAd.createInstance(config.optString("placement_id", ""));
            interstitial.setListener(this);

        } catch (MMException e) {
            available = false;
            e.printStackTrace();
        }
    }

    @Override
    void load() {
        if (available) {
            listener.reportRequest(networkName);
            interstitial.load(activity, null);
        }
    }

    @Override
    public void onLoaded(InterstitialAd ad) {
        // The impression is reported before show, so if show throws, the impression is already
        // counted and no error is sent.
        try {
            listener.reportImpression(networkName);

            ad.show(activity);
        } catch (MMException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadFailed(InterstitialAd ad, InterstitialAd.InterstitialErrorStatus errorStatus) {
        // Every load failure is reported as UNDEFINED_1, with the status's string form as the
        // description.
        listener.reportImpressionError(networkName, AdsManager.ErrorCode.UNDEFINED_1, errorStatus.toString());
    }

    @Override public void onShown(InterstitialAd ad) {
        listener.reportView(networkName);
    }

    @Override public void onShowFailed(InterstitialAd ad, InterstitialAd.InterstitialErrorStatus errorStatus) {
        // Reported as a view with result 1, not as an impression error.
        listener.reportAdView(networkName, errorStatus.toString());
    }

    @Override public void onClicked(InterstitialAd ad) {
        listener.reportClick(networkName);
    }

    @Override public void onAdLeftApplication(InterstitialAd ad) {}

    @Override public void onClosed(InterstitialAd ad) {}

    @Override public void onExpired(InterstitialAd ad) {}
}
