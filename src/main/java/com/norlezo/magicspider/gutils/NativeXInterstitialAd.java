/*
 * Runs NativeX interstitials behind a session that must finish before any fetch. The constructor
 * creates the session, and createSessionCompleted marks it ready and calls load(), which fetches
 * for the chosen placement. onEvent then shows the ad on FETCHED and forwards errors, displays and
 * clicks to listener. sessionReady and fetchPending are shared between load() and the callbacks.
 */
package com.norlezo.magicspider.gutils;

import android.app.Activity;

import com.nativex.monetization.MonetizationManager;
import com.nativex.monetization.enums.AdEvent;
import com.nativex.monetization.enums.NativeXAdPlacement;
import com.nativex.monetization.listeners.OnAdEventV2;
import com.nativex.monetization.listeners.SessionListener;
import com.nativex.monetization.mraid.AdInfo;

import org.json.JSONObject;

class NativeXInterstitialAd extends AdNetwork implements OnAdEventV2, SessionListener {
	private boolean sessionReady = false;
	/**
	 * A FETCHED event shows an ad only while this is true, and clears it. A later FETCHED with no
	 * load() since the last show is therefore ignored.
	 */
	private boolean fetchPending = true;
	private String placement = "";

	/* package */NativeXInterstitialAd(Activity activity, JSONObject config, AdsCallback listener) {
		super(activity, config, listener);

		networkName = AdsManager.NetworkType.nativex.name();

		if (!isClassPresent("com.nativex.monetization.MonetizationManager")) {
			return;
		}

		available = true;

		MonetizationManager.enableLogging(false);

		// An empty or missing ad_placement falls back to the Game_Launch placement name.
		placement = config.optString("ad_placement", "").equals("") ?
				NativeXAdPlacement.Game_Launch.toString() : config.optString("ad_placement", "");

		MonetizationManager.createSession(this.activity, config.optString("app_id", ""), this);
	}

	@Override
	/* package */void load() {
		// Set even when the session is not ready yet. The fetch itself waits for
		// createSessionCompleted, which calls load() again.
		fetchPending = true;

		if (!available || !sessionReady) {
			return;
		}

		listener.reportRequest(networkName);
		MonetizationManager.fetchAd(activity, placement, this);
	}

	@Override
	public void createSessionCompleted(boolean succeeded, boolean rewardedAppInstall, String errMessage) {
		// If the session fails, it is reported, and every later load() returns without making a
		// request.
		if (succeeded) {
			sessionReady = true;
			load();
		}
		else {
			listener.reportImpressionError(networkName, AdsManager.ErrorCode.INVALID_ADVT_ID_8, errMessage);
		}
	}

	@Override
	public void onEvent(AdEvent adEvent, AdInfo adInfo, String errMessage) {
		if (adEvent == AdEvent.FETCHED && fetchPending) {
			listener.reportImpression(networkName);
			fetchPending = false;
			MonetizationManager.showAd(activity, placement);
		}
		else if (adEvent == AdEvent.NO_AD || adEvent == AdEvent.ERROR || adEvent == AdEvent.EXPIRED) {
			// NO_AD maps to NO_ADS_9; ERROR and EXPIRED map to UNDEFINED_1.
			listener.reportImpressionError(networkName,
					(adEvent == AdEvent.NO_AD ? AdsManager.ErrorCode.NO_ADS_9 : AdsManager.ErrorCode.UNDEFINED_1),
					errMessage);
		}
		else if (adEvent == AdEvent.USER_NAVIGATES_OUT_OF_APP) {
			listener.reportClick(networkName);
		}
		else if (adEvent == AdEvent.DISPLAYED) {
			listener.reportView(networkName);
		}
	}
}
