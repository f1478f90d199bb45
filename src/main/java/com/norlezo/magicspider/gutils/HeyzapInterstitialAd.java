/*
 * Drives the static Heyzap InterstitialAd. The constructor starts the SDK and registers this
 * object as status listener, and load() reports a request and fetches. onAvailable then reports an
 * impression and displays the ad right away. Fetch failures go to reportImpressionError and show
 * failures to reportAdView.
 */
package com.norlezo.magicspider.gutils;

import android.app.Activity;

import com.heyzap.sdk.ads.HeyzapAds;
import com.heyzap.sdk.ads.InterstitialAd;

import org.json.JSONObject;

class HeyzapInterstitialAd extends AdNetwork implements HeyzapAds.OnStatusListener {
	/* package */HeyzapInterstitialAd(Activity activity, JSONObject config, AdsCallback listener) {
		super(activity, config, listener);

		networkName = AdsManager.NetworkType.heyzap.name();

		if (!isClassPresent("com.heyzap.sdk.ads.HeyzapAds")) {
			return;
		}

		available = true;

		// 9: Heyzap start flags
		HeyzapAds.start(config.optString("pub_id", ""), this.activity, 9);
		InterstitialAd.setOnStatusListener(this);
	}

	@Override
	/* package */void load() {
		if (!available) {
			return;
		}

		listener.reportRequest(networkName);
		// fetch() takes no placement; the result comes back through onAvailable or
		// onFailedToFetch.
		InterstitialAd.fetch();
	}

	@Override
	public void onAudioFinished() {
	}

	@Override
	public void onAudioStarted() {
	}

	@Override
	public void onAvailable(String tag) {
		listener.reportImpression(networkName);
		InterstitialAd.display(activity);
	}

	@Override
	public void onClick(String tag) {
		listener.reportClick(networkName);
	}

	@Override
	public void onFailedToFetch(String tag) {
		listener.reportImpressionError(networkName, AdsManager.ErrorCode.UNDEFINED_1, tag);
	}

	@Override
	public void onFailedToShow(String tag) {
		// The tag is passed as the reason, and the event is counted as a failed view rather than
		// an impression error.
		listener.reportAdView(networkName, tag);
	}

	@Override
	public void onHide(String tag) {
	}

	@Override
	public void onShow(String tag) {
		listener.reportView(networkName);
	}
}
