/*
 * Declares the operations on stored location points: insert, fetch-by-route and delete-by-route,
 * which complete through a coroutine continuation, plus a LiveData view of one route's locations.
 */
package app.route;

import androidx.lifecycle.LiveData;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface LocationDao {

    Object insert(LocationEntity location, Continuation<? super Long> continuation);

    Object getLocationsByRoute(long routeId, Continuation<? super List<LocationEntity>> continuation);

    LiveData<List<LocationEntity>> observeByRoute(long routeId);

    Object deleteByRouteId(long routeId, Continuation<? super Unit> continuation);
}
