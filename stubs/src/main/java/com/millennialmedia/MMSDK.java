/* Stand-in for the Millennial Media (AOL) SDK: only the members this project calls. */
package com.millennialmedia;

import android.app.Application;

public final class MMSDK {
    static boolean initialized = false;
    private static AppInfo appInfo;

    private MMSDK() {
    }

    public static void initialize(Application application) {
        initialized = true;
    }

    public static void setAppInfo(AppInfo info) {
        appInfo = info;
    }
}
