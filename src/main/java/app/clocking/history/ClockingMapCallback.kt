package app.clocking.history

import android.location.Location
import android.widget.CheckBox
import androidx.cardview.widget.CardView
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.history.clockingrequest.ClockingRequestHistoryDetailActivity
import com.google.android.gms.maps.model.LatLng

class ClockingMapCallback(val activity: ClockingRequestHistoryDetailActivity) : g2.k.a.c.i.d {

    override fun p(map: g2.k.a.c.i.b?) {

        activity.googleMap = map!!

        // set the ui settings
        activity.googleMap.c().a(false)
        activity.googleMap.c().c(true)

        try {

            // enable the location button on the map
            activity.googleMap.f(true)
            activity.googleMap.c().b(true)

        } catch (ex: SecurityException) {
            ex.printStackTrace()
        }

        // get current location
        try {
            activity.fusedLocationProviderClient.d()
                .b(activity, LocationCompleteListener<Location>(activity))

        } catch (ex: SecurityException) {
            ex.printStackTrace()
        }

        // loop through each branch and add its polygon onto the map
        val polygonPoints = java.util.ArrayList<LatLng>()
        activity.branches.forEach { branch ->
            branch.details!!.forEach { details ->
                polygonPoints.add(LatLng(details.latitude!!.toDouble(), details.longitude!!.toDouble()))
            }
            if (polygonPoints.isNotEmpty()) {
                val polygonOptions = g2.k.a.c.i.h.h()
                polygonOptions.j(polygonPoints)
                val polygon = activity.googleMap.b(polygonOptions)
                polygon.c(-2131248856)
                polygon.d(16234792)
                polygon.e(4.0f)
                polygon.b(true)
                polygon.f(branch.branchName)
            }
            polygonPoints.clear()
        }

        // set the polygon clicking listener
        activity.googleMap.h { polygon ->
            activity.showDialogWithButtonListener(R.string.branch_name, "${polygon.a()}", R.string.close, onPositiveButtonClick = null)
        }

        // obtain the hybrid mode checkbox
        val hybridCb = activity.findViewById<CheckBox>(R.id.hybridViewCb)

        // set the listener to switch to hybrid view when it is checked
        activity.findViewById<CardView>(R.id.hybridViewCv).setOnClickListener {
            hybridCb.isChecked = !hybridCb.isChecked
        }

        hybridCb.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                // hybrid
                activity.googleMap.e(4)
            } else {
                // normal
                activity.googleMap.e(1)
            }
        }
    }
}
