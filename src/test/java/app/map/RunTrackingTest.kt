/*
 * Drives the map screen of MainActivity under Robolectric through a whole run. The track button
 * starts LocationService, simulated GPS fixes are stored and drawn, and a second click stops the
 * service and opens a dialog that names the route. The permission, rationale and GPS-settings
 * paths decide whether a start happens at all. Setup hands the activity one concrete service
 * instance, so the tests read that instance's state directly. tearDown resets the shared database,
 * the view model factory and the running flag, and the helpers wait by idling the main looper.
 */
package app.map

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import app.route.RouteEntity
import com.calronix.runningmeter.R
import com.calronix.runningmeter.TestHost.bindLikeAndroid
import com.calronix.runningmeter.TestHost.db
import com.calronix.runningmeter.TestHost.reset
import com.calronix.runningmeter.TestHost.routes
import com.calronix.runningmeter.TestHost.waitUntil
import com.calronix.runningmeter.activities.MainActivity
import com.calronix.runningmeter.services.LocationService
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.TimerTask

@RunWith(RobolectricTestRunner::class)
class RunTrackingTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * FusedLocationClient listens to this manager's GPS provider, so simulateLocation here reaches
     * the service as a LocationResult.
     */
    private val locationManager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    private lateinit var service: LocationService
    private lateinit var activity: FragmentActivity
    private lateinit var screen: MapFragment

    @Before
    fun openMapScreen() {
        // The host hands the service's binder to bindService, as Android does.
        bindLikeAndroid()
        service = Robolectric.buildService(LocationService::class.java).create().get()
        // This is registered before the activity is built, so a bind made during setup already
        // resolves to this service's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, LocationService::class.java), service.onBind(null))
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        screen = activity.supportFragmentManager.findFragmentById(R.id.content_main) as MapFragment
    }

    @After
    fun tearDown() = reset()

    private fun grantLocation() = shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)

    private fun startRun() {
        grantLocation()
        screen.binder.track.performClick()
        // Waits for both the service's running flag and a set interstitial ad, idling the main
        // looper between checks for up to ten seconds.
        waitUntil { LocationService.isRunning && screen.interstitialAd != null }
    }

    private fun stopRun(): AlertDialog {
        screen.binder.track.performClick()
        // Idling first lets any work the click posted to the main looper, such as showing the
        // dialog, run before the latest alert dialog is read.
        shadowOf(Looper.getMainLooper()).idle()
        return ShadowAlertDialog.getLatestAlertDialog()
    }

    private fun fix(latitude: Double, longitude: Double, seconds: Long) {
        val location = Location(LocationManager.GPS_PROVIDER).apply {
            this.latitude = latitude
            this.longitude = longitude
            accuracy = 5f
            // Time and elapsed realtime move ahead together by seconds: with seconds = 3, time is
            // now + 3000 ms and elapsedRealtimeNanos is (elapsedRealtime + 3000) * 1 000 000, so
            // later fixes carry later stamps on both clocks.
            time = System.currentTimeMillis() + seconds * 1000
            elapsedRealtimeNanos = (SystemClock.elapsedRealtime() + seconds * 1000) * 1_000_000
        }
        shadowOf(locationManager).simulateLocation(location)
    }

    private fun lastToast() = ShadowToast.getTextOfLatestToast()

    @Test
    fun startingARunTracksInTheForegroundUnderANewRoute() {
        startRun()

        assertNotNull(shadowOf(service).lastForegroundNotification)
        assertEquals(listOf(screen.viewModel.activeRun!!.id), routes().map { it.id })
        assertEquals(screen.viewModel.runningStatus, screen.binder.track.tag)
        assertEquals(R.drawable.stop, shadowOf(screen.binder.track.drawable).createdFromResId)
        assertEquals(app.getString(R.string.beginRoute), lastToast())
    }

    @Test
    fun eachFixIsStoredUnderTheRunAndDrawn() {
        startRun()
        // The run's timer is stopped so the seconds that the speed is worked out from hold still.
        (LocationService::class.java.getDeclaredField("timerTask").apply { isAccessible = true }.get(service) as TimerTask).cancel()
        val routeId = screen.viewModel.activeRun!!.id
        fix(40.0, -3.0, 3)
        fix(40.001, -3.0, 6)
        val map = screen.gMap.delegate
        // The two fixes are 0.001 degrees of latitude apart, about 111 m, so a stored distance
        // above 100 m shows the second fix was counted, and a line of two points shows both were
        // drawn.
        waitUntil { map.lines.lastOrNull()?.size == 2 && routes().single().distance!! > 100.0 }

        val stored = runBlocking { db().routeDao().getLocationsByRoute(routeId) }
        assertEquals(listOf(routeId, routeId), stored.map { it.routeId })
        assertEquals(listOf(LatLng(40.0, -3.0), LatLng(40.001, -3.0)), map.lines.last())
        assertEquals(1, map.markers.size)
        assertEquals(LatLng(40.001, -3.0), map.markers[0].position)
        assertEquals(LatLng(40.001, -3.0), map.cameraTarget)
        assertTrue(screen.binder.distanceLabel.text.endsWith(" km"))
        val format = DecimalFormat("#.##").apply { roundingMode = RoundingMode.CEILING }
        // Recomputes the label as km per hour from the service's own distance and frozen seconds,
        // rounded up to two decimals: a value of 2.341 shows as 2.35 and 4.0 as 4.
        val speed = format.format(service.distance / 1000 / (service.elapsedSeconds / 3600.0))
        assertEquals(app.getString(R.string.speed, speed), screen.binder.speedLabel.text.toString())
    }

    @Test
    fun stoppingEndsTheServiceShowsTheTimeAndAsksForAName() {
        startRun()
        val dialog = stopRun()

        assertFalse(LocationService.isRunning)
        assertTrue(shadowOf(service).isForegroundStopped)
        assertEquals(R.drawable.walk, shadowOf(screen.binder.track.drawable).createdFromResId)
        val s = service.elapsedSeconds
        // Formats the elapsed seconds as hours, minutes and seconds: 3725 s gives 01:02:05.
        val time = String.format("%02d:%02d:%02d", s / 3600, s % 3600 / 60, s % 60)
        assertEquals(app.getString(R.string.timeData, time), screen.binder.txtTimeData.text.toString())
        assertTrue(dialog.isShowing)
        assertEquals(app.getString(R.string.nameDialogTitle), shadowOf(dialog).title)
    }

    @Test
    fun theNameIsRequiredThenStoredAndTheRunIsReset() {
        startRun()
        val dialog = stopRun()
        val save = dialog.getButton(DialogInterface.BUTTON_POSITIVE)

        // An empty name is refused: the toast repeats the dialog title and the dialog stays open.
        save.performClick()
        assertEquals(app.getString(R.string.nameDialogTitle), lastToast())
        assertTrue(dialog.isShowing)

        (shadowOf(dialog).view as EditText).setText("Morning run")
        save.performClick()
        // The test waits for the dialog to close, idling the main looper, before it reads the
        // stored alias.
        waitUntil { !dialog.isShowing }
        assertEquals("Morning run", routes().single().alias)
        // After saving, the view model has no active run, and the polyline, the map lines and the
        // ad are all cleared.
        assertNull(screen.viewModel.activeRun)
        assertTrue(screen.viewModel.polylineOptions.points.isEmpty())
        assertTrue(screen.gMap.delegate.lines.isEmpty())
        assertNull(screen.interstitialAd)
    }

    @Test
    fun aSecondRunOfTheServiceCountsNoDistanceFromTheFirstRunsLastPoint() {
        grantLocation()
        // Two empty routes are inserted through locationDao, which takes RouteEntity rows here,
        // and the service is then driven directly without the screen.
        val (first, second) = List(2) { runBlocking { db().locationDao().insert(RouteEntity()) } }
        service.startTracking(first)
        fix(40.0, -3.0, 3)
        waitUntil { runBlocking { db().routeDao().getLocationsByRoute(first) }.isNotEmpty() }
        service.endTracking()

        service.startTracking(second)
        fix(41.0, -3.0, 6)
        waitUntil { runBlocking { db().routeDao().getLocationsByRoute(second) }.isNotEmpty() }
        // The fixes lie one degree of latitude apart, about 111 km, so a zero distance shows the
        // second run's first fix was not measured from the first run's last point.
        assertEquals(0.0, service.distance, 0.0)
    }

    /** Answers the app's one permission request as the user would. */
    private fun answerPermissionRequest(result: Int) {
        val request = shadowOf(activity).lastRequestedPermission
        // The request must list coarse before fine location, and both are answered with the same
        // result.
        assertArrayEquals(arrayOf(ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION), request.requestedPermissions)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(result, result))
    }

    @Test
    fun aDeniedPermissionToasts() {
        screen.binder.track.performClick()
        // Captured before answering, so the identity check below shows that no new request was
        // made.
        val request = shadowOf(activity).lastRequestedPermission
        answerPermissionRequest(PackageManager.PERMISSION_DENIED)
        assertEquals(app.getString(R.string.accept_permisses), lastToast())
        // A denial is not asked again at once.
        assertSame(request, shadowOf(activity).lastRequestedPermission)
        assertFalse(LocationService.isRunning)
    }

    @Test
    fun aGrantedPermissionRetriesTheStart() {
        screen.binder.track.performClick()
        // Robolectric's granted set is updated as well, because answering through
        // onRequestPermissionsResult grants nothing by itself.
        grantLocation()
        answerPermissionRequest(PackageManager.PERMISSION_GRANTED)
        waitUntil { LocationService.isRunning }
    }

    @Test
    fun theRationaleDialogsAllowButtonAsksForThePermission() {
        // With a rationale due for fine location, the click shows the app's own dialog and makes
        // no request until its allow button is pressed.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(ACCESS_FINE_LOCATION, true)
        screen.binder.track.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertNull(shadowOf(activity).lastRequestedPermission)

        dialog.findViewById<Button>(R.id.allowButton)!!.performClick()
        assertFalse(dialog.isShowing)
        assertNotNull(shadowOf(activity).lastRequestedPermission)
    }

    @Test
    fun withGpsOffTheSettingsResolutionDecidesTheStart() {
        grantLocation()
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        screen.binder.track.performClick()
        // With GPS off, the start goes through a settings resolution launched as an IntentSender
        // request, which the test answers by hand.
        waitUntil { shadowOf(activity).lastIntentSenderRequest != null }
        val resolution = shadowOf(activity).lastIntentSenderRequest

        shadowOf(activity).callOnActivityResult(resolution.requestCode, Activity.RESULT_CANCELED, null)
        assertEquals(app.getString(R.string.errorGPS), lastToast())
        assertFalse(LocationService.isRunning)

        screen.binder.track.performClick()
        // The identity comparison proves the second click launched a fresh resolution, which an OK
        // result then turns into a running service.
        waitUntil { shadowOf(activity).lastIntentSenderRequest !== resolution }
        shadowOf(activity).callOnActivityResult(shadowOf(activity).lastIntentSenderRequest.requestCode, Activity.RESULT_OK, null)
        waitUntil { LocationService.isRunning }
    }
}
