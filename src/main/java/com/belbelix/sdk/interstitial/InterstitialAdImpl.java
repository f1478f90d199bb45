/*
 * Runs one interstitial ad unit on top of BaseAd, fixed to the interstitial type, size and adapter
 * list. For each mediation command, buildMediationAdapter makes a fresh listener bound to this ad
 * and that command. It then hands the command a factory that has one build overload per command
 * type: a third-party network, a nested server round, or ready HTML shown through MRAID. The
 * notify methods forward lifecycle events to the optional user callback. showAd acts only when the
 * base state reports ready and an adapter is present.
 */
package com.belbelix.sdk.interstitial;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresPermission;
import android.support.annotation.UiThread;
import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;

import com.belbelix.sdk.base.AdUnitStorage;
import com.belbelix.sdk.base.BaseAd;
import com.belbelix.sdk.base.BaseMediationAdapterListener;
import com.belbelix.sdk.base.GetClientAdCommand;
import com.belbelix.sdk.base.GetServerAdCommand;
import com.belbelix.sdk.base.MediationCommand;
import com.belbelix.sdk.base.ShowAdCommand;
import com.belbelix.sdk.consts.AdType;
import com.belbelix.sdk.device.DeviceUtils;
import com.belbelix.sdk.interstitial.adapters.MraidInterstitialAdapter;
import com.belbelix.sdk.interstitial.adapters.ServerInterstitialAdapter;
import com.belbelix.sdk.interstitial.listeners.InterstitialAdCallback;
import com.belbelix.sdk.interstitial.mediation.InterstitialMediationAdapter;
import com.belbelix.sdk.interstitial.mediation.InterstitialMediationAdapters;
import com.belbelix.sdk.interstitial.mediation.InterstitialMediationListener;
import com.belbelix.sdk.logger.Logger;
import com.belbelix.sdk.mediation.AdRequestData;
import com.belbelix.sdk.mediation.BannerSize;
import com.belbelix.sdk.mediation.InvalidConfigurationException;
import com.belbelix.sdk.mediation.MediationAdapter;
import com.belbelix.sdk.mediation.MediationAdapterFactory;
import com.belbelix.sdk.mediation.MediationLogger;
import com.belbelix.sdk.mediation.ResponseStatus;
import com.belbelix.sdk.network.GetAdCall;
import com.belbelix.sdk.network.GetAdLoadable;
import com.belbelix.sdk.network.http.HttpClient;
import com.belbelix.sdk.user.UserDataStorage;

class InterstitialAdImpl extends BaseAd implements InterstitialAd {


    /**
     * Only one callback at a time; setCallback replaces it, and a null value silences every notify
     * method below.
     */
    @Nullable
    private InterstitialAdCallback callback;

    InterstitialAdImpl(
            @NonNull Activity context,
            @NonNull String adUnitId) {

        // The storage is looked up by this ad unit id and the interstitial type, and is passed
        // again to nested server requests built by the factory.
        super(context, adUnitId, AdType.INTERSTITIAL, BannerSize.BANNER_SIZE_INTERSTITIAL,
                InterstitialMediationAdapters.getSupportedAdapters(),
                AdUnitStorage.getInstance(adUnitId, AdType.INTERSTITIAL));
    }

    @NonNull
    @UiThread
    protected InterstitialMediationAdapter createMediationAdapter(@NonNull final MediationCommand command)
            throws InvalidConfigurationException {


        // A new listener per command, so each listener reports on the command it was built for.
        InterstitialMediationListenerImpl listener = new InterstitialMediationListenerImpl(command);
        return command.buildMediationAdapter(new InterstitialMediationFactory(listener));
    }


    @Override
    @NonNull
    @UiThread
    protected MediationAdapter buildMediationAdapter(@NonNull MediationCommand command)
            throws InvalidConfigurationException {
        return createMediationAdapter(command);
    }

    @Nullable
    @Override
    public InterstitialAdCallback getCallback() {
        return callback;
    }

    @Override
    protected void notifyOnAdClicked() {
        // Each notify method is a no-op while no callback is set, so events are dropped rather
        // than queued.
        if (callback != null) {
            callback.onAdClicked(this);
        }
    }

    @Override
    protected void notifyOnAdClosed() {
        if (callback != null) {
            callback.onAdClosed(this);
        }
    }

    @Override
    protected void notifyOnAdFailed(@NonNull ResponseStatus responseStatus) {
        if (callback != null) {
            callback.onAdFailed(this, responseStatus);
        }
    }

    @Override
    protected void notifyOnAdLoaded() {
        if (callback != null) {
            callback.onAdLoaded(this);
        }
    }

    @Override
    protected void notifyOnAdOpened() {
        if (callback != null) {
            callback.onAdOpened(this);
        }
    }


    @Override
    @RequiresPermission(android.Manifest.permission.INTERNET)
    @UiThread
    public void reloadAd() {
        // No separate reload path: reloading is just loadAd again.
        loadAd();
    }

    @Override
    public void setCallback(@Nullable InterstitialAdCallback callback) {
        this.callback = callback;
    }

    @Override
    @UiThread
    public void showAd() {
        // Both checks matter: readiness comes from the base state, yet the adapter field can still
        // be null, in which case the call quietly does nothing.
        if (isReady()) {
            if (adapter != null) {
                ((InterstitialMediationAdapter) adapter).showAd();
            }
        } else {
            // When the ad is not ready, nothing is shown; only an info log records the state, and
            // the callback hears nothing.
            Logger.info("Can't show ad ID: " + adUnitId + ". Cause it's not ready. State is " + adState);
        }
    }


    /**
     * Adds no behaviour of its own. It fixes the base listener's generic types to this ad and the
     * interstitial adapter, and supplies the InterstitialMediationListener type the adapters
     * expect.
     */
    private class InterstitialMediationListenerImpl extends BaseMediationAdapterListener<InterstitialMediationAdapter, InterstitialAdImpl> implements InterstitialMediationListener {

        private InterstitialMediationListenerImpl(@NonNull MediationCommand command) {
            super(InterstitialAdImpl.this, command);
        }
    }


    /**
     * Builds the adapter for each kind of command, all against this ad's Activity and the single
     * listener given for that command.
     */
    @VisibleForTesting
    class InterstitialMediationFactory extends MediationAdapterFactory {

        @NonNull
        private final InterstitialMediationListener mediationListener;
        @NonNull
        private final Activity activity;


        private InterstitialMediationFactory(@NonNull InterstitialMediationListener mediationListener) {
            this.mediationListener = mediationListener;
            // The cast holds as long as the base class keeps the Activity passed to this ad's
            // constructor.
            this.activity = (Activity) context;
        }


        @NonNull
        public InterstitialMediationAdapter buildClientAdapter(@NonNull GetClientAdCommand getClientAdCommand) throws InvalidConfigurationException {
            // Request data for a third-party network: the current user profile, the interstitial
            // size, the device location read through the application context, and the network's
            // settings taken from the command.
            final AdRequestData adRequestData = new AdRequestData.Builder()
                    .setUserProfile(UserDataStorage.getInstance().getUserData())
                    .setBannerSize(BannerSize.BANNER_SIZE_INTERSTITIAL)
                    .setLocation(DeviceUtils.getLocation(activity.getApplicationContext()))
                    .setServerParameters(getClientAdCommand.getAdNetworkSettings())
                    .build();

            // The adapter is chosen by the command's network id; creation may throw
            // InvalidConfigurationException, which goes up to the caller.
            return InterstitialMediationAdapters.create(getClientAdCommand.getAdNetworkId(), activity, adRequestData,
                    mediationListener, MediationLogger.LOGGER);
        }


        @NonNull
        public InterstitialMediationAdapter buildServerAdapter(@NonNull GetServerAdCommand getServerAdCommand) throws InvalidConfigurationException {
            String requestData = getServerAdCommand.getRequestData();
            String mediationToken = getServerAdCommand.getMediationToken();

            // The command is rejected when either value is null or empty, before any network call
            // is set up.
            if (TextUtils.isEmpty(requestData) || TextUtils.isEmpty(mediationToken)) {
                throw new InvalidConfigurationException("Not all mandatory parameters are present");
            }

            // A nested ad request for the same ad unit, carrying the server's token and request
            // data, with a new HttpClient and this ad's storage.
            final GetAdCall getAdCall = new GetAdCall(adUnitId, InterstitialMediationAdapters.getSupportedAdapters(), AdType.INTERSTITIAL,
                    BannerSize.BANNER_SIZE_INTERSTITIAL, mediationToken, requestData, adUnitStorage, new HttpClient());

            // The call is wrapped in a loadable bound to the Activity and handed to the server
            // adapter along with the command and listener.
            final GetAdLoadable loadable = new GetAdLoadable(activity, getAdCall);

            return new ServerInterstitialAdapter(activity, getServerAdCommand, loadable, mediationListener);
        }


        @NonNull
        public InterstitialMediationAdapter buildShowAdapter(@NonNull ShowAdCommand showAdCommand) throws InvalidConfigurationException {
            // Ready HTML is shown through MRAID; a null or empty HTML string makes the adapter's
            // constructor throw InvalidConfigurationException.
            return new MraidInterstitialAdapter(activity, showAdCommand.getHtml(), showAdCommand.getCallbacks(), mediationListener);
        }

        /**
         * These overrides only forward to the typed builders, which keep the narrower
         * InterstitialMediationAdapter return type for direct callers.
         */
        @Override
        @NonNull
        public MediationAdapter build(@NonNull final GetClientAdCommand getClientAdCommand) throws InvalidConfigurationException {
            return buildClientAdapter(getClientAdCommand);
        }

        @Override
        @NonNull
        public MediationAdapter build(@NonNull final GetServerAdCommand getServerAdCommand) throws InvalidConfigurationException {
            return buildServerAdapter(getServerAdCommand);
        }

        @Override
        @NonNull
        public MediationAdapter build(@NonNull final ShowAdCommand showAdCommand) throws InvalidConfigurationException {
            return buildShowAdapter(showAdCommand);
        }
    }


}
