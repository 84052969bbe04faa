package com.calronix.runningmeter.services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.location.Location
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.os.Looper
import androidx.core.app.NotificationCompat.Builder as NotificationBuilder
import androidx.localbroadcastmanager.content.LocalBroadcastManager as LocalBroadcaster
import app.checks.Checks
import app.fused.FusedLocationClient
import app.listeners.ListenerRegistry
import app.location.LocationUpdateCallback
import app.route.LocationEntity
import app.timing.ElapsedTimeTask
import com.calronix.runningmeter.activities.MainActivity
import com.calronix.runningmeter.models.GCTestDB
import com.calronix.runningmeter.R
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import java.util.Timer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class LocationService : Service() {
    // declare a global variable of class LocationRequest
    private var locationRequest: LocationRequest? = null

    // declare a global variable of class FusedLocationProviderClient
    private var fusedClient: FusedLocationClient? = null

    // declare a global variable of the class LocationCallback
    private lateinit var locationCallback: LocationUpdateCallback

    // Timer Task
    private var timerTask: ElapsedTimeTask? = null

    // the timer's thread, ended with the run
    private var timer: Timer? = null

    // keep track of the time
    var elapsedSeconds = 0

    // define the start time
    var startTime: Long = 0L
        private set

    // define the distance
    var distance = 0.0
        private set

    // keep track of the last location
    private var lastLocation: Location? = null

    /** Keeps track of all coroutines launched in this service.  */
    private val scope = CoroutineScope(Dispatchers.Main + Job())

    // Provides customized settings for location request
    // Here's we determine the frequency location is done
    // In this case, every 2 seconds
    private val intervalMillis = 2000L

    // how fast can the above frequency be handled
    // In this case, every second
    private val fastestIntervalMillis = 1000L

    // define the ID for notification
    private val notificationId = 1000

    // define the notification
    private val channelId = "locationsChannelID"
    private val channelName = "locationChannel"

    companion object {
        /**
         * Lives in the companion, so it is shared by every instance and is readable without
         * binding.
         */
        var isRunning = false
    }

    // override onBind
    override fun onBind(intent: Intent?): IBinder {
        return binder
    }

    inner class LocalBinder : Binder() {
        fun getService(): LocationService = this@LocationService
    }

    // define the class binder
    private val binder = LocalBinder()

    override fun onCreate() {
        locationCallback = object : LocationUpdateCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                // get the last location collected
                val pos = locationResult.h.lastOrNull()

                if (pos != null) {
                    // Calculate Distance
                    lastLocation?.let { previous ->
                        distance += previous.distanceTo(pos)

                    }
                    lastLocation = pos

                    val newLocation = Intent("com.example.runningmeter.newLocation")
                    newLocation.putExtra("LOCATIONS", pos)
                    val db: GCTestDB = GCTestDB.getInstance(applicationContext)


                    // insert to the table
                    scope.launch {
                        // Rows are keyed by startTime, so startTracking must set it before any
                        // updates arrive. Work runs on the Main dispatcher via the service scope.
                        db.routeDao().insert(LocationEntity(0, startTime, pos.latitude,
                            pos.longitude))
                        // elapsedSeconds and distance are read when the coroutine runs, not when
                        // the fix arrived.
                        db.locationDao().updateMetrics(startTime, elapsedSeconds, distance, 0.0)
                    }


                    LocalBroadcaster.getInstance(this@LocationService).sendBroadcast(newLocation)
                }
            }
        }

    }

    // Starts the foreground notification, the timer and the location updates
    fun startTracking(startTime: Long) {
        //set start time
        this.startTime = startTime
        // reset distance
        this.distance = 0.0
        // and the last run's last point, so the gap to it is not counted
        lastLocation = null
        // check os version
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationIntent = Intent(this, MainActivity::class.java)
            notificationIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later.
            val pendingIntent = PendingIntent.getActivity(
                this, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE
            )
            // Notification channels exist only from Android O. Recreating an existing channel has
            // no effect, so repeated starts are harmless.
            val channel =
                NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH)
            getSystemService(
                NotificationManager::class.java
            )!!.createNotificationChannel(channel)
            val builder = NotificationBuilder(applicationContext, channelId)
            builder.setContentIntent(pendingIntent)
            // Android refuses a foreground notification without a small icon.
            builder.setSmallIcon(R.drawable.walk)
            val notification: Notification = builder.build()
            startForeground(notificationId, notification)
        }
        // The request is built once and reused on later starts.
        if (locationRequest == null) {
            locationRequest =  LocationRequest.create()
            locationRequest!!.setInterval(intervalMillis)
            locationRequest!!.setFastestInterval(fastestIntervalMillis)
            // highest accuracy, at the cost of the most battery being used
            locationRequest!!.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
        }

        fusedClient = FusedLocationClient(this)
        elapsedSeconds = 0
        // A daemon timer does not keep the process alive. The first scheduled tick comes after 1
        // s, then every 1 s.
        val timer = Timer("timer", true)
        val task = ElapsedTimeTask(this@LocationService)
        timer.schedule(task, ( 1 * 1000).toLong(), (1 * 1000).toLong())
        timerTask = task
        this.timer = timer
        // Runs one tick at once on this thread, so ticks fall at 0 s, 1 s, 2 s and so on.
        task.run()
        try {
            locationRequest?.let { request ->
                fusedClient?.requestLocationUpdates(request, locationCallback, Looper.getMainLooper())
            }
            // Set only when the request was issued without throwing. A missing location permission
            // raises SecurityException, which leaves isRunning false.
            isRunning = true
        } catch (unlikely: SecurityException) {
        } catch (unlikely: IllegalArgumentException) {
        }
    }


    // Fires after the Service is stopped, used for resource cleanup
    override fun onDestroy() {
        // remove the listener
        if (fusedClient != null) {
            val callback = locationCallback
            val listenerType = LocationUpdateCallback::class.java.simpleName
            Checks.requireNotEmpty("Listener type must not be empty", listenerType)
            fusedClient!!.unregisterListener(ListenerRegistry.Key(callback, listenerType), 2418)
        }
        // detach the notification
        if (Build.VERSION.SDK_INT > 23) {
            // The int overload exists from API 24. Here 1 is STOP_FOREGROUND_REMOVE, which removes
            // the notification.
            stopForeground(1)
        } else {
            // Older releases accept only the boolean form, where true removes the notification.
            stopForeground(true)
        }
        timerTask?.cancel()
        timer?.cancel()
        isRunning = false
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return super.onStartCommand(intent, flags, startId)
    }


    fun endTracking(){
        // The timer is cancelled before broadcasting, so the reported elapsedSeconds is final.
        timerTask?.cancel()
        val timeIntent = Intent("com.example.runningmeter.timeEnd")
        timeIntent.putExtra("TIME", elapsedSeconds)
        LocalBroadcaster.getInstance(this).sendBroadcast(timeIntent)
        onDestroy()
    }
}
