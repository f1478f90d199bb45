package com.belbelix.sdk.logger;

import android.util.Log;

public final class Logger {

    private static final String TAG = "Belbelix";

    private Logger() {
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }
}
