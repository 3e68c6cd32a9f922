/*
 * Sets up the trip history map once it is ready and draws each branch's area on it. It stores the
 * map on the activity, turns on zoom and my-location controls, and requests the last known
 * location. It then adds one clickable polygon per branch from that branch's detail coordinates. A
 * polygon click shows the branch name in a dialog, and a card and checkbox pair switches between
 * hybrid and normal map types. It reads `activity.branches`, which `TripsObserver2` fills before
 * it asks for the map.
 */
package app.history.trip

import android.location.Location
import android.widget.CheckBox
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.history.trip.TripHistoryMapActivity
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.PolygonOptions

class MapReadyCallback(private val activity: TripHistoryMapActivity) : OnMapReadyCallback {

    override fun onMapReady(map: GoogleMap) {
        // Stored first because every later step, and the location listener, reach the map through
        // the activity.
        activity.googleMap = map

        activity.googleMap.uiSettings.isMapToolbarEnabled = false
        activity.googleMap.uiSettings.isZoomControlsEnabled = true
        // Without location permission these calls throw `SecurityException`; it is caught so the
        // polygons and listeners below are still set up.
        try {
            activity.googleMap.isMyLocationEnabled = true
            activity.googleMap.uiSettings.isMyLocationButtonEnabled = true
        } catch (e: SecurityException) {
            e.printStackTrace()
        }

        try {
            // The last location arrives asynchronously and is handled by
            // `LocationCompleteListener`, registered with the activity as its scope.
            val task = activity.fusedLocationProviderClient.lastLocation
            task.addOnCompleteListener(activity, LocationCompleteListener<Location>(activity))
        } catch (e: SecurityException) {
            e.printStackTrace()
        }

        // One list is reused for every branch and cleared after each polygon, so each polygon
        // holds only its own branch's points.
        val latLngs = mutableListOf<LatLng>()
        activity.branches.forEach {
            it.details!!.forEach { details ->
                latLngs.add(LatLng(details.latitude!!.toDouble(), details.longitude!!.toDouble()))
            }

            // Draw the branch's area on the map, tagged with the branch name
            if (latLngs.isNotEmpty()) {
                // Vertices follow the order of the details, and the tag carries the branch name
                // for the click listener below.
                activity.googleMap.addPolygon(PolygonOptions().apply { addAll(latLngs) }).apply {
                    fillColor = -2131248856
                    strokeColor = -542424
                    strokeWidth = 4f
                    isClickable = true
                    tag = it.branchName
                }
            }
            // Without this clear, each later polygon would also include every earlier branch's
            // points.
            latLngs.clear()
        }

        // The dialog shows the tag set when the polygon was drawn.
        activity.googleMap.setOnPolygonClickListener {
            AlertDialog.Builder(activity)
                .setTitle(R.string.branch_name)
                .setMessage(it.tag.toString())
                .setPositiveButton(R.string.close, null)
                .setCancelable(true)
                .show()
        }

        // Tapping the card flips the checkbox, which in turn fires the change listener below.
        activity.findViewById<CardView>(R.id.hybridViewCv).setOnClickListener {
            activity.findViewById<CheckBox>(R.id.hybridViewCb).isChecked = !activity.findViewById<CheckBox>(R.id.hybridViewCb).isChecked
        }

        activity.findViewById<CheckBox>(R.id.hybridViewCb).setOnCheckedChangeListener { _, b ->
            if (b) activity.googleMap.mapType = GoogleMap.MAP_TYPE_HYBRID
            else activity.googleMap.mapType = GoogleMap.MAP_TYPE_NORMAL
        }
    }
}
