package app.crm.leadcompany.industry

import android.location.Location
import android.os.RemoteException
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import androidx.cardview.widget.CardView
import app.ext.enableToolbarButton
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.crm.leadcompany.manage.MapLeadCompanyActivity
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.RuntimeRemoteException
import android.widget.CompoundButton

/**************************************************************************************************
MapSetupCallback
1. Configures the map once it is ready and lets the user pick the lead company location
 *************************************************************************************************/
class MapSetupCallback(val activity: MapLeadCompanyActivity) : g2.k.a.c.i.d{
    //Map ready callback:
    override fun p(map: g2.k.a.c.i.b) {
        // Stored first because LocationCompleteListener and the handlers below read
        // activity.googleMap.
        activity.googleMap = map

        // Adjust map UI settings
        activity.googleMap.c().a(false)

        activity.googleMap.c().c(true)

        // Enable find location button on map
        try{
            // Both calls share one try, so a SecurityException here also skips enabling the
            // location button.
            activity.googleMap.f(true)
            val mapSettings = activity.googleMap.c()
            mapSettings.b(true)
        }catch (e: SecurityException){
            e.printStackTrace()
        }


        // Request the last known location and move the camera
        try {
            // If this throws SecurityException, no listener is registered and the camera is never
            // moved; picking still works.
            val locationResults = activity.fusedLocationProviderClient.d()
            locationResults.b(activity, LocationCompleteListener<Location>(activity))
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
                    activity.googleMap.e(4)
                }
                else{
                    // Turn off satellite mode (normal map type)
                    activity.googleMap.e(1)

                }
            }
        })

        // Add marker on user selected lead company location
        if(activity.selectedLatLng != null){
            // Put marker
            activity.googleMap.a(g2.k.a.c.i.h.e().apply { j(activity.selectedLatLng!!) })
        }

        // The save button is unlocked only here, after the user taps a point on the map.
        activity.googleMap.g(object  : g2.k.a.c.i.b.b_2{
            override fun a(latLng: LatLng?) {
                // Remove existing one before adding new location
                try {
                    activity.googleMap.a.clear()
                } catch (e: RemoteException) {
                    throw RuntimeRemoteException(e)
                }

                // latLng is nullable in this callback and is passed on as given.
                activity.googleMap.a(g2.k.a.c.i.h.e().apply { j(latLng) })

                // Saved after the marker is drawn; LatLngResultClickListener returns this value.
                activity.selectedLatLng = latLng

                // Unlock save button
                activity.findViewById<Button>(R.id.toolbarSaveBt).enableToolbarButton()
            }

        })
    }
}
