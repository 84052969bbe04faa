/*
 * Sets the view model's routes from locationDao().observeAll(), then runs the callback.
 */
package app.listscreen

class ListLoadContinuation(private val viewModel: RouteListViewModel, private val block: ()->Unit){
    fun invoke(){
        viewModel.routes = viewModel.database.locationDao().observeAll()
        block.invoke()
    }
}
