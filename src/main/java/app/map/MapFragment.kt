/*
 * Runs the map screen that starts and stops run tracking through a bound LocationService and shows
 * the elapsed time of the current run. A tap on the track button goes to TrackToggleListener,
 * which checks permission and GPS and then calls startLocationTracking to start and bind the
 * service. When the service connects, a fresh route row is inserted on an IO coroutine, and then,
 * back on the main thread, its points are observed with mapCallbacks and its id is handed to the
 * service. Local broadcasts, registered in onStart and unregistered in onStop, carry elapsed-time
 * updates into the header. viewModel is set in onCreate and must exist before onCreateView reads
 * it.
 */
package app.map

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.calronix.runningmeter.R
import com.calronix.runningmeter.models.GCTestDB
import com.calronix.runningmeter.services.LocationService
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment

import java.util.Date

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import app.route.RouteEntity as Route
import app.databinding.LocationPermissionScreenBinding
import app.databinding.MapFragmentBinding
import app.permission.PermissionDialogListener
import interstitial.Interstitial

class MapFragment : Fragment(), OnMapReadyCallback {
	lateinit var viewModel: RunViewModel
	/**
	 * Holds the bound service only while connected; it stays null until onServiceConnected runs,
	 * so calls through it are skipped before binding.
	 */
	@JvmField var locationService: LocationService? = null
	/**
	 * Assigned only in onMapReady; touching it earlier, as TrackToggleListener does when starting
	 * a run, throws UninitializedPropertyAccessException.
	 */
	lateinit var gMap: GoogleMap
	lateinit var binder: MapFragmentBinding
	@JvmField var interstitialAd: Interstitial? = null

	@JvmField val tag = "MapFragment"
	/**
	 * Observer that receives the point list of the active route once saveRoute subscribes it.
	 */
	val mapCallbacks = LiveLocationObserver(this)
	val serviceConnection = object: ServiceConnection {
		override fun onServiceConnected(className: ComponentName, service: IBinder) {
			// Only connections whose component class name ends in LocationService are handled; any
			// other binding through this object is ignored.
			if (className.className.endsWith("LocationService")) {
				locationService = (service as LocationService.LocalBinder).getService()
				// Clears the previous run's route, polyline points and counter before a new route
				// is created, so a reconnect starts from an empty track.
				viewModel.activeRun = null
				viewModel.polylineOptions.points.clear()
				viewModel.distance = 0

				// once the new route has an id, watch its points and hand the id to the service
				fun saveRoute() {
					// Relies on activeRun already holding the inserted id, so it may only run
					// after the insert below; it uses the fragment as lifecycle owner, so
					// observation stops with the fragment.
					GCTestDB.getInstance(requireContext()).routeDao()
							.observeByRoute(viewModel.activeRun!!.id)
							.observe(this@MapFragment, mapCallbacks)

					locationService?.startTracking(viewModel.activeRun!!.id)
				}

				val db = GCTestDB.getInstance(viewModel.getApplication<Application>().applicationContext)
				// New route row with id 0L, so the DAO assigns the real id; both text fields get
				// the same formatted current time and the numeric fields start at zero.
				val currentRoute = Route(
						0L,
						viewModel.dateTimeFormat.format(Date()),
						0.0,
						0,
						viewModel.dateTimeFormat.format(Date()),
						0.0
				)

				// The insert runs on Dispatchers.IO, and the returned id is written into the route
				// object before it becomes activeRun; the switch to Main is needed because
				// LiveData.observe must be called on the main thread.
				viewModel.viewModelScope.launch(Dispatchers.IO) {
					viewModel.activeRun = currentRoute.apply { id = db.locationDao().insert(currentRoute) }
					withContext(Dispatchers.Main) {
						saveRoute()
					}
				}
			}
		}

		// Android calls this only when the service connection is lost unexpectedly, not after
		// unbindService, so a normal stop does not pass through here.
		override fun onServiceDisconnected(className: ComponentName) {
			if (className.className.endsWith("LocationService")) {
				locationService?.endTracking()
				locationService = null
			}
		}
	}

	val locationReceiver = object: BroadcastReceiver() {
		override fun onReceive(context: Context, intent: Intent) {
			if (intent.action == "com.example.runningmeter.newLocation") {
				intent.extras?.get("LOCATIONS")
			}

			if (intent.action == "com.example.runningmeter.timeEnd") {
				val extras = intent.extras
				if (extras != null) {
					val time = extras.get("TIME")

					if (time != null) {
						// The extra must be an Int; any other type makes this cast throw inside
						// the receiver.
						val totalSeconds = time as Int
						viewModel.distance = totalSeconds
						// elapsed seconds shown as hh:mm:ss
						val hour = totalSeconds / 3600
						// For example, 3725 seconds gives hour 1, minutes 125 / 60 = 2, seconds
						// 125 % 60 = 5, shown as 01:02:05; a run of 100 hours or more prints three
						// hour digits.
						val minutes = (totalSeconds % 3600) / 60
						val seconds = totalSeconds % 3600 % 60
						val h: String = String.format("%02d", hour)
						val m: String = String.format("%02d", minutes)
						val s: String = String.format("%02d", seconds)
						val res: String = "$h:$m:$s"

						binder.txtTimeData.text = requireContext().resources.getString(R.string.timeData, res)
					}
				}
			}
		}
	}

	/**
	 * Registered as a field initializer because the Activity Result API requires registration
	 * before the fragment is created; grant results go to PermissionResultCallback instead of
	 * onRequestPermissionsResult.
	 */
	val permissionLauncher = registerForActivityResult(
			ActivityResultContracts.RequestMultiplePermissions()
	) { permissions ->
		PermissionResultCallback(this).onActivityResult(permissions)
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		binder = MapFragmentBinding.inflate(inflater)

		// The button's tag is the state that TrackToggleListener compares against, so a new view
		// starts in the stopped state.
		binder.track.tag = viewModel.stoppedStatus

		return binder.root
	}

	override fun onDestroyView() {
		// Leaving the view ends tracking; failures from stopping or unbinding, such as unbinding a
		// service that was never bound, are printed and swallowed so super.onDestroyView still
		// runs.
		try {
			stopLocationTracking()
			if (activity != null) {
				LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(locationReceiver)
			}
		} catch (e: Exception) {
			e.printStackTrace()
		}

		super.onDestroyView()
	}


	override fun onStop() {
		super.onStop()

		if (activity != null) {
			// Removes both registrations of locationReceiver at once; LocalBroadcastManager
			// ignores a receiver that is not registered, so the repeat call in onDestroyView is
			// harmless.
			LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(locationReceiver)
		}
	}


	override fun onStart() {
		super.onStart()

		if (activity != null) {
			// The same receiver is registered under two filters and tells the actions apart in
			// onReceive.
			LocalBroadcastManager.getInstance(requireContext()).registerReceiver(
					locationReceiver,
					IntentFilter("com.example.runningmeter.newLocation")
			)

			LocalBroadcastManager.getInstance(requireContext()).registerReceiver(
					locationReceiver,
					IntentFilter("com.example.runningmeter.timeEnd")
			)
		}
	}


	fun requestLocationPermissions() {
		// On API 30 and above, background location must be requested separately, after coarse and
		// fine are granted, so a first call asks for foreground access and a later call asks for
		// background.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			// background location may only be asked for once foreground location is granted
			if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
					ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
				permissionLauncher.launch(arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION))
			} else {
				permissionLauncher.launch(arrayOf(
						Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION))
			}
		}
		else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
			// API 29 allows all three location permissions in one request, while older releases
			// only need fine location.
			permissionLauncher.launch(arrayOf(
					Manifest.permission.ACCESS_COARSE_LOCATION,
					Manifest.permission.ACCESS_FINE_LOCATION,
					Manifest.permission.ACCESS_BACKGROUND_LOCATION))
		}
		else {
			permissionLauncher.launch(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION))
		}
	}


	/**
	 * Returns true only when fine location is already granted; otherwise it starts a request,
	 * directly or through the rationale dialog, and returns false, so the caller has to try again
	 * later.
	 */
	fun checkLocationPermission(): Boolean {
		if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			// If location permissions have already been denied previously, then display
			// a prompt explaining location permission use before asking again
			if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {

				val permissionFragment = LocationPermissionScreenBinding.inflate(layoutInflater, null, false)

				val permissionDialog = AlertDialog.Builder(requireContext()).run {
					setView(permissionFragment.root)
					create()
				}

				// The allow button calls requestLocationPermissions, with the dialog passed along
				// to the listener.
				with(permissionFragment.allowButton) { setOnClickListener(PermissionDialogListener({ requestLocationPermissions() }, permissionDialog)) }

				permissionDialog.show()
			} else {
				requestLocationPermissions()
			}
			return false
		} else {
			return true
		}
	}


	@SuppressLint("MissingPermission")
	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)
		var mapFragment =
				childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
		mapFragment.getMapAsync(this)

		// the service was still running, so show the running state again
		if (LocationService.isRunning) {
			showTrackingStarted()
		}

		binder.date.text =
				getResources().getString(R.string.dateData, viewModel.dateFormat.format(
						Date()))

		// From here, taps on the button go to TrackToggleListener, which reads the tag set in
		// onCreateView or showTrackingStarted.
		binder.track.setOnClickListener(TrackToggleListener(this))
	}


	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// Scoped to this fragment, so the run state lasts through configuration changes but not
		// beyond the fragment.
		viewModel = ViewModelProvider(this@MapFragment)[RunViewModel::class.java]
	}


	override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
		// retry starting the run once the permission is there
		if (requestCode != 3 && checkLocationPermission()) {
			// Simulates a new tap so TrackToggleListener repeats the start path with the
			// permission now available.
			binder.track.performClick()
		}
	}


	// request code 100 is the location settings resolution
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		if (requestCode == 100) {
			// Tracking starts only when the user accepted the settings change; otherwise a GPS
			// error toast is shown and the button stays stopped.
			if (resultCode == Activity.RESULT_OK) {
				startLocationTracking()
				showTrackingStarted()
			} else {
				Toast.makeText(context, getString(R.string.errorGPS), Toast.LENGTH_SHORT).show()
			}
		}
	}


	@SuppressLint("MissingPermission")
	override fun onMapReady(googleMap: GoogleMap) {
		gMap = googleMap
	}

	/**
	 * Sets up UI to show running state
	 */
	fun showTrackingStarted() {
		binder.let {
			// Switching the tag to running makes the next tap take the stop path in
			// TrackToggleListener.
			it.track.tag = viewModel.runningStatus
			it.track.setImageResource(R.drawable.stop)
			it.header.setVisibility(View.VISIBLE)
			it.subheader.setVisibility(View.VISIBLE)
			it.txtTimeData.setVisibility(View.VISIBLE)
		}

		Toast.makeText(context, getString(R.string.beginRoute), Toast.LENGTH_SHORT).show()
	}


	fun startLocationTracking() {
		val activity = activity
		if (activity != null) {
			val application = activity.application
			// The application context is used for starting and binding, so the binding is not tied
			// to the activity instance.
			val intentService = Intent(
					application,
					LocationService::class.java
			)

			// From API 26 the service has to be started as a foreground service to keep running in
			// the background, and it must then call startForeground itself.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				requireActivity().startForegroundService(intentService)
			} else {
				requireActivity().startService(intentService)
			}

			// BIND_AUTO_CREATE creates the service if needed, and every new connection runs
			// onServiceConnected, which creates a fresh route.
			application.bindService(intentService, serviceConnection, Context.BIND_AUTO_CREATE)
		}
	}

	fun stopLocationTracking() {
		// Ending tracking goes first, while the bound reference still exists; stopping and
		// unbinding follow, and unbindService throws if nothing is bound, which the catch absorbs.
		locationService?.endTracking()
		try {
			val activity = activity
			if (activity != null) {
				activity.application.run {
					stopService(Intent(this, LocationService::class.java))
					unbindService(serviceConnection)
				}
			}
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}
}
