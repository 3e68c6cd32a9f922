package app.crm.leadcompany.industry

import android.location.Location
import android.os.RemoteException
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import androidx.cardview.widget.CardView
import app.ext.setEnableToolbarButton
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.crm.leadcompany.manage.MapLeadCompanyActivity
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.RuntimeRemoteException
import android.widget.CompoundButton

/**************************************************************************************************
MapSetupCallback
1. Configures the map once it is ready and lets the user pick the lead company location
 *************************************************************************************************/
class MapSetupCallback(val activity: MapLeadCompanyActivity) : OnMapReadyCallback{
    //Map ready callback:
    override fun onMapReady(map: GoogleMap) {
        // Stored first because LocationCompleteListener and the handlers below read
        // activity.googleMap.
        activity.googleMap = map

        // Adjust map UI settings
        activity.googleMap.uiSettings.isMapToolbarEnabled = false

        activity.googleMap.uiSettings.isZoomControlsEnabled = true

        // Enable find location button on map
        try{
            // Both calls share one try, so a SecurityException here also skips enabling the
            // location button.
            activity.googleMap.isMyLocationEnabled = true
            val mapSettings = activity.googleMap.uiSettings
            mapSettings.isMyLocationButtonEnabled = true
        }catch (e: SecurityException){
            e.printStackTrace()
        }


        // Request the last known location and move the camera
        try {
            // If this throws SecurityException, no listener is registered and the camera is never
            // moved; picking still works.
            val locationResults = activity.fusedLocationClient.lastLocation
            locationResults.addOnCompleteListener(activity, LocationCompleteListener<Location>(activity))
        }catch (e : SecurityException){
            e.printStackTrace()
        }

        // Set click listener for hybrid view toggle
        activity.findViewById<CardView>(R.id.hybridViewCv).setOnClickListener(object : View.OnClickListener {
            override fun onClick (view: View) {
                // Only flips the checkbox; the change listener below is what switches the map
                // type.
                activity.findViewById<CheckBox>(R.id.hybridViewCb).isChecked = !activity.findViewById<CheckBox>(R.id.hybridViewCb).isChecked
            }
        })

        // Set toggle listener for hybrid view switch
        activity.findViewById<CheckBox>(R.id.hybridViewCb).setOnCheckedChangeListener(object :
            CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if(isChecked){
                    // Turn on satellite mode (hybrid map type)
                    activity.googleMap.mapType = GoogleMap.MAP_TYPE_HYBRID
                }
                else{
                    // Turn off satellite mode (normal map type)
                    activity.googleMap.mapType = GoogleMap.MAP_TYPE_NORMAL

                }
            }
        })

        // Add marker on user selected lead company location
        if(activity.selectedLatLng != null){
            // Put marker
            activity.googleMap.addMarker(MarkerOptions().apply { position(activity.selectedLatLng!!) })
        }

        // The save button is unlocked only here, after the user taps a point on the map.
        activity.googleMap.setOnMapClickListener(object  : GoogleMap.OnMapClickListener{
            override fun onMapClick(latLng: LatLng) {
                // Remove existing one before adding new location
                try {
                    activity.googleMap.clear()
                } catch (e: RemoteException) {
                    throw RuntimeRemoteException(e)
                }

                // The tapped point becomes the only marker.
                activity.googleMap.addMarker(MarkerOptions().apply { position(latLng) })

                // Saved after the marker is drawn; LatLngResultClickListener returns this value.
                activity.selectedLatLng = latLng

                // Unlock save button
                activity.findViewById<Button>(R.id.toolbarSaveBt).setEnableToolbarButton()
            }

        })
    }
}
