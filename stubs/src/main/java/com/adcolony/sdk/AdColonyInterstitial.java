/* Stand-in for the AdColony SDK: only the members this project calls. */
package com.adcolony.sdk;

public class AdColonyInterstitial {
    private final String zoneId;
    private final AdColonyInterstitialListener listener;
    private boolean shown = false;

    AdColonyInterstitial(String zoneId, AdColonyInterstitialListener listener) {
        this.zoneId = zoneId;
        this.listener = listener;
    }

    public String getZoneID() {
        return zoneId;
    }

    /** Shows the filled ad once; later calls do nothing. */
    public void show() {
        if (shown) {
            return;
        }
        shown = true;
        listener.onOpened(this);
    }
}
