/*
 * Sets up the offline-mode map once Google Maps delivers the map instance. It stores the map on
 * the activity, enables the my-location layer and asks for the last known device location. It then
 * draws each branch as a clickable polygon and puts one marker at the activity's saved clocking.
 * Clicking a polygon opens a dialog with the branch name kept in its tag, and a card and checkbox
 * switch between hybrid and normal map types. Every later step reads activity.googleMap, so it is
 * assigned first.
 */
package offlinemode.sheet

import android.location.Location
import android.widget.CheckBox

import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView

import app.feature.config.FeatureConfig
import co.evnero.bossemployee.R
import co.evnero.bossemployee.helper.enums.LogType
import co.evnero.bossemployee.module.offlinemode.OfflineModeMapActivity

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolygonOptions

class OfflineMapReadyCallback(private val activity: OfflineModeMapActivity): OnMapReadyCallback{

    override fun onMapReady(googleMap: GoogleMap){
        activity.googleMap = googleMap
        activity.googleMap.apply {
            uiSettings.isMapToolbarEnabled = false
            uiSettings.isZoomControlsEnabled = true
        }
        // Without location permission, enabling the location layer throws SecurityException; the
        // map still loads without it.
        try {
            activity.googleMap.isMyLocationEnabled = true
            activity.googleMap.uiSettings.isMyLocationButtonEnabled = true
        } catch (e: SecurityException) {
            e.printStackTrace()
        }

        try {
            // The overload that takes the activity removes the completion listener when the
            // activity stops.
            val task = activity.fusedLocationClient.lastLocation
            task.addOnCompleteListener(activity, LocationFetchCallback<Location>(activity))
        } catch (e: SecurityException) {
            e.printStackTrace()
        }

        // Draw each branch area as a clickable polygon tagged with the branch name
        val temp = mutableListOf<LatLng>()
        // temp is reused for each branch and cleared after it. A branch with three detail points
        // yields a triangle, and one with none draws nothing. A null details list or coordinate
        // makes the !! throw.
        for(branch in activity.branches) {
            for(branchDetails in branch.details!!) {
                temp.add(LatLng(branchDetails.latitude!!.toDouble(), branchDetails.longitude!!.toDouble()))
            }

            if(temp.isNotEmpty()) {
                val polygonOptions = PolygonOptions()
                polygonOptions.addAll(temp)
                val polygon = activity.googleMap.addPolygon(polygonOptions)
                polygon.fillColor = -2131248856
                polygon.strokeColor = -542424
                polygon.strokeWidth = 4.toFloat()
                polygon.isClickable = true
                // The tag carries the branch name that the polygon click dialog displays.
                polygon.tag = branch.branchName
            }

            temp.clear()
        }

        val markerOptions = MarkerOptions()
        val clocking = activity.savedClocking
        markerOptions.position(LatLng(clocking.latitude.toDouble(), clocking.longitude.toDouble()))
        markerOptions.title(activity.getString(R.string.clocking_location))
        // Reverse lookup of the log type from its stored code
        val clockType = FeatureConfig.logTypeCodes.entries.firstOrNull { it.value == clocking.logTypeNo }?.key!!
        // Throws if no code matches clocking.logTypeNo or the type has no label here. The snippet
        // reads, for example, "Check In <at> <clockingTime>".
        markerOptions.snippet("${mapOf(
                LogType.CHECK_IN to "Check In",
                LogType.CHECK_OUT to "Check Out",
                LogType.BREAK_IN to "Break In",
                LogType.BREAK_OUT to "Break Out",
                LogType.OVERTIME_IN to "Overtime In",
                LogType.OVERTIME_OUT to "Overtime Out"
        )[clockType]!!} ${activity.getString(R.string.at)} ${clocking.logDate}")
        activity.googleMap.addMarker(markerOptions)

        // Each polygon drawn above has its branch name as its tag, and that becomes the dialog
        // message; the close button only dismisses.
        activity.googleMap.setOnPolygonClickListener { polygon ->
            val alertDialog = AlertDialog.Builder(activity).run {
                setTitle(R.string.branch_name)
                setMessage(polygon.tag.toString())
                setPositiveButton(R.string.close, null)
                setCancelable(true)
                create()
            }

            alertDialog.show()
        }

        // Tapping the card only flips the checkbox. The map type change happens in the checkbox
        // listener below, so both paths share one switch.
        activity.findViewById<CardView>(R.id.hybridViewCv).setOnClickListener {
            activity.findViewById<CheckBox>(R.id.hybridViewCb).isChecked =
                    !activity.findViewById<CheckBox>(R.id.hybridViewCb).isChecked
        }

        // Checked selects hybrid imagery; unchecked returns to the normal map.
        activity.findViewById<CheckBox>(R.id.hybridViewCb).setOnCheckedChangeListener { _, isChecked ->
            if(isChecked) activity.googleMap.mapType = GoogleMap.MAP_TYPE_HYBRID
            else activity.googleMap.mapType = GoogleMap.MAP_TYPE_NORMAL }
    }
}
