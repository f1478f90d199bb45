/* Stand-in for the NativeX SDK: only the members this project calls. */
package com.nativex.monetization;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.nativex.monetization.enums.AdEvent;
import com.nativex.monetization.listeners.OnAdEventV2;
import com.nativex.monetization.listeners.SessionListener;
import com.nativex.monetization.mraid.AdInfo;

import java.util.HashMap;
import java.util.Map;

public final class MonetizationManager {
    private static boolean sessionReady = false;
    /** Listeners of fetched ads that have not been shown yet, by placement. */
    private static final Map<String, OnAdEventV2> fetched = new HashMap<>();

    private MonetizationManager() {
    }

    public static void enableLogging(boolean enabled) {
        // The stand-in writes no logs.
    }

    /** A non-empty app id starts a session; an empty one fails. Reported on the UI thread once the call returns. */
    public static void createSession(Activity activity, String appId, final SessionListener listener) {
        sessionReady = appId != null && !appId.isEmpty();
        if (listener == null) {
            return;
        }
        final boolean succeeded = sessionReady;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.createSessionCompleted(succeeded, false, succeeded ? null : "Session not created: app id is empty");
            }
        });
    }

    /** With a session, a non-empty placement fires FETCHED; otherwise NO_AD. */
    public static void fetchAd(Activity activity, String placement, OnAdEventV2 listener) {
        boolean fills = sessionReady && placement != null && !placement.isEmpty();
        if (fills) {
            fetched.put(placement, listener);
        }
        if (listener == null) {
            return;
        }
        if (fills) {
            listener.onEvent(AdEvent.FETCHED, new AdInfo(), null);
        } else {
            listener.onEvent(AdEvent.NO_AD, new AdInfo(),
                    sessionReady ? "No ad: placement is empty" : "No ad: no session");
        }
    }

    /** Fires DISPLAYED to the listener that fetched this placement; does nothing if none did. */
    public static void showAd(Activity activity, String placement) {
        OnAdEventV2 listener = fetched.remove(placement);
        if (listener != null) {
            listener.onEvent(AdEvent.DISPLAYED, new AdInfo(), null);
        }
    }
}
