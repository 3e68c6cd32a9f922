package co.evnero.bossemployee.module.history.trip

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import app.ext.Resource
import app.history.trip.TripDetailsObserver
import app.history.trip.TripsObserver2
import app.history.viewmodel2.HistoryViewModel
import app.main2.BaseActivity
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.Branch
import co.evnero.bossemployee.data.response.Trip
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.MapsInitializer
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * One trip on a map: the branch polygons, the trip's route with its start and finish markers,
 * and the trip details below. The trip comes as JSON in the "tripHistory" extra; without it the
 * map shows the user's location.
 */
class TripHistoryMapActivity : BaseActivity() {

    val historyViewModel by viewModel<HistoryViewModel>()

    lateinit var fusedLocationProviderClient: FusedLocationProviderClient
    lateinit var googleMap: GoogleMap
    lateinit var tripDetails: Trip
    var branches = ArrayList<Branch>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_trip_history_map)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbarTb))
        supportActionBar?.apply {
            title = getString(R.string.trip_history)
            setDisplayHomeAsUpEnabled(true)
        }

        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this)
        val mapView = findViewById<MapView>(R.id.mapView)
        mapView.onCreate(savedInstanceState)
        mapView.onResume()
        try {
            MapsInitializer.initialize(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The branches arrive first; their observer sets up the map, whose location callback
        // then loads the trip detail.
        historyViewModel.historyLazy.observe(this, TripsObserver2(this))
        historyViewModel.tripHistory.observe(this, TripDetailsObserver<Resource<List<Trip>>>(this))
        historyViewModel.historyRepository.fetchBranches()
    }

    /** Used by AppUiUtils, which looks views up by id. */
    fun findCachedViewById(id: Int): View? = findViewById(id)

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    override fun onResume() {
        super.onResume()
        findViewById<MapView>(R.id.mapView).onResume()
    }

    override fun onPause() {
        super.onPause()
        findViewById<MapView>(R.id.mapView).onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        findViewById<MapView>(R.id.mapView).onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        findViewById<MapView>(R.id.mapView).onLowMemory()
    }
}
