package com.norlezo.magicspider.gutils;

/**
 * What an ad network wrapper reports of each step to AdsManager.
 */
interface AdsCallback {
    void reportRequest(String network);

    void reportImpression(String network);

    void reportImpressionError(String network, AdsManager.ErrorCode result, String description);

    void reportView(String network);

    void reportAdView(String network, String description);

    void reportClick(String network);
}
