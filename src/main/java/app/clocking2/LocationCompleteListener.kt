package app.clocking2

import android.location.Location
import android.widget.Toast
import co.evnero.bossemployee.module.clockingrequest.ClockingRequestDetailActivity
import com.google.android.gms.maps.model.LatLng
import g2.k.a.c.d.m.a
import g2.k.a.c.m.c
import g2.k.a.c.m.g

class LocationCompleteListener(private val activity: ClockingRequestDetailActivity) :
        c<Location> {
  override fun a(task: g<Location>) {
    if (task.n()) {
      val extras = activity.intent.extras
      try {
        // With intent extras present, the request is shown on the map. If there is no parsed
        // request, nothing is shown. Without extras, the map moves to the task's location using
        // 15F.
        if (extras != null) {
          if (ClockingRequestDetailActivity.getClockingRequest(activity) != null) {
            ClockingRequestDetailActivity.showRequestOnMap(
                activity,
                ClockingRequestDetailActivity.getClockingRequest(activity)!!
            )
          }
        } else {
          val location = task.j() as Location
          ClockingRequestDetailActivity.getGoogleMap(activity)
              .d(
                  a.m(
                      LatLng(location.latitude, location.longitude),
                      15F
                  )
              )
        }
      } catch (ex: Exception) {
        ex.printStackTrace()
        Toast.makeText(activity, ex.localizedMessage, Toast.LENGTH_SHORT).show()

        ClockingRequestDetailActivity.getGoogleMap(activity).c().b(false)
      }
    } else {
      task.i()?.printStackTrace()
      Toast.makeText(activity, task.i()?.localizedMessage, Toast.LENGTH_SHORT).show()
      ClockingRequestDetailActivity.getGoogleMap(activity).c().b(false)
    }
  }
}
