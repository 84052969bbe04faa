// Stand-in for Google Play services location: a request to check the location settings. The
// stand-in's settings client answers from the GPS provider alone, so it keeps no requests.
package com.google.android.gms.location;

import requesting.RequestBuilder;

public final class LocationSettingsRequest {
    LocationSettingsRequest() {
    }

    public static final class Builder implements RequestBuilder {
        public Builder addLocationRequest(LocationRequest request) {
            return this;
        }

        @Override
        public LocationSettingsRequest build() {
            return new LocationSettingsRequest();
        }
    }
}
