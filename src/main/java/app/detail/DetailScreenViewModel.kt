/*
 * Opens the shared GCTestDB and starts the detail screen's load and delete work in viewModelScope,
 * so both stop when the view model is cleared.
 */
package app.detail

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.route.LocationEntity
import app.route.RouteEntity
import com.calronix.runningmeter.models.GCTestDB
import kotlinx.coroutines.launch

/** Loads a route's locations for the detail screen, and deletes the route. */
class DetailScreenViewModel(application: Application) : AndroidViewModel(application), RouteViewModelBase {
    val db: GCTestDB = GCTestDB.getInstance(application.applicationContext)
    lateinit var route: RouteEntity
    var locations: List<LocationEntity> = emptyList()

    override fun observe(route: RouteEntity, observer: Observer<List<LocationEntity>>) {
        this.route = route
        // The callback reads the locations field when it runs, so the observer gets whatever that
        // field holds at that moment.
        viewModelScope.launch { DetailLoadContinuation(this@DetailScreenViewModel, route) { observer.onChanged(locations) }() }
    }

    override fun delete(route: RouteEntity, block: () -> Unit) {
        // DeleteRouteContinuation gets only the view model and block, so the route has to be
        // stored here first.
        this.route = route
        viewModelScope.launch { DeleteRouteContinuation(this@DetailScreenViewModel, block)() }
    }
}
