/*
 * Handles the result of a multi-permission request for the map screen. Each permission name is
 * logged. A single refusal marks the whole result as refused and shows a toast asking for the
 * permissions.
 */
package app.map;

import android.util.Log;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;

import com.calronix.runningmeter.R;

import java.util.Iterator;
import java.util.Map;

public final class PermissionResultCallback implements ActivityResultCallback {
    public final MapFragment screen;

    public PermissionResultCallback(MapFragment mapFragment) {
        this.screen = mapFragment;
    }

    @Override
    public final void onActivityResult(Object obj) {
        Map permissionResults = (Map) obj;
        Iterator<Map.Entry<String, Boolean>> it = permissionResults.entrySet().iterator();
        // Starts true, so only a false entry can clear it.
        boolean allGranted = true;
        while (it.hasNext()) {
            Map.Entry<String, Boolean> next = it.next();
            String key = next.getKey();
            boolean granted = next.getValue().booleanValue();
            Log.e(this.screen.tag, key);
            if (!granted) {
                allGranted = granted;
            }
        }
        if (allGranted) {
            Log.e(this.screen.tag, "permissions accepted");
            // With the permissions granted, the start of the run is tried again.
            if (!permissionResults.isEmpty() && this.screen.checkLocationPermission()) {
                this.screen.binder.track.performClick();
            }
        } else {
            Toast.makeText(this.screen.requireContext(), this.screen.getString(R.string.accept_permisses), Toast.LENGTH_SHORT).show();
        }
    }
}
