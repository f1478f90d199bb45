/* Stand-in for Google Play services: only the members this project calls. */
package com.google.android.gms.common;

public final class GooglePlayServicesRepairableException extends Exception {
    private GooglePlayServicesRepairableException() {
    }
}
