/*
 * Inflates location_permission_screen and exposes its root and its Allow button.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.calronix.runningmeter.R;

/** View binding for layout/location_permission_screen. */
public final class LocationPermissionScreenBinding {
    private final LinearLayout rootView;
    public final Button allowButton;

    private LocationPermissionScreenBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.allowButton = rootView.findViewById(R.id.allowButton);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static LocationPermissionScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching lets the root take layout params from it. The
        // root is then added by hand only when attachToParent is set, and parent must be non-null
        // in that case because addView is called on it.
        View root = inflater.inflate(R.layout.location_permission_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new LocationPermissionScreenBinding((LinearLayout) root);
    }
}
