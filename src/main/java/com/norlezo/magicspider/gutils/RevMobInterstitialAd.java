/*
 * Caches and then shows RevMob interstitials. The constructor initialises the SDK with the media
 * id, and load() reports a request and caches an interstitial for placement_id. onRmAdReceived
 * then reports an impression and shows it. The callbacks forward clicks, displays and failures to
 * listener, each guarded by a null check.
 */
package com.norlezo.magicspider.gutils;

import android.app.Activity;

import org.json.JSONObject;

import rm.com.android.sdk.Rm;
import rm.com.android.sdk.RmListener;

class RevMobInterstitialAd extends AdNetwork implements RmListener.Cache, RmListener.Show {
	/* package */RevMobInterstitialAd(Activity activity, JSONObject config, AdsCallback listener) {
		super(activity, config, listener);

		networkName = AdsManager.NetworkType.revmob.name();

		if (!isClassPresent("rm.com.android.sdk.Rm")) {
			return;
		}

		available = true;

		Rm.init(this.activity, config.optString("media_id", ""));
	}

	@Override
	/* package */void load() {
		if (!available) {
			return;
		}

		listener.reportRequest(networkName);
		// The cache result comes back to this object through onRmAdReceived or onRmAdNotReceived.
		Rm.cacheInterstitial(config.optString("placement_id", ""), this);
	}

	@Override
	public void onRmAdClicked() {
		if (listener != null) {
			listener.reportClick(networkName);
		}
	}

	@Override
	public void onRmAdDismissed() {
	}

	@Override
	public void onRmAdDisplayed() {
		if (listener != null) {
			listener.reportView(networkName);
		}
	}

	@Override
	public void onRmAdFailed(String error) {
		if (listener != null) {
			// A failed show is reported as a failed view. onRmAdNotReceived instead reports an
			// impression error with UNDEFINED_1.
			listener.reportAdView(networkName, error);
		}
	}

	@Override
	public void onRmAdNotReceived(String error) {
		if (listener != null) {
			listener.reportImpressionError(networkName, AdsManager.ErrorCode.UNDEFINED_1, error);
		}
	}

	@Override
	public void onRmAdReceived() {
		if (listener != null) {
			listener.reportImpression(networkName);
		}

		// Uses the same placement_id as the cache request, so the cached ad is the one shown. The
		// ad is shown even when listener is null.
		Rm.showInterstitial(activity, config.optString("placement_id", ""), this);
	}
}
