/* Stand-in for the AppLovin SDK: only the members this project calls. */
package com.applovin.sdk;

public final class AppLovinAdService {
    private static final int NO_FILL = 204;

    private final String sdkKey;

    AppLovinAdService(String sdkKey) {
        this.sdkKey = sdkKey;
    }

    /** A non-empty SDK key fills; an empty one fails with 204 (no fill). */
    public void loadNextAd(AppLovinAdSize size, AppLovinAdLoadListener listener) {
        if (listener == null) {
            return;
        }
        if (sdkKey != null && !sdkKey.isEmpty()) {
            listener.adReceived(new AppLovinAd());
        } else {
            listener.failedToReceiveAd(NO_FILL);
        }
    }
}
