// Stand-in for Google Play services maps: where a marker stands and its icon.
package mapmodel;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;

public final class MarkerSpec {
    public LatLng position;
    public BitmapDescriptor icon;
}
