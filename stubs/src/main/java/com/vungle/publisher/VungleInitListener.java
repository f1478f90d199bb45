/* Stand-in for the Vungle SDK: only the members this project calls. */
package com.vungle.publisher;

public interface VungleInitListener {
    void onSuccess();

    void onFailure(Throwable error);
}
