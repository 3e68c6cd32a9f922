/*
 * Shows a Google map for clocking data. onCreate copies the repository's branches, forwards
 * creation to the MapView and requests the map asynchronously through MapReadyCallback, which is
 * given this activity. googleMap is lateinit and is read by the companion helpers.
 * showClockingLocation and getGoogleMap therefore work only after that field is assigned; earlier
 * calls throw UninitializedPropertyAccessException. The lifecycle overrides pass each event on to
 * the MapView, as the Maps SDK requires.
 */
package co.evnero.bossemployee.module.location

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import app.main2.BaseActivity
import location.MapReadyCallback
import location.TripViewModel
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.Branch
import co.evnero.bossemployee.data.response.ClockingRequest
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.gson.Gson
import org.koin.androidx.viewmodel.ext.android.getViewModel

class LocationActivity : BaseActivity() {
    lateinit var googleMap: GoogleMap
    lateinit var fusedLocationClient: FusedLocationProviderClient
    var clockingRequest: ClockingRequest? = null
    var branches = arrayListOf<Branch>()

    val gson = Gson()

    private val viewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel<TripViewModel>() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_location)

        val toolbarTb = findViewById<Toolbar>(R.id.toolbarTb)
        setSupportActionBar(toolbarTb)
        supportActionBar!!.apply {
            title = getString(R.string.location)
            setDisplayHomeAsUpEnabled(true)
        }

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        // The LiveData value is copied only when it holds at least one branch; a null or empty
        // value keeps the empty list from the field initializer.
        if (!viewModel.repository.branches.value.isNullOrEmpty()) {
            branches = ArrayList(viewModel.repository.branches.value!!)
        }
        findViewById<MapView>(R.id.mapView).onCreate(savedInstanceState)
        // Resumed straight after creation, so the map is live at once; each later onResume
        // forwards the call again.
        findViewById<MapView>(R.id.mapView).onResume()
        try {
            MapsInitializer.initialize(this)
        } catch (e: Exception) {
            // A failed initialization is only printed; getMapAsync below still runs.
            e.printStackTrace()
        }
        findViewById<MapView>(R.id.mapView).getMapAsync(MapReadyCallback(this))
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        findViewById<MapView>(R.id.mapView).onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        findViewById<MapView>(R.id.mapView).onLowMemory()
    }

    override fun onPause() {
        super.onPause()
        findViewById<MapView>(R.id.mapView).onPause()
    }

    override fun onResume() {
        super.onResume()
        findViewById<MapView>(R.id.mapView).onResume()
    }

    companion object {
        @JvmStatic
        fun showClockingLocation(activity: LocationActivity, clockingRequest: ClockingRequest) {
            // Both coordinates are asserted non-null, so a request without a position throws
            // before any marker is added.
            val lat = clockingRequest.latitude!!.toDouble()
            val long = clockingRequest.longitude!!.toDouble()
            val gMap = activity.googleMap

            val markerOptions = MarkerOptions()
            markerOptions.position(LatLng(lat, long))
            markerOptions.title(clockingRequest.employeeName)
            // The snippet joins the log type name, the localized at string and the localized
            // undefined string, separated by spaces.
            markerOptions.snippet(
                "${clockingRequest.logTypeName} ${activity.resources.getString(R.string.at)} ${activity.getString(
                    R.string.undefined)}")

            gMap.addMarker(markerOptions)
            // Centers on the marker's point at zoom 15. For example, a request at 1.5, 103.8 puts
            // a marker there, and the camera jumps to it without animation.
            gMap.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(lat, long), 15f))
        }

        @JvmStatic
        fun getGoogleMap(activity: LocationActivity) = activity.googleMap
    }
}
