/*
 * Checks that NetworkMonitor, once it has a listener, reads the network state when a connectivity
 * broadcast arrives and publishes it. It also checks that removing that listener unregisters the
 * receiver.
 */
package app.connectivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NetworkMonitorTest {
    @Test
    public void publishesTheStateReadOnAConnectivityBroadcast() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected mobile network marked as roaming, so isNotRoaming is expected to be false.
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        info.setRoaming(true);
        shadowOf(cm).setActiveNetworkInfo(info);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        // The validated capability on the active network is what makes isValidated true.
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), capabilities);

        // Runnable::run runs each publish on the calling thread, so published is filled before the
        // assertion.
        NetworkMonitor monitor = new NetworkMonitor(app, Runnable::run);
        List<Object> published = new ArrayList<>();
        BroadcastTracker.Listener<Object> listener = published::add;
        monitor.addListener(listener);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Broadcasts are delivered on the main looper, so the looper is idled to run the receiver.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(new NetworkState(true, true, true, false)), published);

        // The receiver is registered only while there are listeners.
        monitor.removeListener(listener);
        // The monitor had a single listener, so removing it leaves no receiver for the action.
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)).isEmpty());
    }
}
