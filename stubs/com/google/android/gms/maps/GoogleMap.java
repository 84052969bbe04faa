// Stand-in for Google Play services maps: the map handle; its delegate keeps what was drawn.
package com.google.android.gms.maps;

import android.os.RemoteException;

import mapdelegates.MapDelegate;
import mapmodel.MapMarker;
import mapmodel.MarkerSpec;
import mapmodel.RemoteCallException;

public final class GoogleMap {
    public final MapDelegate delegate = new MapDelegate();

    public MapMarker addMarker(MarkerSpec options) {
        try {
            return new MapMarker(delegate.addMarker(options));
        } catch (RemoteException e) {
            throw new RemoteCallException(e);
        }
    }
}
