package app.timing

import com.calronix.runningmeter.services.LocationService
import java.util.TimerTask

/** The service's run timer: each tick adds one second to its elapsed time. */
class ElapsedTimeTask(private val service: LocationService) : TimerTask() {
    override fun run() {
        service.elapsedSeconds++
    }
}
