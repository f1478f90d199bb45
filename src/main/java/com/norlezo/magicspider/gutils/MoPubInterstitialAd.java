/*
 * Shows MoPub interstitials on demand. Each load() reports a request, picks an ad unit id for the
 * current orientation from config, and builds a fresh MoPubInterstitial with this object as
 * listener. The loaded callback reports an impression and shows that same instance. Failures are
 * mapped by toAdError, and shown and clicked events are forwarded. No SDK object is kept between
 * loads.
 */
package com.norlezo.magicspider.gutils;

import android.app.Activity;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

import org.json.JSONObject;

class MoPubInterstitialAd extends AdNetwork implements MoPubInterstitial.InterstitialAdListener {
	/* package */MoPubInterstitialAd(Activity activity, JSONObject config, AdsCallback listener) {
		super(activity, config, listener);

		networkName = AdsManager.NetworkType.mopub.name();

		if (!isClassPresent("com.mopub.mobileads.MoPubInterstitial")) {
			return;
		}

		available = true;
	}

	/**
	 * NO_FILL and NETWORK_NO_FILL map to NO_ADS_9, SERVER_ERROR, NO_CONNECTION and NETWORK_TIMEOUT
	 * map to NETWORK_ERROR_3, and anything else maps to UNDEFINED_1.
	 */
	private AdsManager.ErrorCode toAdError(MoPubErrorCode error) {
		AdsManager.ErrorCode errorCode;

		switch (error) {
		case NO_FILL:
		case NETWORK_NO_FILL:
			errorCode = AdsManager.ErrorCode.NO_ADS_9;
			break;
		case SERVER_ERROR:
		case NO_CONNECTION:
		case NETWORK_TIMEOUT:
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

		String unitId = config.optString("ad_unit_id", "");

		// ad_unit_id acts only as a switch. When it is set, its value is replaced by ad_unit_id_p
		// in portrait or by ad_unit_id_l otherwise. So with ad_unit_id "x" and no ad_unit_id_p, a
		// portrait load ends with an empty id.
		if (!unitId.equals("")) {
			if (isPortrait()) {
				unitId = config.optString("ad_unit_id_p", "");
			}
			else {
				unitId = config.optString("ad_unit_id_l", "");
			}
		}

		// With no usable id nothing is loaded, although the request has already been reported.
		if (unitId.equals("")) {
			return;
		}

		MoPubInterstitial interstitialAd = new MoPubInterstitial(activity, unitId);
		interstitialAd.setInterstitialAdListener(this);
		interstitialAd.load();
	}

	@Override
	public void onInterstitialClicked(MoPubInterstitial interstitial) {
		listener.reportClick(networkName);
	}

	@Override
	public void onInterstitialDismissed(MoPubInterstitial interstitial) {
	}

	@Override
	public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
		listener.reportImpressionError(networkName, toAdError(errorCode), errorCode.toString());
	}

	@Override
	public void onInterstitialLoaded(MoPubInterstitial interstitial) {
		listener.reportImpression(networkName);
		interstitial.show();
	}

	@Override
	public void onInterstitialShown(MoPubInterstitial interstitial) {
		listener.reportView(networkName);
	}
}
