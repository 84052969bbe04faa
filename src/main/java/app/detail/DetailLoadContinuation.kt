/*
 * Loads the route's locations by id into the view model's locations, then runs the callback, which
 * can read them.
 */
package app.detail

import app.route.RouteEntity

class DetailLoadContinuation(
    private val viewModel: DetailScreenViewModel,
    private val route: RouteEntity,
    private val block: () -> Unit
) {
    suspend operator fun invoke() {
        val result = viewModel.db.routeDao().getLocationsByRoute(route.id)
        viewModel.locations = result
        block.invoke()
    }
}
