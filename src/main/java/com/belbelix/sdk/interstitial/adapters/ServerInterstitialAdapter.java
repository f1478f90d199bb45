/*
 * Interstitial form of the server-round adapter. The nested request is handled by the base class
 * with the given command and loadable. When a show command has to become an adapter, this class
 * builds an MRAID interstitial on the same Activity and listener. showAd then forwards to that
 * inner adapter.
 */
package com.belbelix.sdk.interstitial.adapters;

import android.app.Activity;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;

import com.belbelix.sdk.adapters.ServerAdMediationAdapter;
import com.belbelix.sdk.base.GetServerAdCommand;
import com.belbelix.sdk.base.ShowAdCommand;
import com.belbelix.sdk.interstitial.mediation.InterstitialMediationAdapter;
import com.belbelix.sdk.interstitial.mediation.InterstitialMediationListener;
import com.belbelix.sdk.mediation.InvalidConfigurationException;
import com.belbelix.sdk.mediation.MediationAdapter;
import com.belbelix.sdk.network.GetAdLoadable;

public class ServerInterstitialAdapter extends ServerAdMediationAdapter implements InterstitialMediationAdapter {


    @NonNull
    private final Activity activity;

    public ServerInterstitialAdapter(@NonNull Activity activity, @NonNull GetServerAdCommand getAdCommand,
                                     @NonNull GetAdLoadable loadable, @NonNull InterstitialMediationListener mediationListener) {
        super(activity, getAdCommand, loadable, mediationListener);
        this.activity = activity;
    }


    protected MraidInterstitialAdapter createMraidAdapter(@NonNull final ShowAdCommand showAdCommand)
            throws InvalidConfigurationException {
        // The cast holds as long as the base class keeps the InterstitialMediationListener given
        // to this constructor.
        return new MraidInterstitialAdapter(activity, showAdCommand.getHtml(), showAdCommand.getCallbacks(), (InterstitialMediationListener) mediationListener);
    }

    @Override
    protected MediationAdapter initBelbelixAdapter(@NonNull final ShowAdCommand showAdCommand) throws InvalidConfigurationException {
        // HTML that is empty or null here throws InvalidConfigurationException from the MRAID
        // constructor.
        return createMraidAdapter(showAdCommand);
    }

    @Override
    @UiThread
    @CallSuper
    public void showAd() {
        // Until the base class holds an inner adapter, showAd does nothing and reports nothing.
        if (adapter != null) {
            ((MraidInterstitialAdapter) adapter).showAd();
        }

    }
}
