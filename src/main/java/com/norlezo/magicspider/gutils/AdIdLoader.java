/*
 * Looks up the device's advertising ID through Google Play services and passes it to a callback,
 * falling back to a random UUID when the lookup throws one of the three caught exceptions. The
 * Play services call blocks, so the manager runs this on a background executor.
 */
package com.norlezo.magicspider.gutils;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.util.UUID;

class AdIdLoader {
    interface AdIdCallback {
        void onIdLoaded(String id);
    }

    static void fetchAdvertisingId(Context context, AdIdCallback listener) {
        // Generated first so that when one of the caught failures happens, the callback still gets
        // an id.
        String advertId = UUID.randomUUID().toString();

        try {
            AdvertisingIdClient.Info adsInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            advertId = adsInfo.getId();
        } catch (IOException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException ex) {
        }

        // The callback runs on the same thread that called this method.
        if (listener != null) {
            listener.onIdLoaded(advertId);
        }
    }
}
