package com.norlezo.magicspider.gutils;

import android.app.Activity;

import com.heyzap.sdk.ads.HeyzapAds;
import com.heyzap.sdk.ads.InterstitialAd;

import org.json.JSONObject;

/**
 * Heyzap interstitial wrapper. The status listener is set statically on InterstitialAd, so it is
 * shared by anything else in the process that uses Heyzap interstitials.
 */
class HeyzapInterstitialAd extends AdNetwork implements HeyzapAds.OnStatusListener {
	/* package */HeyzapInterstitialAd(Activity activity, JSONObject config, AdsCallback listener) {
		super(activity, config, listener);

		networkName = AdsManager.NetworkType.heyzap.name();

		if (!isClassPresent("com.heyzap.sdk.ads.HeyzapAds")) {
			return;
		}

		available = true;

		// 9: Heyzap start flags
		HeyzapAds.start(config_.optString("pub_id", ""), this.activity, 9);
		InterstitialAd.setOnStatusListener(this);
	}

	@Override
	/* package */void load() {
		if (!available) {
			return;
		}

		listener_.onRequested(networkName);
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
		listener_.onLoaded(networkName);
		// Displays the ad as soon as an interstitial becomes available, right after reporting it
		// loaded.
		InterstitialAd.display(activity);
	}

	@Override
	public void onClick(String tag) {
		listener_.onClicked(networkName);
	}

	@Override
	public void onFailedToFetch(String tag) {
		listener_.onError(networkName, AdsManager.ErrorCode.UNDEFINED_1, tag);
	}

	@Override
	public void onFailedToShow(String tag) {
		// Show failures are reported without an error code, unlike fetch failures.
		listener_.onError(networkName, tag);
	}

	@Override
	public void onHide(String tag) {
	}

	@Override
	public void onShow(String tag) {
		listener_.onOpened(networkName);
	}
}
