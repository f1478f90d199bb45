/*
 * A process-wide singleton that holds the user profile as key-value pairs. getUserData copies the
 * map under the object's lock and returns a read-only copy, so later changes to the store do not
 * show in an earlier result.
 */
package com.belbelix.sdk.user;

import android.support.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The user's profile as the app gives it to the SDK.
 */
public final class UserDataStorage {

    private static final UserDataStorage instance = new UserDataStorage();

    private final Map<String, String> userData = new HashMap<>();

    private UserDataStorage() {
    }

    @NonNull
    public static UserDataStorage getInstance() {
        return instance;
    }

    @NonNull
    public synchronized Map<String, String> getUserData() {
        return Collections.unmodifiableMap(new HashMap<>(userData));
    }
}
