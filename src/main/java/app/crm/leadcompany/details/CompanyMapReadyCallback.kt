/*
 * Centres a Google Map on the lead company shown by the activity once the map is ready. It builds
 * a position from the company's latitude and longitude, drops a marker there and animates the
 * camera to it.
 */
package app.crm.leadcompany.details

import co.evnero.bossemployee.module.crm.leadcompany.LeadCompanyDetailsActivity
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions

class CompanyMapReadyCallback(val activity: LeadCompanyDetailsActivity): OnMapReadyCallback {
    override fun onMapReady(googleMap: GoogleMap?) {
        val location = LatLng(
            LeadCompanyDetailsActivity.getLeadCompany(activity, ).latitude!!.toDouble(),
            LeadCompanyDetailsActivity.getLeadCompany(activity).longitude!!.toDouble()
        )
        googleMap!!.uiSettings.isMyLocationButtonEnabled = true
        googleMap.addMarker(MarkerOptions().position(location))
        // Zoom 15 is close to street level.
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(location, 15F))
    }
}
