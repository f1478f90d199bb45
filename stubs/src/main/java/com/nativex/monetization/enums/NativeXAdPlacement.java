/* Stand-in for the NativeX SDK: only the members this project calls. */
package com.nativex.monetization.enums;

public enum NativeXAdPlacement {
    Game_Launch
}
