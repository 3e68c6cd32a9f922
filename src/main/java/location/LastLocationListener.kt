package location

import android.location.Location
import android.widget.Toast
import co.evnero.bossemployee.data.response.ClockingRequest
import co.evnero.bossemployee.module.location.LocationActivity
import com.google.android.gms.maps.model.LatLng
import g2.k.a.c.d.m.a
import g2.k.a.c.m.c
import g2.k.a.c.m.g

class LastLocationListener(private val activity: LocationActivity) : c<Location>{
    override fun a(it: g<Location>) {
        if (it.n()) {
            val extras = activity.intent.extras
            try {
                // Any intent extras mean the clocking record is shown and the device location is
                // ignored.
                if (extras != null) {
                    activity.clockingRequest = activity.gson.b(
                        extras.getString("clockingRequestInfo"),
                        ClockingRequest::class.java
                    )
                    activity.clockingRequest?.let { activity.showClockingLocation(it) }
                } else {
                    // A null result fails this cast, and the catch below reports it.
                    val location = it.j() as Location
                    // Zoom level 15, centred on the last known position.
                    activity.googleMap.d(a.m(LatLng(location.latitude, location.longitude), 15.0f))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Toast.makeText(activity, e.localizedMessage, Toast.LENGTH_SHORT).show()
                // Same map call as the failure branch, so both error paths end alike.
                activity.googleMap.c().b(false)
            }
        } else {
            val exception = it.i()
            exception?.printStackTrace()
            Toast.makeText(activity, it.i()?.localizedMessage, Toast.LENGTH_SHORT).show()
            activity.googleMap.c().b(false)
        }
    }
}
