/* Stand-in for the Heyzap SDK: only the members this project calls. */
package com.heyzap.sdk.ads;

import android.app.Activity;

public final class InterstitialAd {
    private static final String TAG = "default";

    private static HeyzapAds.OnStatusListener listener;
    private static boolean available = false;

    private InterstitialAd() {
    }

    public static void setOnStatusListener(HeyzapAds.OnStatusListener statusListener) {
        listener = statusListener;
    }

    /** Fills when HeyzapAds.start was given a non-empty publisher id; otherwise onFailedToFetch. */
    public static void fetch() {
        String id = HeyzapAds.publisherId;
        available = id != null && !id.isEmpty();
        if (listener == null) {
            return;
        }
        if (available) {
            listener.onAvailable(TAG);
        } else {
            listener.onFailedToFetch(TAG);
        }
    }

    /** Shows a fetched ad once; reports onFailedToShow when nothing is available. */
    public static void display(Activity activity) {
        boolean shown = available;
        available = false;
        if (listener == null) {
            return;
        }
        if (shown) {
            listener.onShow(TAG);
        } else {
            listener.onFailedToShow(TAG);
        }
    }
}
