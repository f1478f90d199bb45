/* Stand-in for the StartApp SDK: only the members this project calls. */
package com.startapp.android.publish.adsCommon;

import android.content.Context;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class StartAppAd extends Ad {
    private boolean ready = false;

    public StartAppAd(Context context) {
    }

    /** Fills when the app id given at init is non-empty; otherwise fails as no fill. */
    public void loadAd(AdEventListener listener) {
        String id = StartAppSDK.appId;
        ready = id != null && !id.isEmpty();
        errorMessage = ready ? null : "No fill: app id is empty";
        if (listener == null) {
            return;
        }
        if (ready) {
            listener.onReceiveAd(this);
        } else {
            listener.onFailedToReceiveAd(this);
        }
    }

    /** Shows a loaded ad once; otherwise reports it as not displayed. */
    public void showAd(AdDisplayListener listener) {
        boolean shown = ready;
        ready = false;
        notDisplayedReason = shown ? null : NotDisplayedReason.AD_NOT_READY;
        if (listener == null) {
            return;
        }
        if (shown) {
            listener.adDisplayed(this);
        } else {
            listener.adNotDisplayed(this);
        }
    }
}
