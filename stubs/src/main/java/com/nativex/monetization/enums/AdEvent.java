/* Stand-in for the NativeX SDK: only the members this project calls. */
package com.nativex.monetization.enums;

public enum AdEvent {
    FETCHED,
    NO_AD,
    ERROR,
    EXPIRED,
    USER_NAVIGATES_OUT_OF_APP,
    DISPLAYED
}
