/* Stand-in for the NativeX SDK: only the members this project calls. */
package com.nativex.monetization.mraid;

/** Passed to OnAdEventV2.onEvent; the project reads nothing from it. */
public class AdInfo {
}
