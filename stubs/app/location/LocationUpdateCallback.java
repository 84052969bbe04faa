// Stand-in for Google Play services location: receives the fused client's updates.
package app.location;

import com.google.android.gms.location.LocationResult;

public abstract class LocationUpdateCallback {
    public void onLocationResult(LocationResult locationResult) {
    }
}
