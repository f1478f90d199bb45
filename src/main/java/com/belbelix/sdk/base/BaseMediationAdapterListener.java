package com.belbelix.sdk.base;

import android.support.annotation.NonNull;

import com.belbelix.sdk.mediation.AdapterStatus;
import com.belbelix.sdk.mediation.MediationAdapter;
import com.belbelix.sdk.mediation.MediationListener;

import java.util.List;

/**
 * Passes an adapter's events on to its ad, while the adapter's command is the ad's current one.
 */
public class BaseMediationAdapterListener<A extends MediationAdapter, T extends BaseAd> implements MediationListener {

    @NonNull
    protected final T ad;
    @NonNull
    private final MediationCommand command;

    protected BaseMediationAdapterListener(@NonNull T ad, @NonNull MediationCommand command) {
        this.ad = ad;
        this.command = command;
    }

    @Override
    public void onStartLoad() {
    }

    @Override
    public void onBannerLoaded() {
        if (ad.isCurrent(command)) {
            ad.onAdapterLoaded();
        }
    }

    @Override
    public void onFailedToLoad(@NonNull AdapterStatus status) {
        if (ad.isCurrent(command)) {
            ad.onAdapterFailed();
        }
    }

    @Override
    public void onBannerShow(@NonNull List<String> impressionUrls) {
        if (ad.isCurrent(command)) {
            ad.onAdapterShown(impressionUrls);
        }
    }

    @Override
    public void onBannerClicked(@NonNull List<String> clickUrls, @NonNull List<String> impressionUrls) {
        if (ad.isCurrent(command)) {
            ad.onAdapterClicked(clickUrls, impressionUrls);
        }
    }

    @Override
    public void onBannerClose() {
        if (ad.isCurrent(command)) {
            ad.onAdapterClosed();
        }
    }
}
