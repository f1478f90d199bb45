/* Stand-in for the Heyzap SDK: only the members this project calls. */
package com.heyzap.sdk.ads;

import android.app.Activity;

public final class HeyzapAds {
    /** The publisher id given to start(); fetches use it. */
    static String publisherId;

    private HeyzapAds() {
    }

    public static void start(String publisherId, Activity activity, int flags) {
        HeyzapAds.publisherId = publisherId;
    }

    public interface OnStatusListener {
        void onShow(String tag);

        void onClick(String tag);

        void onHide(String tag);

        void onFailedToShow(String tag);

        void onAvailable(String tag);

        void onFailedToFetch(String tag);

        void onAudioStarted();

        void onAudioFinished();
    }
}
