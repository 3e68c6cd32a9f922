/*
 * Sets up the map on the clocking request detail screen once it is ready. It stores the map on the
 * activity, enables zoom and my-location controls, and asks the fused location client for the last
 * location. That result goes to LocationCompleteListener, which also binds the request to the
 * view. One clickable polygon is drawn per branch, and tapping one shows the branch name in a
 * dialog. The hybrid card and checkbox together switch the map type.
 */
package app.clocking.history

import android.location.Location
import android.widget.CheckBox
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.history.clockingrequest.ClockingRequestHistoryDetailActivity
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.PolygonOptions

class ClockingMapCallback(val activity: ClockingRequestHistoryDetailActivity) : OnMapReadyCallback {

    override fun onMapReady(map: GoogleMap) {

        // Stored first because every later step and the location listener read the map from the
        // activity.
        activity.googleMap = map

        // set the ui settings
        activity.googleMap.uiSettings.isMapToolbarEnabled = false
        activity.googleMap.uiSettings.isZoomControlsEnabled = true

        // Enabling my-location throws SecurityException when location permission is missing; the
        // exception is only printed, so the map still loads without the button.
        try {

            // enable the location button on the map
            activity.googleMap.isMyLocationEnabled = true
            activity.googleMap.uiSettings.isMyLocationButtonEnabled = true

        } catch (ex: SecurityException) {
            ex.printStackTrace()
        }

        // get current location
        try {
            // Passing the activity ties the listener to its lifecycle, so the result is delivered
            // on the main thread and dropped once the activity stops.
            activity.fusedLocationClient.lastLocation
                .addOnCompleteListener(activity, LocationCompleteListener<Location>(activity))

        } catch (ex: SecurityException) {
            ex.printStackTrace()
        }

        // loop through each branch and add its polygon onto the map
        val polygonPoints = java.util.ArrayList<LatLng>()
        // One point list is reused for every branch, and each branch's details become its
        // vertices. A branch with no details adds no polygon, and the !! assertions throw if
        // details, latitude or longitude is null.
        activity.branches.forEach { branch ->
            branch.details!!.forEach { details ->
                polygonPoints.add(LatLng(details.latitude!!.toDouble(), details.longitude!!.toDouble()))
            }
            if (polygonPoints.isNotEmpty()) {
                val polygonOptions = PolygonOptions()
                polygonOptions.addAll(polygonPoints)
                val polygon = activity.googleMap.addPolygon(polygonOptions)
                polygon.fillColor = -2131248856
                polygon.strokeColor = -542424
                polygon.strokeWidth = 4.0f
                polygon.isClickable = true
                // The tag carries the branch name that the click listener below shows in its
                // dialog.
                polygon.tag = branch.branchName
            }
            // Cleared so the next branch's polygon does not inherit this branch's vertices.
            polygonPoints.clear()
        }

        // set the polygon clicking listener
        activity.googleMap.setOnPolygonClickListener { polygon ->
            AlertDialog.Builder(activity)
                .setTitle(R.string.branch_name)
                .setMessage("${polygon.tag}")
                .setPositiveButton(R.string.close, null)
                .show()
        }

        // obtain the hybrid mode checkbox
        val hybridCb = activity.findViewById<CheckBox>(R.id.hybridViewCb)

        // set the listener to switch to hybrid view when it is checked
        activity.findViewById<CardView>(R.id.hybridViewCv).setOnClickListener {
            // Tapping the card flips the checkbox, which fires the checked listener below that
            // changes the map type.
            hybridCb.isChecked = !hybridCb.isChecked
        }

        hybridCb.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                // hybrid
                activity.googleMap.mapType = GoogleMap.MAP_TYPE_HYBRID
            } else {
                // normal
                activity.googleMap.mapType = GoogleMap.MAP_TYPE_NORMAL
            }
        }
    }
}
