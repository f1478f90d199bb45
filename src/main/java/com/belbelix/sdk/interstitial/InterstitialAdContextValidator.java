/*
 * Hands out a pooled interstitial only when it was created for the same Context the validator
 * holds. Otherwise it logs a warning and rejects it, so an ad bound to another Activity is not
 * reused.
 */
package com.belbelix.sdk.interstitial;

import android.content.Context;
import android.support.annotation.NonNull;

import com.belbelix.sdk.base.Ad;
import com.belbelix.sdk.base.validators.AdSourceValidator;
import com.belbelix.sdk.logger.Logger;

class InterstitialAdContextValidator implements AdSourceValidator<InterstitialAd> {


    @NonNull
    private final Context context;


    InterstitialAdContextValidator(@NonNull final Context context) {
        this.context = context;
    }


    public boolean isContextValid(@NonNull final InterstitialAd ad) {

        // Compared by reference, so an equal but distinct Context object still counts as
        // different.
        boolean isSameContext = ad.getContext() == context;
        if (!isSameContext) {
            Logger.warn("Ad is already initialized for different context. Possible memory leak may occur.");
        }

        return isSameContext;
    }

    @Override
    public boolean isValid(@NonNull Ad ad) {
        return isContextValid((InterstitialAd) ad);
    }
}
