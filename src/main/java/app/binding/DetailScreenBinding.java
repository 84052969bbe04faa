/*
 * Wraps an inflated detail_screen layout. inflate builds the root with no parent, and the
 * constructor looks up the alias, date, delete, distance and timeText views once. setRoute writes
 * a route's values into three of them and keeps the route for getRoute. The lifecycle owner is
 * only stored and returned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import app.route.RouteEntity;

import com.calronix.runningmeter.R;

/** Binding for layout/detail_screen: setRoute fills the alias, date and distance views. */
public final class DetailScreenBinding {
    private final LinearLayout rootView;
    public final TextView alias;
    public final TextView date;
    public final Button delete;
    public final TextView distance;
    public final TextView timeText;
    private RouteEntity mRoute;
    private LifecycleOwner mLifecycleOwner;

    private DetailScreenBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // findViewById returns null for an id the layout lacks, so a missing view shows up only
        // when its field is used.
        this.alias = rootView.findViewById(R.id.alias);
        this.date = rootView.findViewById(R.id.date);
        this.delete = rootView.findViewById(R.id.delete);
        this.distance = rootView.findViewById(R.id.distance);
        this.timeText = rootView.findViewById(R.id.timeText);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static DetailScreenBinding inflate(LayoutInflater inflater) {
        return new DetailScreenBinding((LinearLayout) inflater.inflate(R.layout.detail_screen, null, false));
    }

    public RouteEntity getRoute() {
        return mRoute;
    }

    public void setRoute(RouteEntity route) {
        mRoute = route;
        alias.setText(route.alias);
        date.setText(route.date);
        // String.valueOf writes the stored number as it is, with no scaling, so 800.0 shows as
        // 800.0.
        distance.setText(rootView.getResources().getString(R.string.distance, String.valueOf(route.distance)));
    }

    public LifecycleOwner getLifecycleOwner() {
        return mLifecycleOwner;
    }

    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        mLifecycleOwner = lifecycleOwner;
    }
}
