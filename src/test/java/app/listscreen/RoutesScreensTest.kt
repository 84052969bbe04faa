/*
 * Drives MainActivity under Robolectric through its map, route list and route detail screens. It
 * stores routes directly in the database and waits for the screens' asynchronous loads. Each test
 * starts from a fresh activity showing the map, and tearDown puts back the default locale and
 * calls reset.
 */
package app.listscreen

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.detail.DetailFragment
import app.map.MapFragment
import app.route.LocationEntity
import app.route.RouteEntity
import com.calronix.runningmeter.R
import com.calronix.runningmeter.TestHost.bindLikeAndroid
import com.calronix.runningmeter.TestHost.db
import com.calronix.runningmeter.TestHost.reset
import com.calronix.runningmeter.TestHost.routes
import com.calronix.runningmeter.TestHost.waitUntil
import com.calronix.runningmeter.activities.MainActivity
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class RoutesScreensTest {
    /**
     * Built and set up at construction, so every test begins after onCreate has shown MapFragment.
     */
    private val host = Robolectric.buildActivity(MainActivity::class.java).setup()
    private val activity get() = host.get()
    /**
     * Kept so that tests which switch the default locale can restore it.
     */
    private val locale = Locale.getDefault()

    init {
        bindLikeAndroid()
    }

    @After
    fun tearDown() {
        Locale.setDefault(locale)
        reset()
    }

    private fun shown() = activity.supportFragmentManager.findFragmentById(R.id.content_main)

    private fun openList(): RoutesFragment {
        activity.findViewById<View>(R.id.routesButton)!!.performClick()
        // The button commits a fragment transaction, which runs only once the main looper is
        // idled.
        shadowOf(Looper.getMainLooper()).idle()
        return shown() as RoutesFragment
    }

    private fun store(alias: String, distance: Double?, time: Int, vararg points: LatLng): RouteEntity = runBlocking {
        // Id 0 is passed and then replaced by the id that insert returns, so the locations stored
        // below point at this route.
        val route = RouteEntity(0, alias, distance, time, "01/12/2026 08:00:00", 0.0)
        route.id = db().locationDao().insert(route)
        points.forEach { db().routeDao().insert(LocationEntity(0, route.id, it.latitude, it.longitude)) }
        route
    }

    /** Lays the list out, as a screen would, and gives its rows. */
    private fun rows(list: RecyclerView): List<View> {
        // RecyclerView creates no child rows until it is measured and laid out, so the list is
        // given an exact 1080 by 1920 area first.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun openDetail(): DetailFragment {
        val list = openList()
        // Routes load asynchronously, so the row is clicked only once the adapter holds the single
        // stored route.
        waitUntil { list.binding.routesList.adapter?.itemCount == 1 }
        rows(list.binding.routesList)[0].performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return shown() as DetailFragment
    }

    private fun View.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    @Test
    fun theMapScreenAndTheListSwitchBackAndForth() {
        assertTrue(shown() is MapFragment)
        openList()
        activity.findViewById<View>(R.id.mapButton)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shown() is MapFragment)
    }

    @Test
    fun withNoRoutesThePlaceholderShows() {
        val list = openList()
        waitUntil { list.binding.emptyView.visibility == View.VISIBLE }
        assertEquals(View.GONE, list.binding.routesList.visibility)
    }

    @Test
    fun savedRoutesAreListedNewestFirst() {
        store("Older", 1000.0, 60)
        store("Newer", 2000.0, 120)
        val list = openList()
        waitUntil { list.binding.routesList.adapter?.itemCount == 2 }

        assertEquals(View.GONE, list.binding.emptyView.visibility)
        // Newer was stored second, and the list is expected to put it first.
        assertEquals(listOf("Newer", "Older"), rows(list.binding.routesList).map { it.text(R.id.alias) })
    }

    @Test
    fun aRouteOpensOnItsDetailAndBackReturnsToTheList() {
        store("Hills", 5234.0, 3725, LatLng(40.0, -3.0), LatLng(40.01, -3.01))
        val detail = openDetail()
        // 5234.0 meters is expected as 5.234 km, and 3725 seconds as 01:02:05, that is 1 hour, 2
        // minutes and 5 seconds.
        assertEquals(activity.getString(R.string.distance, "5.234"), detail.binder.distance.text.toString())
        assertEquals(activity.getString(R.string.timeData, "01:02:05"), detail.binder.timeText.text.toString())
        waitUntil { detail.map?.delegate?.lines?.isNotEmpty() == true }
        assertEquals(listOf(LatLng(40.0, -3.0), LatLng(40.01, -3.01)), detail.map!!.delegate.lines[0])

        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shown() is RoutesFragment)
    }

    @Test
    fun leavingTheListBeforeItsRoutesLoadKeepsTheApp() {
        val thread = Thread.currentThread()
        val handler = thread.uncaughtExceptionHandler
        var crash: Throwable? = null
        // Collects any crash thrown while the screens switch; the previous handler goes back in
        // finally.
        thread.setUncaughtExceptionHandler { _, e -> crash = e }
        try {
            activity.findViewById<View>(R.id.routesButton)!!.performClick()
            activity.supportFragmentManager.executePendingTransactions()
            // The list is left right after opening it, with no idle in between, so any of its
            // pending work runs only after it has been replaced.
            activity.findViewById<View>(R.id.mapButton)!!.performClick()
            activity.supportFragmentManager.executePendingTransactions()
            shadowOf(Looper.getMainLooper()).idle()
        } finally {
            thread.uncaughtExceptionHandler = handler
        }
        assertNull(crash)
        assertTrue(shown() is MapFragment)
    }

    @Test
    fun theDetailShowsTheDistanceOnceInADecimalCommaLocaleOnANewViewAndAfterARestart() {
        // Germany uses a decimal comma, yet the distance is expected with a point.
        Locale.setDefault(Locale.GERMANY)
        store("Hills", 5234.5, 3725)
        val detail = openDetail()
        val distance = activity.getString(R.string.distance, "5.235")
        assertEquals(distance, detail.binder.distance.text.toString())

        // Detaching and attaching rebuilds the fragment's view, and recreate below rebuilds the
        // whole activity; each time the text must hold the distance exactly once.
        activity.supportFragmentManager.beginTransaction().detach(detail).commitNow()
        activity.supportFragmentManager.beginTransaction().attach(detail).commitNow()
        assertEquals(distance, detail.binder.distance.text.toString())

        host.recreate()
        assertEquals(distance, (shown() as DetailFragment).binder.distance.text.toString())
    }

    @Test
    fun aRouteWithNoDistanceOpensAtNoKilometres() {
        store("Still", null, 60)
        // A null distance is expected to show as 0.0.
        assertEquals(activity.getString(R.string.distance, "0.0"), openDetail().binder.distance.text.toString())
    }

    @Test
    fun deletingARouteRemovesItWithItsLocationsAndReturnsToTheList() {
        val route = store("Park", 800.0, 300, LatLng(40.0, -3.0))
        openDetail().binder.delete.performClick()
        // Deleting ends on the list screen; afterwards both the routes and the deleted route's
        // locations must be gone.
        waitUntil { shown() is RoutesFragment }
        assertTrue(routes().isEmpty())
        assertTrue(runBlocking { db().routeDao().getLocationsByRoute(route.id) }.isEmpty())
    }
}
