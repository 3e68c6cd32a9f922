package location

import android.widget.CheckBox
import androidx.cardview.widget.CardView
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.location.LocationActivity
import com.google.android.gms.maps.model.LatLng
import g2.k.a.c.i.b
import g2.k.a.c.i.d
import g2.k.a.c.i.h.g
import g2.k.a.c.i.h.h

class MapReadyCallback(private val activity: LocationActivity) : d  {
    override fun p(map: b) {
        // Stored first because LastLocationListener and the listeners below read
        // activity.googleMap.
        activity.googleMap = map
        activity.googleMap.c().a(false)
        activity.googleMap.c().c(true)

        // Caught on its own so a missing location permission skips only this step.
        try {
            activity.googleMap.f(true)
            activity.googleMap.c().b(true)
        } catch (e: SecurityException) {
            e.printStackTrace()
        }

        try {
            val locationTask = activity.fusedLocationProviderClient.d()
            locationTask.b(activity, LastLocationListener(activity))
        } catch (e: SecurityException) {
            e.printStackTrace()
        }

        val polygonPoint = mutableListOf<LatLng>()

        activity.branches.forEach {
            // A null details list, latitude or longitude throws and aborts the rest of this setup.
            it.details!!.forEach { branchDetail ->
                polygonPoint.add(LatLng(branchDetail.latitude!!.toDouble(), branchDetail.longitude!!.toDouble()))
            }
            if (polygonPoint.isNotEmpty()) {
                val polygon = activity.googleMap.b(h().apply { j(polygonPoint) })

                // Same RGB as the next value, with 0x80 alpha (128 of 255).
                polygon.c(0x80F7B928.toInt())
                polygon.d(0xF7B928)
                polygon.e(4f)
                polygon.b(true)
                polygon.f(it.branchName)
            }
            // The shared list is cleared so each branch's polygon holds only its own points.
            polygonPoint.clear()
        }

        activity.googleMap.h(object : b.d {
            override fun a(polygon: g) {
                d2.b.c.i.a(activity).apply {
                    h(R.string.branch_name)
                    a.g = "${polygon.a()}"
                    f(R.string.close, null)
                    a.n = true
                }.j()
            }
        })

        // The card only flips the checkbox; the map type changes in the checkbox listener.
        activity.findViewById<CardView>(R.id.hybridViewCv).setOnClickListener {
            activity.findViewById<CheckBox>(R.id.hybridViewCb).apply {
                isChecked = !isChecked
            }
        }
        activity.findViewById<CheckBox>(R.id.hybridViewCb).setOnCheckedChangeListener { _, isChecked ->
            // 4 = hybrid map type, 1 = normal map type
            if (isChecked)
                activity.googleMap.e(4)
            else
                activity.googleMap.e(1)
        }
    }
}
