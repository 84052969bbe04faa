/*
 * Exposes a routes LiveData and starts a load that takes a follow-up action.
 */
package app.listscreen;

import androidx.lifecycle.LiveData;

import app.route.RouteEntity;

import java.util.List;

public interface RouteListSource {
    LiveData<List<RouteEntity>> getRoutes();

    void loadRoutes(RoutesFragment.ObserveRoutesAction observeRoutesAction);
}
