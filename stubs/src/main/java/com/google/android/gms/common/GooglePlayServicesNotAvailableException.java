/* Stand-in for Google Play services: only the members this project calls. */
package com.google.android.gms.common;

public final class GooglePlayServicesNotAvailableException extends Exception {
    public GooglePlayServicesNotAvailableException() {
        super("Google Play services is not available on this device");
    }
}
