/*
 * Runs the permission and activity-result contracts under Robolectric. It checks how
 * RequestMultiplePermissions builds its request intent, answers without asking when nothing is
 * missing, and turns returned names and grant codes into a map. It also checks how
 * StartActivityForResult passes its intent through and wraps the result. Permissions are granted
 * on the application's shadow, so checks made through any activity see them.
 */
package activityresult.contracts;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ContractsTest {
    private static final String FINE = Manifest.permission.ACCESS_FINE_LOCATION;
    private static final String COARSE = Manifest.permission.ACCESS_COARSE_LOCATION;
    /**
     * The extra key under which the request intent carries the permission names, and under which
     * the returned intent lists them.
     */
    private static final String PERMISSIONS = "androidx.activity.result.contract.extra.PERMISSIONS";

    private final RequestMultiplePermissions permissions = new RequestMultiplePermissions();

    private ComponentActivity activity() {
        return Robolectric.buildActivity(ComponentActivity.class).setup().get();
    }

    @Test
    public void requestIntentCarriesThePermissions() {
        String[] asked = {FINE, COARSE};
        Intent intent = permissions.createIntent(activity(), asked);
        assertEquals("androidx.activity.result.contract.action.REQUEST_PERMISSIONS", intent.getAction());
        assertArrayEquals(asked, intent.getStringArrayExtra(PERMISSIONS));
    }

    @Test
    public void synchronousResultAnswersOnlyWhenNothingNeedsAsking() {
        ComponentActivity activity = activity();
        // An empty request has nothing to ask, so a result holding an empty map comes back at
        // once.
        assertEquals(Map.of(), permissions.getSynchronousResult(activity, new String[0]).value);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(FINE);
        // With COARSE still missing there is no synchronous result, so the request would have to
        // go to the system.
        assertNull(permissions.getSynchronousResult(activity, new String[]{FINE, COARSE}));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(COARSE);
        assertEquals(Map.of(FINE, true, COARSE, true), permissions.getSynchronousResult(activity, new String[]{FINE, COARSE}).value);
    }

    @Test
    public void parseResultPairsNamesWithGrantsAndCancelGivesEmpty() {
        // The names include a null and a fourth name with no grant code. Nulls are dropped before
        // pairing, so FINE meets GRANTED and COARSE meets DENIED, while extra.name, left without a
        // code, stays out of the map.
        Intent data = new Intent()
                .putExtra(PERMISSIONS, new String[]{FINE, null, COARSE, "extra.name"})
                .putExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS",
                        new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals(Map.of(FINE, true, COARSE, false), permissions.parseResult(data, Activity.RESULT_OK));
        // A cancelled result gives an empty map whatever the intent holds.
        assertEquals(Map.of(), permissions.parseResult(data, Activity.RESULT_CANCELED));
    }

    @Test
    public void startActivityForResultPassesIntentAndKeepsCodeAndData() {
        StartActivityForResult contract = new StartActivityForResult();
        Intent intent = new Intent("some.action");
        assertSame(intent, contract.createIntent(activity(), intent));

        ActivityResult result = (ActivityResult) contract.parseResult(intent, Activity.RESULT_FIRST_USER);
        assertEquals(Activity.RESULT_FIRST_USER, result.getResultCode());
        assertSame(intent, result.getData());
    }
}
