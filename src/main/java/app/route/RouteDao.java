/*
 * Declares the route operations: insert and delete, which complete through a coroutine
 * continuation; a LiveData list of all routes; and two partial updates that report how many rows
 * changed.
 */
package app.route;

import androidx.lifecycle.LiveData;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface RouteDao {

    Object insert(RouteEntity route, Continuation<? super Long> continuation);

    Object delete(RouteEntity route, Continuation<? super Unit> continuation);

    LiveData<List<RouteEntity>> observeAll();

    Object updateMetrics(long id, Integer time, Double distance, Double speed, Continuation<? super Integer> continuation);


    Object updateDateAndAlias(long id, String date, String alias, Continuation<? super Integer> continuation);

}
