// Stand-in for Google Play services maps: a marker that was added to a map.
package mapmodel;

import mapdelegates.MarkerDelegate;

public final class MapMarker {
    public final MarkerDelegate delegate;

    public MapMarker(MarkerDelegate delegate) {
        this.delegate = delegate;
    }
}
