// Stand-in for Google Play services location: the fixes delivered in one update.
package com.google.android.gms.location;

import android.location.Location;

import java.util.List;

public final class LocationResult {
    /** The fixes, oldest first; h is the name the app's service reads. */
    public final List<Location> h;

    public LocationResult(List<Location> locations) {
        this.h = locations;
    }
}
