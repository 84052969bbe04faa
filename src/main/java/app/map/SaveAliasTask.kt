package app.map

import android.app.Application
import com.calronix.runningmeter.models.GCTestDB
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Stores the alias and the current date for the active run, then runs onSaved on the main thread. */
class SaveAliasTask(
    private val viewModel: RunViewModel,
    private val alias: String,
    private val onSaved: () -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val db = GCTestDB.getInstance(viewModel.getApplication<Application>().applicationContext)
        db.locationDao().updateDateAndAlias(viewModel.activeRun!!.id, viewModel.dateTimeFormat.format(Date()), alias)
        withContext(Dispatchers.Main) { onSaved() }
    }
}
