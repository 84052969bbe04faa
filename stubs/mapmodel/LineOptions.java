// Stand-in for Google Play services maps: the points and colour of a line.
package mapmodel;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class LineOptions {
    public final List<LatLng> points = new ArrayList<>();
    public int color;
}
