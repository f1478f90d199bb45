package com.belbelix.sdk.mediation;

/**
 * The size of the ad asked for.
 */
public enum BannerSize {
    BANNER_SIZE_INTERSTITIAL
}
