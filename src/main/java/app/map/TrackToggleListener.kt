/*
 * Handles taps on the track button, using the view's tag to choose between starting and stopping a
 * run. On start, it checks location permission, loads an interstitial, clears the map and tests
 * the GPS provider. With GPS on, tracking starts at once; with GPS off, a location-settings check
 * is sent and its result goes to ResolutionCallback. On stop, it resets the button, stops the
 * service and opens a dialog asking for a name for the route, handled by AliasDialogShowListener.
 */
package app.map

import android.app.AlertDialog
import android.content.Context
import android.location.LocationManager
import android.os.RemoteException
import android.view.View
import android.widget.EditText

import com.calronix.runningmeter.R
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import interstitial.Interstitial
import mapmodel.RemoteCallException

class TrackToggleListener(val fragment: MapFragment): View.OnClickListener {
    override fun onClick(view: View) {
		with(fragment) {
			var tag = view.tag
			if (tag == viewModel.stoppedStatus) {
				// When permission is missing, the click does nothing more; the permission flow
				// retries the click afterwards.
				if (checkLocationPermission()) {
					var adRequest = AdRequest.Builder().build()
					Interstitial.load(requireContext(), getString(R.string.announcement_id), adRequest, AdLoadCallback(fragment))
					try {
						// Remote failures from the map delegate are rethrown as
						// RemoteCallException, and this needs gMap to be initialised already.
						gMap.delegate.clear()
					} catch (e: RemoteException) {
						throw RemoteCallException(e)
					}
					try {
						gMap.delegate.v1()
					} catch (e: RemoteException) {
						throw RemoteCallException(e)
					}
					var systemService = requireContext().getSystemService(Context.LOCATION_SERVICE)
					var locationManager = systemService as LocationManager
					var isLocationEnabled =  locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
					// Only the GPS provider is checked, so network-only location still counts as
					// off and takes the settings path.
					if (isLocationEnabled) {
						startLocationTracking()
						showTrackingStarted()
					} else {
						var locationRequest = LocationRequest.create()
						with(locationRequest) {
							priority = LocationRequest.PRIORITY_HIGH_ACCURACY
						}
						// GPS is off: ask the location settings to be checked and resolved
						val builder = LocationSettingsRequest.Builder().addLocationRequest(locationRequest)
						val task = LocationServices.getSettingsClient(requireActivity()).checkLocationSettings(builder.build())
						// The settings check runs asynchronously, so tracking is started later by
						// ResolutionCallback or by onActivityResult after a resolution.
						task.addOnCompleteListener(ResolutionCallback(fragment))
					}
				}
			} else {
				binder.track.setImageResource(R.drawable.walk)
				view.tag = viewModel.stoppedStatus
				stopLocationTracking()
				var input = EditText(context)
				var builder = AlertDialog.Builder(context)
						.setView(input)
						.setPositiveButton(getString(R.string.save), null)
				val dialog = builder.create()
				with(dialog) {
					// Touching outside the dialog does not close it, so the naming step cannot be
					// skipped that way.
					setCanceledOnTouchOutside(false)
					setTitle(getString(R.string.nameDialogTitle))
					setOnShowListener(AliasDialogShowListener(dialog, input, fragment))
					dialog.show()
				}
			}
		}
    }
}
