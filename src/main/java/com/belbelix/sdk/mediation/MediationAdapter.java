package com.belbelix.sdk.mediation;

import android.support.annotation.UiThread;

/**
 * Loads one ad for one mediation command and reports to its MediationListener.
 */
public interface MediationAdapter {

    @UiThread
    void loadAd();

    /**
     * Releases what the adapter holds; it reports nothing afterwards.
     */
    void invalidateAd();

    /**
     * Stops a load in progress, reported as a failure.
     */
    void interruptLoadAd();

    @UiThread
    void onActivityDestroyed();

    @UiThread
    void onActivityPaused();

    @UiThread
    void onActivityResumed();
}
