// Stand-in for Google Play services location: the fused client. It takes its fixes from the host's
// LocationManager (GPS provider) and hands each one on as a LocationResult.
package app.fused;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import app.listeners.ListenerRegistry;
import app.location.LocationUpdateCallback;

public final class FusedLocationClient {
    private final LocationManager locationManager;
    private final Map<ListenerRegistry.Key, LocationListener> listeners = new HashMap<>();

    public FusedLocationClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** Throws SecurityException when the location permission is missing. */
    public void requestLocationUpdates(LocationRequest request, LocationUpdateCallback callback, Looper looper) {
        LocationListener listener = location -> callback.onLocationResult(new LocationResult(Collections.singletonList(location)));
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.getInterval(), 0f, listener, looper);
        listeners.put(new ListenerRegistry.Key(callback, LocationUpdateCallback.class.getSimpleName()), listener);
    }

    /** methodKey names the call for the service; the stand-in has no service to tell. */
    public void unregisterListener(ListenerRegistry.Key key, int methodKey) {
        LocationListener listener = listeners.remove(key);
        if (listener != null) {
            locationManager.removeUpdates(listener);
        }
    }
}
