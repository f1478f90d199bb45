/*
 * Wraps StartApp interstitials. The constructor initialises the SDK and turns off return ads. Each
 * load() reports a request and loads a new StartAppAd with this object as event listener.
 * onReceiveAd then reports an impression and shows the ad with this object as display listener,
 * after which the display, click and failure callbacks reach listener.
 */
package com.norlezo.magicspider.gutils;

import android.app.Activity;

import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import org.json.JSONObject;

class StartAppInterstitialAd extends AdNetwork implements AdDisplayListener, AdEventListener {
	/**
	 * Holds the StartAppAd from the latest load(). onReceiveAd falls back to it only when the
	 * received Ad is not a StartAppAd.
	 */
	private StartAppAd ad = null;

	/* package */StartAppInterstitialAd(Activity activity, JSONObject config, AdsCallback listener) {
		super(activity, config, listener);

		networkName = AdsManager.NetworkType.startapp.name();

		if (!isClassPresent("com.startapp.android.publish.adsCommon.StartAppSDK")) {
			return;
		}

		available = true;

		StartAppSDK.init(this.activity, config.optString("develop_id", ""), config.optString("app_id", ""), false);
		StartAppSDK.enableReturnAds(false);
	}

	@Override
	public void adClicked(Ad ad) {
		listener.reportClick(networkName);
	}

	@Override
	public void adDisplayed(Ad ad) {
		listener.reportView(networkName);
	}

	@Override
	public void adHidden(Ad ad) {
	}

	@Override
	public void adNotDisplayed(Ad ad) {
		// The name of the reason enum, taken from the Ad passed in, is sent as the failed-view
		// detail.
		listener.reportAdView(networkName, ad.getNotDisplayedReason().name());
	}

	@Override
	/* package */void load() {
		if (!available) {
			return;
		}

		listener.reportRequest(networkName);

		ad = new StartAppAd(activity);
		ad.loadAd(this);
	}

	@Override
	public void onFailedToReceiveAd(Ad ad) {
		listener.reportImpressionError(networkName, AdsManager.ErrorCode.UNDEFINED_1, ad.getErrorMessage());
	}

	@Override
	public void onReceiveAd(Ad ad) {
		listener.reportImpression(networkName);
		// Shows the StartAppAd that was received, even if load() ran again before this callback.
		(ad instanceof StartAppAd ? (StartAppAd) ad : this.ad).showAd(this);
	}
}
