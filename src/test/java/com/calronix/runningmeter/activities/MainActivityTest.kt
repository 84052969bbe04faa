/*
 * Starts MainActivity under Robolectric and checks that its content area holds the map fragment,
 * showing today's date, a visible track button tagged as stopped and a map object already set.
 */
package com.calronix.runningmeter.activities

import app.map.MapFragment
import com.calronix.runningmeter.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun startsOnTheMapScreen() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val screen = activity.supportFragmentManager.findFragmentById(R.id.content_main) as MapFragment

        // Today's date is formatted here in the default locale as day/month/year, matching the
        // label the fragment fills in.
        val today = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(Date())
        assertEquals(activity.getString(R.string.dateData, today), screen.binder.date.text.toString())
        assertTrue(screen.binder.track.isShown)
        assertEquals(screen.viewModel.stoppedStatus, screen.binder.track.tag)
        assertNotNull(screen.gMap)
        println("Running Meter started: ${screen.binder.date.text}, track button shown, map ready")
    }
}
