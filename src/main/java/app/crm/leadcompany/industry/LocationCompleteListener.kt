package app.crm.leadcompany.industry

import android.location.Location
import android.widget.Toast
import co.evnero.bossemployee.module.crm.leadcompany.manage.MapLeadCompanyActivity
import com.google.android.gms.maps.model.LatLng

class LocationCompleteListener <TResult>(val mapActivity: MapLeadCompanyActivity) : g2.k.a.c.m.c<Location>{

    override fun a (task: g2.k.a.c.m.g<Location>) {
        if (task.n()) {

            try{
                // The cast throws if the result is null; the catch below then reports it and turns
                // off the location button.
                val location = task.j() as Location

                // A location the user already chose takes priority over the device location; both
                // use the same 15f value.
                if(mapActivity.selectedLatLng == null){
                    // Move camera to the current device location
                    mapActivity.googleMap.d(
                        g2.k.a.c.d.m.a.m(
                            LatLng(
                                location.latitude, location.longitude),
                            15f
                        )
                    )
                }else{
                    // Move camera to the selected location
                    mapActivity.googleMap.d(
                        g2.k.a.c.d.m.a.m(
                            mapActivity.selectedLatLng,
                            15f
                        )
                    )
                }

            }catch (e : Exception){
                e.printStackTrace()
                Toast.makeText(mapActivity, e.localizedMessage, Toast.LENGTH_SHORT).show()
                // Disable find location functionality
                mapActivity.googleMap.c().b(false)
            }
        } else {

            // The exception may be null, in which case nothing is printed.
            task.i()?.printStackTrace()
            Toast.makeText(mapActivity,
                task.i()?.localizedMessage, Toast.LENGTH_SHORT).show()

            // Disable find my location button
            mapActivity.googleMap.c().b(false)
        }
    }
}
