package com.belbelix.sdk.mediation;

import android.location.Location;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Map;

/**
 * What a client adapter is given to ask its network for an ad.
 */
public class AdRequestData {

    @Nullable
    private final Map<String, String> userProfile;
    @Nullable
    private final BannerSize bannerSize;
    @Nullable
    private final Location location;
    @Nullable
    private final Map<String, String> serverParameters;

    private AdRequestData(@NonNull Builder builder) {
        userProfile = builder.userProfile;
        bannerSize = builder.bannerSize;
        location = builder.location;
        serverParameters = builder.serverParameters;
    }

    public static class Builder {
        private Map<String, String> userProfile;
        private BannerSize bannerSize;
        private Location location;
        private Map<String, String> serverParameters;

        @NonNull
        public Builder setUserProfile(@Nullable Map<String, String> userProfile) {
            this.userProfile = userProfile;
            return this;
        }

        @NonNull
        public Builder setBannerSize(@Nullable BannerSize bannerSize) {
            this.bannerSize = bannerSize;
            return this;
        }

        @NonNull
        public Builder setLocation(@Nullable Location location) {
            this.location = location;
            return this;
        }

        @NonNull
        public Builder setServerParameters(@Nullable Map<String, String> serverParameters) {
            this.serverParameters = serverParameters;
            return this;
        }

        @NonNull
        public AdRequestData build() {
            return new AdRequestData(this);
        }
    }
}
