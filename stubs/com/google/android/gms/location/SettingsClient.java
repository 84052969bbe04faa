// Stand-in for Google Play services location: answers from whether the host's GPS provider is on. When it is
// off the check fails with status 6 (resolution required) and a PendingIntent for the location
// settings screen.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import apierrors.ResolvableCallException;
import apierrors.Status;
import tasks.PendingTask;

public final class SettingsClient {
    public static final int RESOLUTION_REQUIRED = 6;

    private final Context context;

    SettingsClient(Context context) {
        this.context = context;
    }

    public PendingTask checkLocationSettings(LocationSettingsRequest request) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return PendingTask.succeeded(request);
        }
        PendingIntent resolution = PendingIntent.getActivity(context, 0,
                new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE);
        return PendingTask.failed(new ResolvableCallException(new Status(RESOLUTION_REQUIRED, resolution)));
    }
}
