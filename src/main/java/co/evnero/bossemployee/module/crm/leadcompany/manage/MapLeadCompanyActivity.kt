/*
 * Shows a map where the user picks a point for a lead company and returns it to the caller. A
 * point sent as JSON under the "latLng" extra is restored and enables the save button straight
 * away. The map callback and the save listener both get this activity and share selectedLatLng
 * through it. MapView needs the activity lifecycle forwarded to it, so onCreate, onResume,
 * onPause, onLowMemory and onDestroy each pass the call on.
 */
package co.evnero.bossemployee.module.crm.leadcompany.manage

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.ext.setEnableToolbarButton
import app.crm.leadcompany.industry.LatLngResultClickListener
import app.crm.leadcompany.industry.MapSetupCallback
import app.main2.BaseActivity
import co.evnero.bossemployee.R
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_map_lead_company.*

class MapLeadCompanyActivity : BaseActivity() {

    // Null until a point is restored from the extra or chosen on the map.
    var selectedLatLng: LatLng? = null

    // Stays uninitialised until the getMapAsync callback supplies the map. Reading it before then
    // throws.
    lateinit var googleMap: GoogleMap

    lateinit var fusedLocationClient: FusedLocationProviderClient

    override fun onSupportNavigateUp(): Boolean {
        finish()
        // Returns true without calling super, so up only closes this screen.
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_map_lead_company)
        setSupportActionBar(toolbarSaveTb)

        supportActionBar!!.also { actionBar ->
            actionBar.title = getString(R.string.select_location)
            actionBar.setDisplayHomeAsUpEnabled(true)
            if (intent != null && intent.getStringExtra("latLng") != null) {
                selectedLatLng = Gson().fromJson(
                    intent.getStringExtra("latLng"),
                    LatLng::class.java
                )
                toolbarSaveBt.setEnableToolbarButton()
            }
        }

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)

        // The MapView must get the saved state before getMapAsync or any other call on it.
        mapView.onCreate(savedInstanceState)
        mapView.onResume()

        try {
            // A failure here is only printed, and setup continues.
            MapsInitializer.initialize(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // MapSetupCallback keeps the map and puts the pin where the map is tapped; save returns that
        // point (LatLngResultClickListener).
        mapView.getMapAsync(MapSetupCallback(this))
        toolbarSaveBt.setOnClickListener(LatLngResultClickListener(this))
    }

    override fun onDestroy() {
        super.onDestroy()
        mapView.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView.onLowMemory()
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }
}
