package com.norlezo.magicspider.gutils;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.belbelix.sdk.interstitial.InterstitialAd;
import com.belbelix.sdk.interstitial.InterstitialAdPool;
import com.belbelix.sdk.interstitial.listeners.InterstitialAdCallback;
import com.belbelix.sdk.mediation.ResponseStatus;

import org.json.JSONObject;

/**
 * Belbelix interstitial wrapper. No SDK state is created up front; each load() goes through
 * InterstitialAdPool with this object as the callback.
 */
class BelbelixInterstitialAd extends AdNetwork implements InterstitialAdCallback {
	/* package */BelbelixInterstitialAd(Activity activity, JSONObject config, AdsCallback listener) {
		super(activity, config, listener);

		networkName = AdsManager.NetworkType.belbelix.name();

		if (!isClassPresent("com.belbelix.sdk.interstitial.InterstitialAd")) {
			return;
		}

		available = true;
	}

	@Override
	/* package */void load() {
		if (!available) {
			return;
		}

		listener.reportRequest(networkName);
		InterstitialAdPool.load(activity, config.optString("placement_key", ""), this);
	}

	@Override
	public void onAdClicked(@NonNull InterstitialAd interstitialAd) {
		if (listener != null) {
			listener.reportClick(networkName);
		}
	}

	/**
	 * Closing is not reported to the listener.
	 */
	@Override
	public void onAdClosed(@NonNull InterstitialAd interstitialAd) {
	}

	@Override
	public void onAdFailed(@NonNull InterstitialAd interstitialAd, @NonNull ResponseStatus responseStatus) {
		if (listener != null) {
			listener.reportImpressionError(networkName, AdsManager.ErrorCode.UNDEFINED_1, responseStatus + "");
		}
	}

	@Override
	public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
		if (listener != null) {
			listener.reportImpression(networkName);
		}

		// Shows the instance passed to this callback, so no stored field is needed. The ad is
		// shown even when listener is null.
		interstitialAd.showAd();
	}

	@Override
	public void onAdOpened(@NonNull InterstitialAd interstitialAd) {
		if (listener != null) {
			listener.reportView(networkName);
		}
	}
}
