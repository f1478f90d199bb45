/* Stand-in for the Millennial Media (AOL) SDK: only the members this project calls. */
package com.millennialmedia;

import android.content.Context;

public final class InterstitialAd {
    public interface InterstitialListener {
        void onLoaded(InterstitialAd ad);

        void onLoadFailed(InterstitialAd ad, InterstitialErrorStatus errorStatus);

        void onShown(InterstitialAd ad);

        void onShowFailed(InterstitialAd ad, InterstitialErrorStatus errorStatus);

        void onClicked(InterstitialAd ad);

        void onAdLeftApplication(InterstitialAd ad);

        void onClosed(InterstitialAd ad);

        void onExpired(InterstitialAd ad);
    }

    public static final class InterstitialAdMetadata {
    }

    public static final class InterstitialErrorStatus {
        private final String description;

        private InterstitialErrorStatus(String description) {
            this.description = description;
        }

        @Override
        public String toString() {
            return description;
        }
    }

    private final String placementId;
    private InterstitialListener listener;
    private boolean loaded = false;

    private InterstitialAd(String placementId) {
        this.placementId = placementId;
    }

    /** Throws when MMSDK.initialize has not been called. */
    public static InterstitialAd createInstance(String placementId) throws MMException {
        if (!MMSDK.initialized) {
            throw new MMException("MMSDK is not initialized");
        }
        return new InterstitialAd(placementId);
    }

    public void setListener(InterstitialListener listener) {
        this.listener = listener;
    }

    /** A non-empty placement id fills; an empty one is refused through onLoadFailed as no fill. */
    public void load(Context context, InterstitialAdMetadata metadata) {
        loaded = placementId != null && !placementId.isEmpty();
        if (listener == null) {
            return;
        }
        if (loaded) {
            listener.onLoaded(this);
        } else {
            listener.onLoadFailed(this, new InterstitialErrorStatus("No fill: no ad is available"));
        }
    }

    /** Shows a loaded ad once; throws when no ad is loaded. */
    public void show(Context context) throws MMException {
        if (!loaded) {
            throw new MMException("No ad is loaded");
        }
        loaded = false;
        if (listener != null) {
            listener.onShown(this);
        }
    }
}
