/* Stand-in for the MoPub SDK: only the members this project calls. */
package com.mopub.mobileads;

public enum MoPubErrorCode {
    NO_FILL("No ads found."),
    NETWORK_NO_FILL("Third-party network failed to provide an ad."),
    SERVER_ERROR("Unable to connect to MoPub adserver."),
    NO_CONNECTION("No internet connection detected."),
    NETWORK_TIMEOUT("Third-party network failed to respond in a timely manner."),
    UNSPECIFIED("Unspecified error.");

    private final String message;

    MoPubErrorCode(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
