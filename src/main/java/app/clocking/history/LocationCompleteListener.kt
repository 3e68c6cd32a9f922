package app.clocking.history

import android.location.Location
import android.widget.Toast
import co.evnero.bossemployee.data.response.ClockingRequest
import co.evnero.bossemployee.module.history.clockingrequest.ClockingRequestHistoryDetailActivity
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson

class LocationCompleteListener<TResult>(val activity: ClockingRequestHistoryDetailActivity) : g2.k.a.c.m.c<Location> {

    override fun a(task: g2.k.a.c.m.g<Location>) {
        if (task.n()) {
            val intent = activity.intent
            val extras = intent.extras
            try {
                if (extras != null) {

                    // get clocking from the bundle
                    activity.clockingRequestHistory = Gson().fromJson(extras.getString("clockingRequestHistory"), ClockingRequest::class.java)

                    // bind the clocking to the view
                    activity.bindClockingRequest()

                } else {
                    val location = task.j() as Location

                    // move the camera to the current location
                    activity.googleMap.d(g2.k.a.c.d.m.a.m(LatLng(location.latitude, location.longitude), 15.0f))
                }

            } catch (ex: Exception) {
                ex.printStackTrace()
                Toast.makeText(activity, ex.localizedMessage, Toast.LENGTH_SHORT).show()
                activity.googleMap.c().b(false)
            }

        } else {
            task.i()?.printStackTrace()
            Toast.makeText(activity, task.i()?.localizedMessage, Toast.LENGTH_SHORT).show()
            activity.googleMap.c().b(false)
        }
    }
}
