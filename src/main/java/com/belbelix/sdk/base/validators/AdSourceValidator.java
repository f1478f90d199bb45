package com.belbelix.sdk.base.validators;

import android.support.annotation.NonNull;

import com.belbelix.sdk.base.Ad;

/**
 * Tells whether a cached ad may be handed out again.
 */
public interface AdSourceValidator<T extends Ad> {

    boolean isValid(@NonNull Ad ad);
}
