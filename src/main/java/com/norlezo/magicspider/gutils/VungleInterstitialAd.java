/*
 * Plays Vungle ads across several placements listed in one config string. The constructor
 * initialises VunglePub with those placements. onSuccess then tunes the global AdConfig, registers
 * this object for ad events and loads one random placement. Placements reported available are
 * queued in pendingAds, and load() plays the oldest queued one or else loads another random
 * placement. Once load() has run, ready stays true, so each newly available placement is played at
 * once.
 */
package com.norlezo.magicspider.gutils;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.vungle.publisher.AdConfig;
import com.vungle.publisher.VungleAdEventListener;
import com.vungle.publisher.VungleInitListener;
import com.vungle.publisher.VunglePub;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONObject;

class VungleInterstitialAd extends AdNetwork implements VungleAdEventListener, VungleInitListener {
	private VunglePub vunglePub = null;
	private AdConfig adConfig = null;
	/**
	 * Split on "#", so "a#b" gives {"a", "b"} and an empty placement_id gives {""}. A random index
	 * picks which one to load.
	 */
	private String[] placements = null;
	/**
	 * Holds ids of placements with an ad ready, oldest first. It has no duplicates, because
	 * onAdAvailabilityUpdate checks contains before adding.
	 */
	private ArrayList<String> pendingAds = new ArrayList<>();
	private Random random = new Random(System.currentTimeMillis());
	private boolean ready = false;

	/* package */VungleInterstitialAd(Activity activity, JSONObject config, AdsCallback listener) {
		super(activity, config, listener);

		networkName = AdsManager.NetworkType.vungle.name();

		if (!isClassPresent("com.vungle.publisher.VunglePub")) {
			return;
		}

		available = true;

		vunglePub = VunglePub.getInstance();

		if (vunglePub == null) {
			return;
		}

		placements = config.optString("placement_id", "").split("#");
		vunglePub.init(this.activity, config.optString("app_id", ""), placements, this);
	}

	@Override
	/* package */void load() {
		ready = true;

		if (!available) {
			return;
		}

		if (listener != null) {
			listener.reportRequest(networkName);
		}

		if (vunglePub != null && !pendingAds.isEmpty()) {
			vunglePub.playAd(pendingAds.remove(0), adConfig);
		}
		else {
			vunglePub.loadAd(placements[random.nextInt(placements.length)]);
		}
	}

	@Override
	public void onAdAvailabilityUpdate(@NonNull String placementReferenceId, boolean isAdAvailable) {
		if (isAdAvailable && !pendingAds.contains(placementReferenceId)) {
			pendingAds.add(placementReferenceId);

			if (listener != null) {
				listener.reportImpression(networkName);
			}

			if (ready) {
				vunglePub.playAd(pendingAds.remove(0), adConfig);
			}
		}
		else if (!isAdAvailable) {
			// An id that becomes unavailable is dropped from the queue, so load() will not play it
			// until it is reported available again.
			pendingAds.remove(placementReferenceId);
		}
	}

	@Override
	public void onAdEnd(@NonNull String placementReferenceId, boolean doAutoClose, boolean wasCallToActionClicked) {
		if (wasCallToActionClicked) {
			if (listener != null) {
				listener.reportClick(networkName);
			}
		}
	}

	@Override
	public void onAdStart(@NonNull String placementReferenceId) {
		if (listener != null) {
			listener.reportView(networkName);
		}
	}

	@Override
	public void onFailure(Throwable error) {
		if (listener != null) {
			listener.reportImpressionError(networkName, AdsManager.ErrorCode.INVALID_ADVT_ID_8, error.getMessage());
		}
	}

	@Override
	public void onSuccess() {
		adConfig = vunglePub.getGlobalAdConfig();

		if (adConfig != null) {
			adConfig.setSoundEnabled(false);
			adConfig.setBackButtonImmediatelyEnabled(true);
		}

		vunglePub.addEventListeners(this);
		vunglePub.loadAd(placements[random.nextInt(placements.length)]);
	}

	@Override
	public void onUnableToPlayAd(@NonNull String placementReferenceId, String error) {
	}
}
