package app.detail

import androidx.lifecycle.Observer
import app.route.LocationEntity
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import mapmodel.LineOptions

/** Draws a saved route's line on the detail map and moves the camera to its start. */
class RouteObserver(private val fragment: DetailFragment) : Observer<List<LocationEntity>> {
    override fun onChanged(value: List<LocationEntity>) {
        val map = fragment.map ?: return
        val line = LineOptions()
        value.mapTo(line.points) { LatLng(it.latitude, it.longitude) }
        map.delegate.addPolyline(line)
        line.points.firstOrNull()?.let { map.delegate.moveCamera(CameraUpdateFactory.delegate.newLatLng(it)) }
    }
}
