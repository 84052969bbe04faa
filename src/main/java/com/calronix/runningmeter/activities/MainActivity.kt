/*
 * Sets up main_activity and swaps fragments into content_main: the map screen on a fresh start,
 * then a new map or routes fragment on each button tap.
 */
package com.calronix.runningmeter.activities

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import app.listscreen.RoutesFragment
import app.map.MapFragment
import com.calronix.runningmeter.R

/** Holds content_main: the map screen at start, and the saved routes a tap away. */
class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_activity)
        // After a recreation the fragment manager restores the fragment that was shown, so a map
        // is added only when there is no saved state.
        if (savedInstanceState == null) show(MapFragment())
        ActivityCompat.requireViewById<View>(this, R.id.mapButton).setOnClickListener { show(MapFragment()) }
        ActivityCompat.requireViewById<View>(this, R.id.routesButton).setOnClickListener { show(RoutesFragment()) }
    }

    private fun show(fragment: Fragment) {
        supportFragmentManager.beginTransaction().replace(R.id.content_main, fragment).commit()
    }
}
