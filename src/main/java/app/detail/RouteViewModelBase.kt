package app.detail

import androidx.lifecycle.Observer
import app.route.LocationEntity
import app.route.RouteEntity

/** What the detail screen asks of its view model. */
interface RouteViewModelBase {
    fun observe(route: RouteEntity, observer: Observer<List<LocationEntity>>)

    fun delete(route: RouteEntity, block: () -> Unit)
}
