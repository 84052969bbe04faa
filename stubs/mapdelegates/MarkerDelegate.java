// Stand-in for Google Play services maps: one marker on the map.
package mapdelegates;

import android.os.RemoteException;

import mapmodel.MarkerSpec;

public final class MarkerDelegate {
    private final MapDelegate map;
    private final MarkerSpec options;

    MarkerDelegate(MapDelegate map, MarkerSpec options) {
        this.map = map;
        this.options = options;
    }

    public void remove() throws RemoteException {
        map.markers.remove(options);
    }
}
