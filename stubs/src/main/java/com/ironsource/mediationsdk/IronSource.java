/* Stand-in for the IronSource SDK: only the members this project calls. */
package com.ironsource.mediationsdk;

import android.app.Activity;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

public final class IronSource {
    private static final int NO_FILL = 509;

    private static String appKey;
    private static InterstitialListener listener;
    private static boolean ready = false;

    private IronSource() {
    }

    public enum AD_UNIT {
        INTERSTITIAL
    }

    public static void init(Activity activity, String key, AD_UNIT... adUnits) {
        appKey = key;
    }

    public static void setInterstitialListener(InterstitialListener interstitialListener) {
        listener = interstitialListener;
    }

    /** Fills when init was given a non-empty app key; otherwise fails with 509 (no fill). */
    public static void loadInterstitial() {
        ready = appKey != null && !appKey.isEmpty();
        if (listener == null) {
            return;
        }
        if (ready) {
            listener.onInterstitialAdReady();
        } else {
            listener.onInterstitialAdLoadFailed(new IronSourceError(NO_FILL, "No ads to load"));
        }
    }

    /** Shows a loaded ad once; reports a show failure when nothing is loaded. */
    public static void showInterstitial() {
        boolean shown = ready;
        ready = false;
        if (listener == null) {
            return;
        }
        if (shown) {
            listener.onInterstitialAdOpened();
            listener.onInterstitialAdShowSucceeded();
        } else {
            listener.onInterstitialAdShowFailed(new IronSourceError(NO_FILL, "No ads to show"));
        }
    }
}
