package com.calronix.runningmeter

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.route.RouteEntity
import com.calronix.runningmeter.models.GCTestDB
import com.calronix.runningmeter.services.LocationService
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** What the app's tests share: the database as the app reaches it, and waiting on its background work. */
object TestHost {
    fun db(): GCTestDB = GCTestDB.getInstance(RuntimeEnvironment.getApplication())

    /** Android calls onServiceDisconnected only when a bound service dies, not on unbindService. */
    fun bindLikeAndroid() = shadowOf(RuntimeEnvironment.getApplication()).setUnbindServiceCallsOnServiceDisconnected(false)

    /**
     * The shared instance, its file and the run state go with each test, and so does the view
     * model factory that lifecycle keeps for the process: it holds the first test's application.
     */
    fun reset() {
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance")
            .apply { isAccessible = true }.set(null, null)
        GCTestDB.instance?.close()
        GCTestDB.instance = null
        RuntimeEnvironment.getApplication().deleteDatabase("GCTestDB")
        LocationService.isRunning = false
    }

    /** Runs the main looper until the condition holds: Room works on its own threads. */
    fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    fun <T> LiveData<T>.await(): T {
        val observer = Observer<T> {}
        observeForever(observer)
        waitUntil { value != null }
        removeObserver(observer)
        return value!!
    }

    fun routes(): List<RouteEntity> = db().locationDao().observeAll().await()
}
