/* Stand-in for the NativeX SDK: only the members this project calls. */
package com.nativex.monetization.listeners;

public interface SessionListener {
    void createSessionCompleted(boolean success, boolean rewardedAppInstall, String errorMessage);
}
