package app.map

import com.calronix.runningmeter.models.GCTestDB
import com.google.android.gms.maps.GoogleMap
import kotlinx.coroutines.CoroutineScope

/** Once a run is saved, clears what it left so the next run starts clean. */
class ResetRunTask(
    db: GCTestDB,
    private val viewModel: RunViewModel,
    private val gMap: GoogleMap
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        gMap.delegate.clear()
        viewModel.polylineOptions.points.clear()
        viewModel.marker = null
        viewModel.activeRun = null
        viewModel.distance = 0
    }
}
