// Stand-in for Google Play services maps: the map's delegate. Nothing is rendered; it keeps what was drawn:
// the lines' points, the markers and the camera target.
package mapdelegates;

import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import mapmodel.LineOptions;
import mapmodel.MarkerSpec;
import wrapping.WrappedObject;

public final class MapDelegate {
    public final List<List<LatLng>> lines = new ArrayList<>();
    public final List<MarkerSpec> markers = new ArrayList<>();
    public LatLng cameraTarget;

    public void clear() throws RemoteException {
        lines.clear();
        markers.clear();
    }

    /** Called after clear() when a run starts; the stand-in keeps no view state for it to reset. */
    public void v1() throws RemoteException {
    }

    public List<LatLng> addPolyline(LineOptions options) throws RemoteException {
        List<LatLng> line = new ArrayList<>(options.points);
        lines.add(line);
        return line;
    }

    public void moveCamera(WrappedObject cameraUpdate) throws RemoteException {
        cameraTarget = (LatLng) cameraUpdate.value;
    }

    public MarkerDelegate addMarker(MarkerSpec options) throws RemoteException {
        markers.add(options);
        return new MarkerDelegate(this, options);
    }
}
