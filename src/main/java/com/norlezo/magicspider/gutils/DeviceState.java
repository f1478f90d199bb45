package com.norlezo.magicspider.gutils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

final class DeviceState {
    private DeviceState() {
    }

    /**
     * Whether the device can fetch an ad now: it has a connected network.
     */
    static boolean isReady(Activity activity) {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
