/*
 * Holds the three views of a route list screen exactly as its caller supplies them; nothing here
 * inflates a layout or looks a view up.
 */
package app.binding;

import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/** View binding for layout/list_fragment; RoutesFragment looks its views up. */
public final class RouteListBinding {
    public final FrameLayout rootView;
    public final ConstraintLayout emptyView;
    public final RecyclerView routesList;

    public RouteListBinding(FrameLayout rootView, ConstraintLayout emptyView, RecyclerView routesList) {
        this.rootView = rootView;
        this.emptyView = emptyView;
        this.routesList = routesList;
    }
}
