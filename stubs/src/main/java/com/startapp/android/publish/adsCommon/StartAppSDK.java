/* Stand-in for the StartApp SDK: only the members this project calls. */
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public final class StartAppSDK {
    /** The app id given at init; ads fill only when it is non-empty. */
    static String appId = null;

    private StartAppSDK() {
    }

    public static void init(Context context, String devId, String appId, boolean returnAdsEnabled) {
        StartAppSDK.appId = appId;
    }

    public static void enableReturnAds(boolean enabled) {
        // The stand-in shows no return ads.
    }
}
