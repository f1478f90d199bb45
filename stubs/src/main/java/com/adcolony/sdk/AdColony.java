/* Stand-in for the AdColony SDK: only the members this project calls. */
package com.adcolony.sdk;

import android.app.Activity;

public class AdColony {
    private AdColony() {
    }

    /** Accepts the app and zone ids; each request names its own zone, so nothing is kept. */
    public static void configure(Activity activity, String appId, String zoneId) {
    }

    /** A non-empty zone id fills; an empty one is refused through onRequestNotFilled. */
    public static void requestInterstitial(String zoneId, AdColonyInterstitialListener listener) {
        if (listener == null) {
            return;
        }
        if (zoneId != null && !zoneId.isEmpty()) {
            listener.onRequestFilled(new AdColonyInterstitial(zoneId, listener));
        } else {
            listener.onRequestNotFilled(new AdColonyZone(zoneId));
        }
    }
}
