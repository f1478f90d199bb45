/*
 * Wraps the Appnext interstitial so that each load() reports a request, and the SDK's loaded
 * callback reports an impression and shows the ad at once. The opened, clicked and error callbacks
 * are passed on to listener under networkName. One Interstitial is built in the constructor and
 * reused by every load().
 */
package com.norlezo.magicspider.gutils;

import android.app.Activity;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.appnext.core.callbacks.OnAdOpened;

import org.json.JSONObject;

class AppnextInterstitialAd extends AdNetwork implements OnAdClicked, OnAdError, OnAdLoaded, OnAdOpened {
	/**
	 * Stays null when the SDK class check fails, because the constructor returns before building
	 * it; load() returns on !available before touching it.
	 */
	private Interstitial interstitial = null;

	/* package */AppnextInterstitialAd(Activity activity, JSONObject config, AdsCallback listener) {
		super(activity, config, listener);

		networkName = AdsManager.NetworkType.appnext.name();

		if (!isClassPresent("com.appnext.ads.interstitial.Interstitial")) {
			return;
		}

		available = true;

		interstitial = new Interstitial(this.activity, config.optString("placement_id", ""));

		interstitial.setOnAdClickedCallback(this);
		interstitial.setOnAdErrorCallback(this);
		interstitial.setOnAdLoadedCallback(this);
		interstitial.setOnAdOpenedCallback(this);

		interstitial.setBackButtonCanClose(true);
		interstitial.setMute(true);
	}

	@Override
	/* package */void load() {
		if (!available) {
			return;
		}

		listener.reportRequest(networkName);
		interstitial.loadAd();
	}

	@Override
	public void adClicked() {
		listener.reportClick(networkName);
	}

	@Override
	public void adError(String error) {
		AdsManager.ErrorCode errorCode;

		// Only these two exact messages count as network errors. Any other text, such as
		// "Timeout", falls to UNDEFINED_1, and the raw text is still passed on as the detail.
		switch (error) {
		case "No internet connection":
		case "Too slow connection.":
			errorCode = AdsManager.ErrorCode.NETWORK_ERROR_3;
			break;
		default:
			errorCode = AdsManager.ErrorCode.UNDEFINED_1;
			break;
		}

		listener.reportImpressionError(networkName, errorCode, error);
	}

	@Override
	public void adLoaded(String placementID) {
		listener.reportImpression(networkName);
		interstitial.showAd();
	}

	@Override
	public void adOpened() {
		listener.reportView(networkName);
	}
}
