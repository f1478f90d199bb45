/* Stand-in for the Appnext SDK: only the members this project calls. */
package com.appnext.ads.interstitial;

import android.content.Context;

import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.appnext.core.callbacks.OnAdOpened;

public class Interstitial {
    private final String placementId;
    private OnAdClicked onAdClicked;
    private OnAdError onAdError;
    private OnAdLoaded onAdLoaded;
    private OnAdOpened onAdOpened;
    private boolean backButtonCanClose = false;
    private boolean mute = false;
    private boolean loaded = false;

    public Interstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setOnAdClickedCallback(OnAdClicked callback) {
        onAdClicked = callback;
    }

    public void setOnAdErrorCallback(OnAdError callback) {
        onAdError = callback;
    }

    public void setOnAdLoadedCallback(OnAdLoaded callback) {
        onAdLoaded = callback;
    }

    public void setOnAdOpenedCallback(OnAdOpened callback) {
        onAdOpened = callback;
    }

    /**
     * Stored but never read by this class, so neither setting changes what loadAd or showAd do.
     */
    public void setBackButtonCanClose(boolean backButtonCanClose) {
        this.backButtonCanClose = backButtonCanClose;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    /** A non-empty placement id fills; an empty one fails with "No ads". */
    public void loadAd() {
        // Decides at once from the placement id alone, with no network request, and calls back
        // synchronously, whereas the Appnext SDK loads over the network and reports later.
        loaded = placementId != null && !placementId.isEmpty();
        if (loaded) {
            if (onAdLoaded != null) {
                onAdLoaded.adLoaded(placementId);
            }
        } else if (onAdError != null) {
            onAdError.adError("No ads");
        }
    }

    /** Shows a loaded ad once; does nothing when no ad is loaded. */
    public void showAd() {
        if (!loaded) {
            return;
        }
        loaded = false;
        if (onAdOpened != null) {
            onAdOpened.adOpened();
        }
    }
}
