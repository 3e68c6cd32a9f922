/*
 * Configures the trip map when Google Maps delivers its instance: stores it on the fragment, sets
 * UI options, runs the fragment's location and route-drawing steps, then wires the hybrid-view
 * toggle.
 */
package app.trip

import android.widget.CheckBox
import androidx.cardview.widget.CardView
import co.evnero.bossemployee.R
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback

class MapReadyCallback(val fragment: TripFragment): OnMapReadyCallback {
    override fun onMapReady(googleMap: GoogleMap?) {
        fragment.googleMap = googleMap
        // The !! throws if the callback delivers a null map.
        fragment.googleMap!!.uiSettings.isMapToolbarEnabled = false
        fragment.googleMap!!.uiSettings.isZoomControlsEnabled = true
        fragment.updateLocationUI2()
        fragment.getDeviceLocation2()
        TripFragment.drawBranchRoutes(fragment)
        (fragment.findCachedViewById(R.id.hybridViewCb) as CheckBox).setOnCheckedChangeListener { _, isChecked ->
            if(isChecked){
                fragment.googleMap?.mapType = GoogleMap.MAP_TYPE_HYBRID
            }else{
                fragment.googleMap?.mapType = GoogleMap.MAP_TYPE_NORMAL
            }
        }
        (fragment.findCachedViewById(R.id.hybridViewCv) as CardView).setOnClickListener {
            (fragment.findCachedViewById(R.id.hybridViewCb) as CheckBox).isChecked = !(fragment.findCachedViewById(R.id.hybridViewCb) as CheckBox).isChecked
        }
    }
}
