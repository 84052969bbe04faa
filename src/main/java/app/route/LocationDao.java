package app.route;

import h1.TrackedLiveData;

import java.util.List;

import u7.Unit;
import x7.Continuation;

/**
 * Data access for the Locations table, where reads and deletes are keyed by route id.
 */
public interface LocationDao {

    Object insert(LocationEntity location, Continuation<? super Long> continuation);

    Object getLocationsByRoute(long routeId, Continuation<? super List<LocationEntity>> continuation);

    TrackedLiveData observeByRoute(long routeId);

    Object deleteByRouteId(long routeId, Continuation<? super Unit> continuation);
}
