/*
 * Holds the map screen's run state so it outlives the fragment's views. This state is the polyline
 * options reused on every redraw, the current position marker, the active run and the elapsed time
 * used for speed, plus date formats and status strings.
 */
package app.map;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import mapmodel.LineOptions;
import mapmodel.MapMarker;
import app.route.RouteEntity;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class RunViewModel extends AndroidViewModel {
    public final LineOptions polylineOptions;
    /**
     * Replaced on each location update, after the previous marker is removed from the map.
     */
    public MapMarker marker;
    public final SimpleDateFormat dateTimeFormat;
    public final Application application;
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
    /**
     * Locations are drawn only when their route id matches this run's id.
     */
    public RouteEntity activeRun;
    /**
     * Holds elapsed seconds, written by LiveLocationObserver, which divides it by 3600 to get
     * hours.
     */
    public int distance;
    public final String stoppedStatus;
    public final String runningStatus;

    public RunViewModel(Application app) {
        super(app);
        this.application = app;
        this.dateTimeFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault());
        this.stoppedStatus = "STOPPED";
        this.runningStatus = "RUNNING";
        LineOptions polyline = new LineOptions();
        polyline.color = -16776961;
        this.polylineOptions = polyline;
    }
}
