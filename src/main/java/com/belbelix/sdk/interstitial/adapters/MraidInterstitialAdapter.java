/*
 * Adapts ready HTML/MRAID markup to the mediation listener. Loading reports start and loaded at
 * once, since the markup is already in hand. Showing starts MraidActivity, and show, click and
 * hide arrive through the receiver's listener methods. Once invalidated, by hide, interruption or
 * Activity destruction, the receiver is released and later listener notifications are suppressed.
 */
package com.belbelix.sdk.interstitial.adapters;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.text.TextUtils;

import com.belbelix.sdk.interstitial.mediation.InterstitialMediationAdapter;
import com.belbelix.sdk.interstitial.mediation.InterstitialMediationListener;
import com.belbelix.sdk.logger.Logger;
import com.belbelix.sdk.mediation.AdapterStatus;
import com.belbelix.sdk.mediation.InvalidConfigurationException;
import com.belbelix.sdk.mraid.MRAIDBroadcastReceiver;
import com.belbelix.sdk.mraid.MraidActivity;
import com.belbelix.sdk.network.parsers.Callbacks;

public class MraidInterstitialAdapter implements InterstitialMediationAdapter, MRAIDBroadcastReceiver.Listener {

    @NonNull
    private final Activity activity;

    @NonNull
    private final String html;

    @NonNull
    private final Callbacks callbacks;

    @NonNull
    private final InterstitialMediationListener listener;

    /**
     * Null once invalidated; invalidateAd releases it only once.
     */
    @Nullable
    private MRAIDBroadcastReceiver receiver;

    /**
     * Limits click reporting to the first click.
     */
    private boolean clicked;
    /**
     * Set once and never cleared; after it, the guarded methods stop talking to the listener.
     */
    private boolean invalidated;

    public MraidInterstitialAdapter(@NonNull Activity activity, @Nullable String html, @NonNull Callbacks callbacks, @NonNull InterstitialMediationListener listener) throws InvalidConfigurationException {
        this.activity = activity;

        if (TextUtils.isEmpty(html)) {
            throw new InvalidConfigurationException("MRAID controller received illegal one or more parameters");
        }

        this.html = html;
        this.callbacks = callbacks;
        this.listener = listener;
        // Created at construction, so it exists before loadAd or showAd runs.
        this.receiver = new MRAIDBroadcastReceiver(activity, this);
    }

    // InterstitialMediationAdapter
    @Override
    public void interruptLoadAd() {
        // The guard makes an interruption report ERROR at most once and never after close or
        // destroy.
        if (!invalidated) {
            invalidateAd();
            listener.onFailedToLoad(AdapterStatus.ERROR);
        }
    }

    @Override
    public void invalidateAd() {
        // The null check makes repeated calls harmless, so destroy, hide and interrupt can run in
        // any order.
        invalidated = true;
        if (receiver != null) {
            receiver.unregister();
            receiver = null;
        }
    }

    @Override
    @UiThread
    public void loadAd() {
        // No fetch is needed because the HTML came with the command, so the load succeeds
        // immediately.
        if (!invalidated) {
            listener.onStartLoad();
            listener.onBannerLoaded();
        }
    }

    @Override
    public void mraidInterstitialClick() {
        // Clicks after the first, or after invalidation, are ignored.
        if (!invalidated && !clicked) {
            listener.onBannerClicked(callbacks.clickUrls, callbacks.impressionUrls);
            clicked = true;
        }
    }

    @Override
    public void mraidInterstitialHide() {
        // Invalidates before reporting close, so the receiver forwards nothing after the close.
        if (!invalidated) {
            invalidateAd();
            listener.onBannerClose();
        }
    }

    @Override
    public void mraidInterstitialShow() {
        if (!invalidated) {
            listener.onBannerShow(callbacks.impressionUrls);
        }
    }

    @UiThread
    @Override
    public void onActivityDestroyed() {
        // Releases the receiver without telling the listener anything.
        invalidateAd();
    }

    @UiThread
    @Override
    public void onActivityPaused() {

    }

    @UiThread
    @Override
    public void onActivityResumed() {

    }

    @Override
    @UiThread
    public void showAd() {
        // If MraidActivity is not declared in the manifest, the listener hears a failure.
        try {
            activity.startActivity(MraidActivity.buildIntent(activity, html));
        } catch (final ActivityNotFoundException ex) {
            Logger.warn("MraidActivity not found. Did you declare MraidActivity in your manifest?");
            // The failure goes through interruptLoadAd, so the listener gets onFailedToLoad with
            // ERROR unless the adapter was already invalidated.
            interruptLoadAd();
        }
    }

}
