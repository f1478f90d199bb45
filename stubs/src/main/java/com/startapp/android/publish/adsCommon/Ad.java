/* Stand-in for the StartApp SDK: only the members this project calls. */
package com.startapp.android.publish.adsCommon;

public abstract class Ad {
    public enum NotDisplayedReason {
        AD_NOT_READY
    }

    String errorMessage = null;
    NotDisplayedReason notDisplayedReason = null;

    Ad() {
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public NotDisplayedReason getNotDisplayedReason() {
        return notDisplayedReason;
    }
}
