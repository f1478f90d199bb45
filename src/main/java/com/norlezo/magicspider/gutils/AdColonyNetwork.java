/*
 * Wraps the AdColony SDK as one interstitial source for the ads manager. The constructor
 * configures the SDK and builds a listener only when the SDK class is on the classpath and both
 * app_id and zone_id are non-empty, and load() then requests an interstitial for that zone. The
 * listener shows each ad as soon as it is filled and forwards request, fill, open, click, expiry
 * and no-fill events to the AdsCallback, tagged with the network name.
 */
package com.norlezo.magicspider.gutils;

import android.app.Activity;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyZone;

import org.json.JSONObject;

class AdColonyNetwork extends AdNetwork {
    private AdColonyInterstitialListener interstitialListener = null;

    AdColonyNetwork(Activity activity, JSONObject config, AdsCallback listener) {
        super(activity, config, listener);
        // The name is set before the checks below, so it is in place even when the wrapper ends up
        // unavailable.
        networkName = AdsManager.NetworkType.adcolony.name();

        // Each early return leaves available false, which turns load() into a no-op for this
        // wrapper.
        if (!isClassPresent("com.adcolony.sdk.AdColony")) {
            return;
        }
        if (config.optString("app_id", "").equals("")) {
            return;
        }
        if (config.optString("zone_id", "").equals("")) {
            return;
        }

        available = true;

        AdColony.configure(activity, config.optString("app_id", ""), config.optString("zone_id", ""));

        // The listener is built only on the path that sets available, and load() passes it to the
        // SDK only when available is true.
        interstitialListener = new AdColonyInterstitialListener() {
            @Override
            public void onClicked(AdColonyInterstitial ad) {
                if (listener != null) {
                    listener.reportClick(networkName);
                }
            }

            @Override
            public void onClosed(AdColonyInterstitial ad) {

            }

            @Override
            public void onExpiring(AdColonyInterstitial ad) {
                if (listener != null) {
                    listener.reportImpressionError(networkName, AdsManager.ErrorCode.UNDEFINED_1, "zone: " + ad.getZoneID());
                }
            }

            @Override
            public void onIAPEvent(AdColonyInterstitial ad, String product_id, int engagement_type) {

            }

            @Override
            public void onLeftApplication(AdColonyInterstitial ad) {

            }

            @Override
            public void onOpened(AdColonyInterstitial ad) {
                if (listener != null) {
                    listener.reportView(networkName);
                }
            }

            @Override
            public void onRequestFilled(AdColonyInterstitial ad) {
                // A filled request counts as an impression and the ad is shown at once, so nothing
                // is preloaded and each load() leads straight to a display.
                if (listener != null) {
                    listener.reportImpression(networkName);
                }
                ad.show();
            }

            @Override
            public void onRequestNotFilled(AdColonyZone zone) {
                if (listener != null) {
                    listener.reportImpressionError(networkName, AdsManager.ErrorCode.NO_ADS_9, "zone: " + zone.getZoneID());
                }
            }
        };
    }

    @Override
    void load() {
        if (available) {
            if (listener != null) {
                listener.reportRequest(networkName);
            }

            // The request uses the same zone_id that was given to AdColony.configure in the
            // constructor.
            AdColony.requestInterstitial(
                    config.optString("zone_id", ""),
                    interstitialListener
            );
        }
    }
}
