/*
 * Lets the user pick a point on a Google map and hands it back to the calling activity as the
 * string extras "latitude" and "longitude" with RESULT_OK. onCreate reads any incoming
 * coordinates, asks for fine location permission under request code 100 and starts the MapView.
 * onMapReady keeps the map, then either centers on the passed coordinates with a marker or falls
 * back to the device's last known location. Each map tap replaces the single marker, and tapping
 * its info window finishes with the result. onPause, onResume, onLowMemory and onDestroy forward
 * to the MapView.
 */
package co.evnero.bossemployee.module.invoice

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.util.Log
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.main2.BaseActivity
import co.evnero.bossemployee.R
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import kotlinx.android.synthetic.main.activity_invoice_client_map.*

class InvoiceClientMapActivity : BaseActivity(), OnMapReadyCallback  {
    // Assigned only in onMapReady, so code that touches it before the map is ready would throw;
    // onRequestPermissionsResult guards with isInitialized for this reason.
    lateinit var map: GoogleMap
    lateinit var fusedLocationProviderClient: FusedLocationProviderClient
    var currentLocation : Location? = null
    // Hold the incoming extras as strings, empty when the caller sent none.
    lateinit var latitude: String
    lateinit var longitude: String
    // At most one marker exists at a time, because every placement removes the previous one first.
    var selectedMarker : Marker? = null

    // Finishing here without setResult leaves the caller with RESULT_CANCELED and no coordinates.
    @SuppressLint("MissingSuperCall")
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    @SuppressLint("MissingPermission")
    fun moveToCurrentLocation() {
         try {
            fusedLocationProviderClient.lastLocation.addOnCompleteListener() {
                if (it.isSuccessful) {
                    currentLocation = it.result
                    try {
                        // A successful task can still yield null when no location is cached, in
                        // which case the camera is left where it was.
                        if (currentLocation != null) {
                            map.moveCamera(
                                CameraUpdateFactory.newLatLngZoom(
                                    LatLng(
                                        currentLocation!!.latitude,
                                        currentLocation!!.longitude
                                    ), 15.0f
                                )
                            )
                        }
                    } catch (e: NullPointerException) {
                        e.printStackTrace()
                    }
                } else {
                    Log.d("SOME ERROR", "Current location is null. Using defaults.")
                    Log.e("SOME ERROR", "Exception: %s", it.exception)
                    map.moveCamera(
                        CameraUpdateFactory
                            .newLatLngZoom(LatLng(0.0,0.0),15.0f))
                    map.uiSettings?.isMyLocationButtonEnabled = false
                }
            }
        } catch (e: SecurityException) {
            e.printStackTrace()
        }
    }

    // Removes the old marker, adds one titled with the save prompt and opens its info window. The
    // info-window listener is registered again on every call and captures this call's position, so
    // the result always matches the latest marker.
    fun setMarkerLocation(it : LatLng) {
        selectedMarker?.remove()
       selectedMarker = map.addMarker(MarkerOptions().apply {
            position(it)
            title(getString(R.string.save_this_location))
        })
        selectedMarker?.showInfoWindow()
        // Tapping the marker's info window returns the chosen coordinates to the caller
        map.setOnInfoWindowClickListener(object : GoogleMap.OnInfoWindowClickListener {
            override fun onInfoWindowClick(marker: Marker?) {
                val intent= Intent()
                intent.putExtra("latitude",it.latitude.toString())
                intent.putExtra("longitude",it.longitude.toString())
                setResult(Activity.RESULT_OK,intent)
                finish()
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invoice_client_map)
        setSupportActionBar(findViewById(R.id.toolbarTb))
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.title = getString(R.string.select_client_location)
        }

        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // The request is asynchronous, so onCreate carries on and the map may become ready
            // before the user answers; code 100 is matched in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(
                this, arrayOf<String>(Manifest.permission.ACCESS_FINE_LOCATION), 100
            );
        }
        // Missing extras become empty strings so both lateinit fields are set before onMapReady
        // reads them.
        latitude = intent.getStringExtra("latitude") ?:""
        longitude = intent.getStringExtra("longitude") ?: ""
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this)
        // The MapView must get onCreate before getMapAsync; onMapReady is called back later with
        // the map.
        mapView.onCreate(savedInstanceState)
        mapView.getMapAsync(this)
        mapView.onResume()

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

    @Override
    override fun onRequestPermissionsResult(requestCode : Int, permissions : Array<String> , grantResults : IntArray) {
        if(requestCode == 100) {
            // If request is cancelled, the result arrays are empty.
            if ((grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                // If the map is not ready yet, onMapReady enables the my-location layer itself
                // when it runs.
                if (::map.isInitialized) {
                    try {
                        map.isMyLocationEnabled = true
                    } catch (e: SecurityException) {
                        e.printStackTrace()
                    }
                }
                moveToCurrentLocation()
            }

        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onMapReady(googleMap: GoogleMap?) {
        if (googleMap != null) {
            map = googleMap
            try {
                // This throws SecurityException when location permission is not granted; it is
                // caught on its own so the rest of the setup, including the map tap listener, still runs.
                try {
                    map.isMyLocationEnabled = true
                } catch (e: SecurityException) {
                    e.printStackTrace()
                }
                map.uiSettings?.isMyLocationButtonEnabled = true
                map.uiSettings?.isMapToolbarEnabled = false
                map.uiSettings?.isCompassEnabled = true

                // The current location is used only when both extras are blank. Otherwise a
                // previous choice such as ("12.5", "77.6") is parsed, centered at zoom 15 and
                // marked, so its info window can be tapped at once to confirm it.
                if(latitude.isNullOrBlank() && longitude.isNullOrBlank()) {
                    moveToCurrentLocation()
                } else {
                    map.moveCamera(
                        CameraUpdateFactory.newLatLngZoom(
                            LatLng(
                                latitude.toDouble(),
                                longitude.toDouble()
                            ), 15.0f
                        )
                    )
                    setMarkerLocation(LatLng(latitude.toDouble(),longitude.toDouble()))
                }

                // Each tap moves the single marker to the tapped point, which becomes the value
                // returned on an info-window tap.
                map.setOnMapClickListener(object : GoogleMap.OnMapClickListener {
                    override fun onMapClick(it: LatLng) {
                        selectedMarker?.remove()
                        setMarkerLocation(LatLng(it.latitude, it.longitude))
                    }

                })
            }catch (e : SecurityException) {
                e.printStackTrace()
            }
        }
    }

}
