/*
 * Inflates map_fragment with no parent and looks up its header, subheader, date, distance, speed
 * and time labels and the track button once in the constructor. Callers then reach these views as
 * fields instead of repeating lookups, and getRoot returns the FrameLayout that serves as the
 * fragment's view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calronix.runningmeter.R;

/** View binding for layout/map_fragment. */
public final class MapFragmentBinding {
    private final FrameLayout rootView;
    public final TextView date;
    public final TextView distanceLabel;
    public final LinearLayout header;
    public final TextView speedLabel;
    public final LinearLayout subheader;
    public final ImageButton track;
    public final TextView txtTimeData;

    private MapFragmentBinding(FrameLayout rootView) {
        this.rootView = rootView;
        this.date = rootView.findViewById(R.id.date);
        this.distanceLabel = rootView.findViewById(R.id.distanceLabel);
        this.header = rootView.findViewById(R.id.header);
        this.speedLabel = rootView.findViewById(R.id.speedLabel);
        this.subheader = rootView.findViewById(R.id.subheader);
        this.track = rootView.findViewById(R.id.track);
        this.txtTimeData = rootView.findViewById(R.id.txtTimeData);
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static MapFragmentBinding inflate(LayoutInflater inflater) {
        // With a null parent the root's layout attributes have nothing to resolve against, and the
        // cast assumes that map_fragment's root is a FrameLayout.
        return new MapFragmentBinding((FrameLayout) inflater.inflate(R.layout.map_fragment, null, false));
    }
}
