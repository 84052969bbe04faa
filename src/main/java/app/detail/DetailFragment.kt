/*
 * Shows one saved route. The route is rebuilt from the fragment arguments, its metres are turned
 * into kilometres rounded up to three decimals, and its seconds are formatted as hh:mm:ss. After
 * the view exists, the fragment gets the view model, wires a delete button that pops the back
 * stack, and requests the map asynchronously. Only once the map is ready does it ask the view
 * model to observe the route.
 */
package app.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.binding.DetailScreenBinding
import app.route.RouteEntity
import com.calronix.runningmeter.R
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

class DetailFragment() : Fragment(), OnMapReadyCallback {
    /** The route's columns go in the arguments, from which the system builds this screen again. */
    constructor(route: RouteEntity) : this() {
        arguments = Bundle().apply {
            putLong("id", route.id)
            putString("alias", route.alias)
            putSerializable("distance", route.distance)
            putSerializable("time", route.time)
            putString("date", route.date)
            putSerializable("speed", route.speed)
        }
    }

    // A route with no time shows 00:00:00.
    private val route by lazy {
        requireArguments().run {
            RouteEntity(getLong("id"), getString("alias"), getSerializable("distance") as Double?,
                getSerializable("time") as Int? ?: 0, getString("date"), getSerializable("speed") as Double?)
        }
    }
    /**
     * Assigned in onActivityCreated before getMapAsync is called, so onMapReady can use it.
     */
    private lateinit var viewModel: RouteViewModelBase
    lateinit var binder: DetailScreenBinding
    /**
     * Null until onMapReady stores the map.
     */
    var map: GoogleMap? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Each call replaces binder, which onActivityCreated later reads for the delete button and
        // the time text.
        binder = DetailScreenBinding.inflate(inflater)
        // Taken in metres from the arguments on each new view, so it is divided once; none counts as 0.
        route.distance = requireArguments().getSerializable("distance") as Double? ?: 0.0
        // Example: 5234.5 metres becomes 5.2345 km here, and the CEILING format below turns that
        // into "5.235", then 5.235.
        route.distance =
            (route.distance)?.let { it / 1000 }
        val decemalFormat = DecimalFormat("#.###")
        decemalFormat.roundingMode = RoundingMode.CEILING
        // Written with a point in every locale, as it is read back as a double.
        decemalFormat.decimalFormatSymbols = DecimalFormatSymbols(Locale.ROOT)
        val distance = decemalFormat.format(route.distance)
        route.distance = distance.toDouble()
        // Bound only after rounding, so the layout sees kilometres.
        binder.route = route
        binder.lifecycleOwner = viewLifecycleOwner
        return binder.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProvider(this).get(DetailScreenViewModel::class.java)
        val mapFragment = childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        mapFragment.getMapAsync(this)
        // Deleting the route returns to the list.
        binder.delete.setOnClickListener { viewModel.delete(route) { parentFragmentManager.popBackStack() } }
        var hour = (route.time ?: 1) / 3600
        val minute = ((route.time ?: 1) % 3600) / 60
        val second = ((route.time ?: 1) % 3600) % 60
        // Example: 3725 seconds gives 3725/3600 = 1 hour, then 125/60 = 2 minutes and 5 seconds,
        // shown as 01:02:05.
        binder.timeText.text = getString(
            R.string.timeData,
            "${String.format("%02d", route.time?.let { it / 3600 } ?: 0)}:${
                String.format(
                    "%02d",
                    route.time?.let { (it % 3600) / 60 })
            }:${String.format("%02d", route.time?.let { (it % 3600) % 60 })}"
        )
    }

    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap
        // The route is observed only after the map exists, and the observer is given this
        // fragment.
        viewModel.observe(route, RouteObserver(this))
    }
}
