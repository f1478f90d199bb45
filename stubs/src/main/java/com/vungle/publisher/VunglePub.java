/* Stand-in for the Vungle SDK: only the members this project calls. */
package com.vungle.publisher;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VunglePub {
    private static final VunglePub INSTANCE = new VunglePub();

    private final AdConfig globalAdConfig = new AdConfig();
    private final List<VungleAdEventListener> listeners = new ArrayList<>();
    /** Placements given at the last successful init. */
    private final List<String> placements = new ArrayList<>();

    private VunglePub() {
    }

    public static VunglePub getInstance() {
        return INSTANCE;
    }

    /** A non-empty app id succeeds; an empty one fails. */
    public void init(Context context, String appId, String[] placements, VungleInitListener listener) {
        this.placements.clear();
        boolean ok = appId != null && !appId.isEmpty();
        if (ok && placements != null) {
            this.placements.addAll(Arrays.asList(placements));
        }
        if (listener == null) {
            return;
        }
        if (ok) {
            listener.onSuccess();
        } else {
            listener.onFailure(new IllegalArgumentException("Vungle init failed: app id is empty"));
        }
    }

    public AdConfig getGlobalAdConfig() {
        return globalAdConfig;
    }

    public void addEventListeners(VungleAdEventListener... eventListeners) {
        for (VungleAdEventListener listener : eventListeners) {
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    /** A non-empty placement given at init becomes available; any other is not. */
    public void loadAd(String placement) {
        boolean available = isKnown(placement);
        for (VungleAdEventListener listener : new ArrayList<>(listeners)) {
            listener.onAdAvailabilityUpdate(placement, available);
        }
    }

    /** Plays a placement given at init; any other is reported as unable to play. */
    public void playAd(String placement, AdConfig adConfig) {
        boolean playable = isKnown(placement);
        for (VungleAdEventListener listener : new ArrayList<>(listeners)) {
            if (playable) {
                listener.onAdStart(placement);
                listener.onAdEnd(placement, true, false);
            } else {
                listener.onUnableToPlayAd(placement, "Placement is empty or was not given at init");
            }
        }
    }

    private boolean isKnown(String placement) {
        return placement != null && !placement.isEmpty() && placements.contains(placement);
    }
}
