/* Stand-in for the MobFox SDK: only the members this project calls. */
package com.mobfox.sdk.interstitialads;

import android.content.Context;

public class InterstitialAd {
    private InterstitialAdListener listener;
    private String inventoryHash;
    private boolean ready = false;

    public InterstitialAd(Context context) {
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void setInventoryHash(String inventoryHash) {
        this.inventoryHash = inventoryHash;
    }

    /** A non-empty inventory hash fills; an empty one fails with a no-fill exception. */
    public void load() {
        ready = inventoryHash != null && !inventoryHash.isEmpty();
        if (listener == null) {
            return;
        }
        if (ready) {
            listener.onInterstitialLoaded(this);
        } else {
            listener.onInterstitialFailed(this, new Exception("No fill: inventory hash is empty"));
        }
    }

    /** Shows a loaded ad once; does nothing when no ad is loaded. */
    public void show() {
        if (!ready) {
            return;
        }
        ready = false;
        if (listener != null) {
            listener.onInterstitialShown(this);
        }
    }
}
