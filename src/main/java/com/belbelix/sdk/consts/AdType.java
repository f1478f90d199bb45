package com.belbelix.sdk.consts;

public enum AdType {
    INTERSTITIAL
}
