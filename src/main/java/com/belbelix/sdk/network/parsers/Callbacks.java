/*
 * Holds the click and impression URL lists parsed for one show command, as the two lists the
 * constructor was given.
 */
package com.belbelix.sdk.network.parsers;

import android.support.annotation.NonNull;

import java.util.List;

/**
 * The tracking URLs of a shown ad.
 */
public class Callbacks {

    @NonNull
    public final List<String> clickUrls;

    @NonNull
    public final List<String> impressionUrls;

    public Callbacks(@NonNull List<String> clickUrls, @NonNull List<String> impressionUrls) {
        this.clickUrls = clickUrls;
        this.impressionUrls = impressionUrls;
    }
}
