/*
 * Deletes the view model's route through routeDao by its id, then through locationDao, and only
 * then runs the callback.
 */
package app.detail

class DeleteRouteContinuation(
    private val viewModel: DetailScreenViewModel,
    private val block: () -> Unit
) {
    suspend operator fun invoke() {
        viewModel.db.routeDao().deleteByRouteId(viewModel.route.id)
        viewModel.db.locationDao().delete(viewModel.route)
        block.invoke()
    }
}
