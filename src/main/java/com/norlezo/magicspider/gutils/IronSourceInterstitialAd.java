/*
 * Adapts the IronSource interstitial to listener. The constructor initialises IronSource for the
 * interstitial unit and registers this object, and load() reports a request and calls
 * loadInterstitial. onInterstitialAdReady then reports an impression and shows the ad at once.
 * Load failures are turned into an ErrorCode by toAdError, and show failures go to reportAdView
 * with the SDK message.
 */
package com.norlezo.magicspider.gutils;

import android.app.Activity;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

import org.json.JSONObject;

public class IronSourceInterstitialAd extends AdNetwork implements InterstitialListener {
	/* package */IronSourceInterstitialAd(Activity activity, JSONObject config, AdsCallback listener) {
		super(activity, config, listener);

		networkName = AdsManager.NetworkType.ironsource.name();

		if (!isClassPresent("com.ironsource.mediationsdk.IronSource")) {
			return;
		}

		available = true;

		// Runs only after the class check succeeds, and uses an empty key when "appKey" is missing
		// from config.
		IronSource.init(this.activity, config.optString("appKey", ""), IronSource.AD_UNIT.INTERSTITIAL);
		IronSource.setInterstitialListener(this);
	}

	/**
	 * Maps IronSource's numeric code: 501, 505, 506 and 508 become INVALID_ADVT_ID_8, 509 becomes
	 * NO_ADS_9, 520 becomes NETWORK_ERROR_3, and any other value becomes UNDEFINED_1. For example,
	 * 509 gives NO_ADS_9.
	 */
	private AdsManager.ErrorCode toAdError(IronSourceError error) {
		AdsManager.ErrorCode errorCode;

		switch (error.getErrorCode()) {
		case 501:
		case 505:
		case 506:
		case 508:
			errorCode = AdsManager.ErrorCode.INVALID_ADVT_ID_8;
			break;
		case 509:
			errorCode = AdsManager.ErrorCode.NO_ADS_9;
			break;
		case 520:
			errorCode = AdsManager.ErrorCode.NETWORK_ERROR_3;
			break;
		default:
			errorCode = AdsManager.ErrorCode.UNDEFINED_1;
			break;
		}

		return errorCode;
	}

	@Override
	/* package */void load() {
		if (!available) {
			return;
		}

		listener.reportRequest(networkName);
		IronSource.loadInterstitial();
	}

	@Override
	public void onInterstitialAdClicked() {
		listener.reportClick(networkName);
	}

	@Override
	public void onInterstitialAdClosed() {
	}

	@Override
	public void onInterstitialAdLoadFailed(IronSourceError error) {
		listener.reportImpressionError(networkName, toAdError(error), error.getErrorMessage());
	}

	@Override
	public void onInterstitialAdOpened() {
		listener.reportView(networkName);
	}

	@Override
	public void onInterstitialAdReady() {
		listener.reportImpression(networkName);
		IronSource.showInterstitial();
	}

	@Override
	public void onInterstitialAdShowFailed(IronSourceError error) {
		listener.reportAdView(networkName, error.getErrorMessage());
	}

	/**
	 * Opening is already reported in onInterstitialAdOpened, so this stays empty and no second
	 * reportView is sent.
	 */
	@Override
	public void onInterstitialAdShowSucceeded() {
	}
}
