/*
 * Fills a RecyclerView from a fixed list of saved routes. Each row's three text views are found
 * once in RouteHolder, then filled for the route at each position, with a click listener that
 * hands that route to onClick.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.route.RouteEntity
import com.calronix.runningmeter.R

/** A row per saved route with its alias, date and distance; a tap hands the route to onClick. */
class RouteAdapter(
    private val routes: List<RouteEntity>,
    private val onClick: (RouteEntity) -> Unit
) : RecyclerView.Adapter<RouteAdapter.RouteHolder>() {

    class RouteHolder(view: View) : RecyclerView.ViewHolder(view) {
        val alias: TextView = ViewCompat.requireViewById(view, R.id.alias)
        val date: TextView = ViewCompat.requireViewById(view, R.id.date)
        val distance: TextView = ViewCompat.requireViewById(view, R.id.distance)
    }

    /**
     * Inflated with attachToParent false because the RecyclerView adds the row itself; the parent
     * is still given so the row's layout params are resolved against it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        RouteHolder(LayoutInflater.from(parent.context).inflate(R.layout.route_item, parent, false))

    override fun getItemCount() = routes.size

    override fun onBindViewHolder(holder: RouteHolder, position: Int) {
        val route = routes[position]
        holder.alias.text = route.alias
        holder.date.text = route.date
        // stored in meters, shown in km
        holder.distance.text = holder.itemView.context.getString(R.string.distance, "%.2f".format((route.distance ?: 0.0) / 1000))
        holder.itemView.setOnClickListener { onClick(route) }
    }
}
