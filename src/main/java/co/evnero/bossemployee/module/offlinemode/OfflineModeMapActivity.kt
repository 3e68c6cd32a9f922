/*
 * Shows one offline location log on a map. onCreate parses the log from the savedClocking extra,
 * copies the repository's branches and requests the map through OfflineMapReadyCallback, which is
 * given this activity. The companion getters expose googleMap and savedClocking. Both fields are
 * lateinit, so each getter throws until its field is assigned.
 */
package co.evnero.bossemployee.module.offlinemode

import android.os.Bundle
import app.model.payload.LocationLog
import app.main2.BaseActivity
import offlinemode.sheet.OfflineMapReadyCallback
import offlinemode.sheet.OfflineModeViewModel
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.Branch
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.MapsInitializer
import com.google.gson.Gson
import org.koin.androidx.viewmodel.ext.android.getViewModel

class OfflineModeMapActivity : BaseActivity() {
    lateinit var googleMap: GoogleMap
    lateinit var fusedLocationClient: FusedLocationProviderClient
    lateinit var savedClocking: LocationLog
    var branches: ArrayList<Branch> = arrayListOf()

    private val viewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel<OfflineModeViewModel>() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_offline_mode_map)

        setSupportActionBar(findViewById(R.id.toolbarTb))
        supportActionBar!!.apply {
            title = getString(R.string.offline_mode)
            setDisplayHomeAsUpEnabled(true)
        }

        // A missing extra or the JSON text null parses to null. The activity then finishes, and
        // onCreate returns before the map or branches are set up.
        savedClocking = Gson().fromJson(intent.getStringExtra("savedClocking"), LocationLog::class.java)
            ?: run { finish(); return }
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)

        findViewById<MapView>(R.id.mapView).onCreate(savedInstanceState)
        // Resumed at once after creation; each later onResume forwards the call again, like the
        // other lifecycle overrides, as the Maps SDK requires for a MapView.
        findViewById<MapView>(R.id.mapView).onResume()
        try {
            MapsInitializer.initialize(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Copied into a new list, so adding or removing entries through branches does not change
        // the collection the repository returned.
        branches = ArrayList(viewModel.offlineModeRepository.getBranches())
        findViewById<MapView>(R.id.mapView).getMapAsync(OfflineMapReadyCallback(this))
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

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    companion object {
        @JvmStatic
        fun getGoogleMap(activity: OfflineModeMapActivity) = activity.googleMap

        @JvmStatic
        fun getSavedClocking(activity: OfflineModeMapActivity) = activity.savedClocking
    }
}
