/* Stand-in for the AppLovin SDK: only the members this project calls. */
package com.applovin.sdk;

public final class AppLovinSdkSettings {
    private boolean verboseLogging = false;

    public void setVerboseLogging(boolean verboseLogging) {
        this.verboseLogging = verboseLogging;
    }
}
