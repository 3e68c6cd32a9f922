/*
 * Sets up LocationActivity's GoogleMap once it is ready. It stores the map on the activity first,
 * because the later steps and LastLocationListener reach it through activity.googleMap. Location
 * calls catch SecurityException, so a missing permission skips only that step. The map then gets
 * one tappable polygon per branch, with the branch name kept in the polygon tag, and a checkbox
 * that switches the map type.
 */
package location

import android.widget.CheckBox
import androidx.cardview.widget.CardView
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.location.LocationActivity
import com.google.android.gms.maps.model.LatLng
import androidx.appcompat.app.AlertDialog
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.PolygonOptions

class MapReadyCallback(private val activity: LocationActivity) : OnMapReadyCallback  {
    override fun onMapReady(map: GoogleMap) {
        activity.googleMap = map
        activity.googleMap.uiSettings.isMapToolbarEnabled = false
        activity.googleMap.uiSettings.isZoomControlsEnabled = true

        try {
            // Throws SecurityException without location permission; the exception is caught so the
            // rest of the setup still runs.
            activity.googleMap.isMyLocationEnabled = true
            activity.googleMap.uiSettings.isMyLocationButtonEnabled = true
        } catch (e: SecurityException) {
            e.printStackTrace()
        }

        try {
            val locationTask = activity.fusedLocationClient.lastLocation
            // The activity-scoped overload ties the listener to the activity's lifecycle.
            locationTask.addOnCompleteListener(activity, LastLocationListener(activity))
        } catch (e: SecurityException) {
            e.printStackTrace()
        }

        // This buffer is reused: it is filled with one branch's corners, drawn, then cleared at
        // the end of each iteration.
        val polygonPoint = mutableListOf<LatLng>()

        activity.branches.forEach {
            it.details!!.forEach { branchDetail ->
                polygonPoint.add(LatLng(branchDetail.latitude!!.toDouble(), branchDetail.longitude!!.toDouble()))
            }
            // A branch whose details list is empty leaves the buffer empty, so no polygon is added
            // for it.
            if (polygonPoint.isNotEmpty()) {
                val polygon = activity.googleMap.addPolygon(PolygonOptions().apply { addAll(polygonPoint) })

                // Alpha 0x80 of 0xFF makes the fill about half opaque in the same colour as the
                // solid stroke; toInt keeps the ARGB bits as a signed Int.
                polygon.fillColor = 0x80F7B928.toInt()
                polygon.strokeColor = 0xFFF7B928.toInt()
                polygon.strokeWidth = 4f
                polygon.isClickable = true
                polygon.tag = it.branchName
            }
            polygonPoint.clear()
        }

        activity.googleMap.setOnPolygonClickListener(object : GoogleMap.OnPolygonClickListener {
            override fun onPolygonClick(polygon: Polygon) {
                AlertDialog.Builder(activity).apply {
                    setTitle(R.string.branch_name)
                    setMessage("${polygon.tag}")
                    setPositiveButton(R.string.close, null)
                    setCancelable(true)
                }.show()
            }
        })

        // Tapping the card only flips the checkbox, so the map type is changed in one place, by
        // the change listener below.
        activity.findViewById<CardView>(R.id.hybridViewCv).setOnClickListener {
            activity.findViewById<CheckBox>(R.id.hybridViewCb).apply {
                isChecked = !isChecked
            }
        }
        activity.findViewById<CheckBox>(R.id.hybridViewCb).setOnCheckedChangeListener { _, isChecked ->
            // 4 = hybrid map type, 1 = normal map type
            if (isChecked)
                activity.googleMap.mapType = 4
            else
                activity.googleMap.mapType = 1
        }
    }
}
