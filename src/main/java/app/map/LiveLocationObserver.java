/*
 * Redraws the current run on the map each time the observed list of stored locations changes, then
 * updates the distance and speed labels. The points of the active run are rebuilt into the view
 * model's shared polyline options. The map is then cleared and the line drawn again, the camera
 * moves to the newest point, and the single position marker is replaced. Distance comes from the
 * bound location service and is divided by 1000. Speed divides that result by the elapsed hours,
 * which are taken from the seconds kept in the view model's distance field.
 */
package app.map;

import android.os.RemoteException;

import androidx.lifecycle.Observer;

import com.calronix.runningmeter.R;
import com.calronix.runningmeter.services.LocationService;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;

import app.checks.Checks;
import app.databinding.MapFragmentBinding;
import kotlin.collections.CollectionsKt;
import mapdelegates.CameraFactoryDelegate;
import mapdelegates.MapDelegate;
import mapmodel.LineOptions;
import mapmodel.MapMarker;
import mapmodel.MarkerSpec;
import mapmodel.RemoteCallException;
import app.route.LocationEntity;
import app.route.RouteEntity;
import wrapping.WrappedObject;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.ParsePosition;
import java.util.Iterator;
import java.util.List;

public final class LiveLocationObserver implements Observer {
    public final MapFragment screen;

    public LiveLocationObserver(MapFragment mapFragment) {
        this.screen = mapFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        List pointsList = (List) obj;
        // An empty list leaves the map and labels unchanged; the first element is read below.
        if (pointsList.isEmpty()) {
            return;
        }
        RouteEntity routeEntity = this.screen.viewModel.activeRun;
        // Only locations that belong to the active run are drawn.
        if (!(routeEntity != null && ((LocationEntity) CollectionsKt.first(pointsList)).routeId == routeEntity.id)) {
            return;
        }
        RunViewModel viewModel = this.screen.viewModel;
        GoogleMap gMap = this.screen.gMap;
        MapDelegate mapDelegate = gMap.delegate;
        if (!pointsList.isEmpty()) {
            LineOptions polylineOptions = viewModel.polylineOptions;
            // The options object lives in the view model and is reused, so the points of the
            // previous redraw must be removed or the line would keep every old copy.
            polylineOptions.points.clear();
            LocationEntity lastLocation = (LocationEntity) CollectionsKt.last(pointsList);
            Iterator it = pointsList.iterator();
            while (it.hasNext()) {
                LocationEntity location = (LocationEntity) it.next();
                LatLng point = new LatLng(location.latitude, location.longitude);
                Checks.checkNotNullWithMessage(polylineOptions.points, "point must not be null.");
                polylineOptions.points.add(point);
            }
            try {
                // Clearing the map removes the previous polyline and marker, so each redraw shows
                // one line.
                mapDelegate.clear();
            } catch (RemoteException e) {
                // Remote failures of the map delegate are rethrown unchecked as
                // RemoteCallException, here and in the calls below.
                throw new RemoteCallException(e);
            }
            try {
                Checks.checkNotNull(mapDelegate.addPolyline(polylineOptions));
            } catch (RemoteException e2) {
                throw new RemoteCallException(e2);
            }
            // The camera target is the newest point, so the view follows the runner.
            List points = polylineOptions.points;
            LatLng lastPoint = (LatLng) CollectionsKt.last(points);
            Checks.checkNotNullWithMessage(lastPoint, "latLng must not be null");
            WrappedObject cameraUpdate;
            try {
                CameraFactoryDelegate cameraFactory = CameraUpdateFactory.delegate;
                Checks.checkNotNullWithMessage(cameraFactory, "CameraUpdateFactory is not initialized");
                cameraUpdate = cameraFactory.newLatLng(lastPoint);
                Checks.checkNotNull(cameraUpdate);
            } catch (RemoteException e3) {
                throw new RemoteCallException(e3);
            }
            try {
                mapDelegate.moveCamera(cameraUpdate);
            } catch (RemoteException e4) {
                throw new RemoteCallException(e4);
            }
            // Only one position marker is kept. The old one is removed, and the new one is stored
            // back in the view model for the next update to remove.
            MapMarker marker = viewModel.marker;
            if (marker != null) {
                try {
                    marker.delegate.remove();
                } catch (RemoteException e5) {
                    throw new RemoteCallException(e5);
                }
            }
            MarkerSpec markerOptions = new MarkerSpec();
            markerOptions.position = new LatLng(lastLocation.latitude, lastLocation.longitude);
            markerOptions.icon = BitmapDescriptorFactory.fromResource(R.drawable.walk_marker);
            viewModel.marker = gMap.addMarker(markerOptions);
        }
        LocationService locationService = this.screen.locationService;
        double distanceKm;
        // Without a bound service the distance is 0, and the seconds stored at the last update are
        // kept.
        if (locationService != null) {
            distanceKm = locationService.getDistance();
            // The run's time so far, in the field the speed below reads as seconds.
            this.screen.viewModel.distance = locationService.getElapsedSeconds();
        } else {
            distanceKm = 0.0d;
        }
        if (distanceKm > 0.0d) {
            // For example, 2500 becomes 2.5.
            distanceKm /= 1000;
        }
        // At most two decimals, always rounded up: 2.501 formats as "2.51" and 2.5 as "2.5".
        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        decimalFormat.setRoundingMode(RoundingMode.CEILING);
        // For 2.5 over 1800 seconds, hours is 0.5 and speed is "5". With 0 seconds the division
        // gives infinity or NaN, which DecimalFormat prints as its own symbols.
        double hours = this.screen.viewModel.distance / 3600.0d;
        String speed = decimalFormat.format(distanceKm / hours);
        System.out.println(distanceKm);
        System.out.println(hours);
        // The distance is formatted and parsed back so the label shows the rounded value, e.g.
        // 2.501 to "2.51" to 2.51, which String.valueOf writes as "2.51".
        String formattedDistance = decimalFormat.format(distanceKm);
        // Parsed with the same locale-aware format, so a decimal comma is accepted.
        double roundedDistance = decimalFormat.parse(formattedDistance, new ParsePosition(0)).doubleValue();
        MapFragmentBinding binder = this.screen.binder;
        Object[] distanceArgs = {String.valueOf(roundedDistance)};
        // The distance and speed strings each take a single format argument.
        binder.distanceLabel.setText(this.screen.requireContext().getResources().getString(R.string.distance, distanceArgs));
        MapFragmentBinding speedBinder = this.screen.binder;
        Object[] speedArgs = {speed.toString()};
        speedBinder.speedLabel.setText(this.screen.requireContext().getResources().getString(R.string.speed, speedArgs));
    }
}
