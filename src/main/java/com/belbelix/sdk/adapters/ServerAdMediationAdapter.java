package com.belbelix.sdk.adapters;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;

import com.belbelix.sdk.base.GetServerAdCommand;
import com.belbelix.sdk.base.MediationCommand;
import com.belbelix.sdk.base.ShowAdCommand;
import com.belbelix.sdk.logger.Logger;
import com.belbelix.sdk.mediation.AdapterStatus;
import com.belbelix.sdk.mediation.InvalidConfigurationException;
import com.belbelix.sdk.mediation.MediationAdapter;
import com.belbelix.sdk.mediation.MediationListener;
import com.belbelix.sdk.mediation.ResponseStatus;
import com.belbelix.sdk.network.GetAdLoadable;

import java.util.List;

/**
 * Makes the nested ad request of a server command and loads the show command of its answer in an
 * inner adapter, which reports to the same listener.
 */
public abstract class ServerAdMediationAdapter implements MediationAdapter {

    @NonNull
    protected final MediationListener mediationListener;
    @Nullable
    protected MediationAdapter adapter;

    @NonNull
    private final GetAdLoadable loadable;
    private boolean invalidated;

    protected ServerAdMediationAdapter(@NonNull Activity activity, @NonNull GetServerAdCommand getAdCommand,
                                       @NonNull GetAdLoadable loadable, @NonNull MediationListener mediationListener) {
        this.loadable = loadable;
        this.mediationListener = mediationListener;
    }

    protected abstract MediationAdapter initBelbelixAdapter(@NonNull ShowAdCommand showAdCommand) throws InvalidConfigurationException;

    @Override
    @UiThread
    public void loadAd() {
        mediationListener.onStartLoad();
        loadable.load(new GetAdLoadable.Listener() {
            @Override
            public void onCommandsLoaded(@NonNull List<MediationCommand> commands) {
                if (invalidated) {
                    return;
                }
                for (MediationCommand command : commands) {
                    if (command instanceof ShowAdCommand) {
                        try {
                            adapter = initBelbelixAdapter((ShowAdCommand) command);
                            adapter.loadAd();
                        } catch (InvalidConfigurationException e) {
                            Logger.warn(e.getMessage());
                            mediationListener.onFailedToLoad(AdapterStatus.ERROR);
                        }
                        return;
                    }
                }
                mediationListener.onFailedToLoad(AdapterStatus.NO_FILL);
            }

            @Override
            public void onLoadFailed(@NonNull ResponseStatus status) {
                if (!invalidated) {
                    mediationListener.onFailedToLoad(AdapterStatus.ERROR);
                }
            }
        });
    }

    @Override
    public void invalidateAd() {
        invalidated = true;
        if (adapter != null) {
            adapter.invalidateAd();
        }
    }

    @Override
    public void interruptLoadAd() {
        if (!invalidated) {
            invalidateAd();
            mediationListener.onFailedToLoad(AdapterStatus.ERROR);
        }
    }

    @Override
    public void onActivityDestroyed() {
        invalidateAd();
    }

    @Override
    public void onActivityPaused() {
        if (adapter != null) {
            adapter.onActivityPaused();
        }
    }

    @Override
    public void onActivityResumed() {
        if (adapter != null) {
            adapter.onActivityResumed();
        }
    }
}
