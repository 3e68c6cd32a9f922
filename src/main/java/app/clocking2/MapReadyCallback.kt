/*
 * Configures the detail map once it is ready: it stores the map on the activity, turns off scroll
 * and zoom gestures but keeps the zoom buttons, starts the last-location lookup, and draws one
 * clickable polygon per branch from activity.branches. A tap on the map, a polygon or a marker
 * copies activity.clockingRequest into activity.request and opens the location screen.
 */
package app.clocking2

import co.evnero.bossemployee.module.clockingrequest.ClockingRequestDetailActivity
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.PolygonOptions

class MapReadyCallback(private val activity: ClockingRequestDetailActivity) : OnMapReadyCallback {
  override fun onMapReady(googleMap: GoogleMap) {
    // Stored first because LocationCompleteListener and the click listeners below reach the map
    // through activity.googleMap.
    activity.googleMap = googleMap
    activity.googleMap.uiSettings.isMapToolbarEnabled = false
    activity.googleMap.uiSettings.isZoomControlsEnabled = true
    // These settings go straight to the map's delegate.
    activity.googleMap.uiSettings.isScrollGesturesEnabled = false
    activity.googleMap.uiSettings.isZoomGesturesEnabled = false
    try {
      activity.googleMap.isMyLocationEnabled = false
      activity.googleMap.uiSettings.isMyLocationButtonEnabled = false
    } catch (ex: SecurityException) {
      ex.printStackTrace()
    }

    try {
      activity.fusedLocationClient.lastLocation
          .addOnCompleteListener(activity, LocationCompleteListener(activity))

    } catch (ex: SecurityException) {
      ex.printStackTrace()
    }
    // Reused across branches and cleared after each one, so points from one branch never end up in
    // the next polygon.
    val latLngList = ArrayList<LatLng>()

    // Draw one shape per branch from its detail coordinates.
    activity.branches.forEach {
      it.details!!.forEach {
        val lat = it.latitude!!.toDouble()
        val lon = it.longitude!!.toDouble()
        latLngList.add(LatLng(lat, lon))
      }

      // Branches with an empty details list get no polygon, while a null details list throws.
      if (latLngList.isNotEmpty()) {
        val polyline = activity.googleMap
            .addPolygon(
                PolygonOptions()
                    .apply { addAll(latLngList) }
            )
        polyline.fillColor = -2131248856
        polyline.strokeColor = -542424
        polyline.strokeWidth = 4F
        polyline.isClickable = true
        // The tag holds the branch name, though the polygon click listener below does not read it.
        polyline.tag = it.branchName
      }
      latLngList.clear()
    }

    activity.googleMap
        .setOnPolygonClickListener(object : GoogleMap.OnPolygonClickListener {
          override fun onPolygonClick(p0: com.google.android.gms.maps.model.Polygon) {
            activity.request = activity.clockingRequest
            activity.openLocationScreen()
          }
        })

    activity.googleMap
        .setOnMapClickListener(object : GoogleMap.OnMapClickListener {
          override fun onMapClick(p0: LatLng) {
            activity.request = activity.clockingRequest
            activity.openLocationScreen()
          }

        })

    val map = activity.googleMap
    val markerClickListener = object : GoogleMap.OnMarkerClickListener {
      override fun onMarkerClick(p0: com.google.android.gms.maps.model.Marker): Boolean {
        activity.request = activity.clockingRequest
        activity.openLocationScreen()
        // Returning false lets the map's default marker handling run as well.
        return false
      }
    }
    map.setOnMarkerClickListener(markerClickListener)
  }
}
