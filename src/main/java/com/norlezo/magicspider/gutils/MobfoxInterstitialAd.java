/*
 * Wraps Mobfox interstitials with one listener object that is built in the constructor and shared
 * by every load(). Each load() reports a request and creates a new InterstitialAd with that
 * listener and the configured inventory hash. When the ad loads, the listener reports an
 * impression and shows it. Clicks, views and failures are forwarded to listener.
 */
package com.norlezo.magicspider.gutils;

import android.app.Activity;

import com.mobfox.sdk.interstitialads.InterstitialAd;
import com.mobfox.sdk.interstitialads.InterstitialAdListener;

import org.json.JSONObject;

class MobfoxInterstitialAd extends AdNetwork {
	/**
	 * Stays null if the class check fails; in that case load() returns before using it.
	 */
	private InterstitialAdListener interstitialListener;

	/* package */MobfoxInterstitialAd(Activity activity, JSONObject config, AdsCallback listener) {
		super(activity, config, listener);

		networkName = AdsManager.NetworkType.mobfox.name();

		if (!isClassPresent("com.mobfox.sdk.interstitialads.InterstitialAd")) {
			return;
		}

		available = true;

		interstitialListener = new InterstitialAdListener() {
			@Override
			public void onInterstitialClicked(InterstitialAd interstitialAd) {
				listener.reportClick(networkName);
			}

			@Override
			public void onInterstitialClosed(InterstitialAd interstitialAd) {
			}

			@Override
			public void onInterstitialFailed(InterstitialAd interstitialAd, Exception e) {
				// Every failure maps to UNDEFINED_1, with the exception message as the detail.
				listener.reportImpressionError(networkName, AdsManager.ErrorCode.UNDEFINED_1, e.getMessage());
			}

			@Override
			public void onInterstitialFinished() {
			}

			@Override
			public void onInterstitialLoaded(InterstitialAd interstitialAd) {
				listener.reportImpression(networkName);
				interstitialAd.show();
			}

			@Override
			public void onInterstitialShown(InterstitialAd interstitialAd) {
				listener.reportView(networkName);
			}
		};
	}

	@Override
	/* package */void load() {
		if (!available) {
			return;
		}

		listener.reportRequest(networkName);

		InterstitialAd interstitialAd = new InterstitialAd(activity);
		interstitialAd.setListener(interstitialListener);
		interstitialAd.setInventoryHash(config.optString("inventory_hash", ""));
		interstitialAd.load();
	}
}
