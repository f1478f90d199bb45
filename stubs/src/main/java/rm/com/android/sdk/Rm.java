/* Stand-in for the RevMob SDK: only the members this project calls. */
package rm.com.android.sdk;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

public final class Rm {
    /** Placement ids with a cached interstitial that has not been shown yet. */
    private static final Set<String> cached = new HashSet<>();

    private Rm() {
    }

    public static void init(Activity activity, String mediaId) {
        // The stand-in needs no setup.
    }

    /** A non-empty placement id is cached; an empty one is not received (no fill). */
    public static void cacheInterstitial(String placementId, RmListener.Cache listener) {
        boolean fills = placementId != null && !placementId.isEmpty();
        if (fills) {
            cached.add(placementId);
        }
        if (listener == null) {
            return;
        }
        if (fills) {
            listener.onRmAdReceived();
        } else {
            listener.onRmAdNotReceived("No fill: placement id is empty");
        }
    }

    /** Shows the interstitial cached for this placement, or fails if none is cached. */
    public static void showInterstitial(Activity activity, String placementId, RmListener.Show listener) {
        boolean shown = cached.remove(placementId);
        if (listener == null) {
            return;
        }
        if (shown) {
            listener.onRmAdDisplayed();
        } else {
            listener.onRmAdFailed("No interstitial cached for this placement");
        }
    }
}
