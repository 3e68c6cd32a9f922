package app.clocking2

import android.os.RemoteException
import co.evnero.bossemployee.module.clockingrequest.ClockingRequestDetailActivity
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.RuntimeRemoteException
import g2.k.a.c.i.b
import g2.k.a.c.i.d
import g2.k.a.c.i.k

/**
 * Sets up the map once it is ready: UI settings, location, one shape per branch, and click
 * handlers that open the location screen.
 */
class MapReadyCallback(private val activity: ClockingRequestDetailActivity) : d {
  override fun p(googleMap: b) {
    activity.googleMap = googleMap
    activity.googleMap.c().a(false)
    activity.googleMap.c().c(true)
    // These settings go straight to the map's delegate.
    val uiSettings = ClockingRequestDetailActivity.getGoogleMap(activity).c()
    try {
      uiSettings.a.N(false)
    } catch (ex: RemoteException) {
      throw RuntimeRemoteException(ex)
    }
    val uiSettings2 = ClockingRequestDetailActivity.getGoogleMap(activity).c()
    try {
      uiSettings2.a.J(false)
    } catch (ex: RemoteException) {
      throw RuntimeRemoteException(ex)
    }
    // SecurityException is only logged, so a missing location permission does not stop the branch
    // drawing below.
    try {
      activity.googleMap.f(false)
      activity.googleMap.c().b(false)
    } catch (ex: SecurityException) {
      ex.printStackTrace()
    }

    try {
      activity.fusedLocationProviderClient.d()
          .b(activity, LocationCompleteListener(activity))

    } catch (ex: SecurityException) {
      ex.printStackTrace()
    }
    // One list is reused for every branch and cleared after each, so a shape never carries points
    // from an earlier branch.
    val latLngList = ArrayList<LatLng>()

    // Draw one shape per branch from its detail coordinates.
    activity.branches.forEach {
      // details, latitude and longitude must be non-null and convertible to Double. Otherwise this
      // throws and the click handlers below are never set.
      it.details!!.forEach {
        val lat = it.latitude!!.toDouble()
        val lon = it.longitude!!.toDouble()
        latLngList.add(LatLng(lat, lon))
      }

      // A branch with no details draws nothing.
      if (latLngList.isNotEmpty()) {
        val polyline = ClockingRequestDetailActivity.getGoogleMap(activity)
            .b(
                g2.k.a.c.i.h.h()
                    .apply { j(latLngList) }
            )
        polyline.c(-2131248856)
        polyline.d(16234792)
        polyline.e(4F)
        polyline.b(true)
        polyline.f(it.branchName)
      }
      latLngList.clear()
    }

    // The three click handlers do the same thing: they store the current request and open the
    // location screen.
    ClockingRequestDetailActivity.getGoogleMap(activity)
        .h(object : b.d {
          override fun a(p0: g2.k.a.c.i.h.g) {
            activity.request =
                ClockingRequestDetailActivity.getClockingRequest(activity)
            ClockingRequestDetailActivity.openLocationScreen(activity)
          }
        })

    ClockingRequestDetailActivity.getGoogleMap(activity)
        .g(object : b.b {
          override fun a(p0: LatLng?) {
            activity.request =
                ClockingRequestDetailActivity.getClockingRequest(activity)
            ClockingRequestDetailActivity.openLocationScreen(activity)
          }

        })

    val map = ClockingRequestDetailActivity.getGoogleMap(activity)
    val markerClickListener = object : b.c {
      override fun a(p0: g2.k.a.c.i.h.d?): Boolean {
        activity.request =
            ClockingRequestDetailActivity.getClockingRequest(activity)
        ClockingRequestDetailActivity.openLocationScreen(activity)
        return false
      }
    }
    // RemoteException is rethrown unchecked, as in the settings calls above.
    try {
      map.a.y0(k(markerClickListener))
    } catch (ex: RemoteException) {
      throw RuntimeRemoteException(ex)
    }
  }
}
