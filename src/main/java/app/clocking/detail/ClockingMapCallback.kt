/*
 * Sets up the clocking detail map once it is ready and draws each branch area on it. The map is
 * stored on the activity first, because every later step and the location callback reach it
 * through activity.googleMap. It also starts a last-location request answered by
 * ClockingLocationCallback, makes polygon taps show the tagged branch name, and links a card and
 * checkbox that switch between hybrid and normal map types.
 */
package app.clocking.detail

import android.widget.CheckBox
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.history.clocking.ClockingHistoryDetailActivity
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.PolygonOptions

class ClockingMapCallback (private val activity : ClockingHistoryDetailActivity) : OnMapReadyCallback {

    override fun onMapReady(map: GoogleMap) {
        activity.googleMap = map

        activity.googleMap.uiSettings.isMapToolbarEnabled = false

        activity.googleMap.uiSettings.isZoomControlsEnabled = true

        // Enabling the my-location layer throws SecurityException without location permission;
        // catching it lets the rest of the setup still run.
        try {
            activity.googleMap.isMyLocationEnabled = true
            activity.googleMap.uiSettings.isMyLocationButtonEnabled = true
        }
        catch (ex : SecurityException) {ex.printStackTrace()}

        try {
            activity.fusedLocationClient.lastLocation.addOnCompleteListener(activity, ClockingLocationCallback(activity))
        }
        catch (ex : SecurityException) {ex.printStackTrace()}

        // Outline each branch area as a polygon tagged with the branch name
        val latlngList = mutableListOf<LatLng>()
        // One point list is reused for every branch, so it is cleared at the end of each pass; a
        // branch with no detail points draws no polygon.
        activity.branches.forEach { branch ->
            branch.details!!.forEach { details ->
                latlngList.add(LatLng(details.latitude!!.toDouble(), details.longitude!!.toDouble()))
            }

            if (latlngList.isNotEmpty()) {
                activity.googleMap.addPolygon(
                    PolygonOptions()
                        .addAll(latlngList)
                ).apply {
                    fillColor = -0x7f0846d8
                    strokeColor = -0x846d8
                    strokeWidth = 4f
                    isClickable = true
                    tag = branch.branchName
                }
            }

            latlngList.clear()
        }

        activity.googleMap.setOnPolygonClickListener { AlertDialog.Builder(activity).apply {
            setTitle(R.string.branch_name)
            setMessage(it.tag.toString())
            setPositiveButton(R.string.close, null)
            setCancelable(true)
            show()
        } }

        // Tapping the card only flips the checkbox, and the checkbox's change listener below
        // switches the map type.
        activity.findViewById<CardView>(R.id.hybridViewCv).setOnClickListener {
            activity.findViewById<CheckBox>(R.id.hybridViewCb).isChecked = !activity.findViewById<CheckBox>(R.id.hybridViewCb).isChecked
        }

        activity.findViewById<CheckBox>(R.id.hybridViewCb).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) activity.googleMap.mapType = GoogleMap.MAP_TYPE_HYBRID else activity.googleMap.mapType = GoogleMap.MAP_TYPE_NORMAL
        }
    }

}
