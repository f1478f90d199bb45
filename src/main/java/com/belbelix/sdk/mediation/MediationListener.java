package com.belbelix.sdk.mediation;

import android.support.annotation.NonNull;

import java.util.List;

/**
 * What a mediation adapter reports about its ad.
 */
public interface MediationListener {

    void onStartLoad();

    void onBannerLoaded();

    void onFailedToLoad(@NonNull AdapterStatus status);

    void onBannerShow(@NonNull List<String> impressionUrls);

    void onBannerClicked(@NonNull List<String> clickUrls, @NonNull List<String> impressionUrls);

    void onBannerClose();
}
