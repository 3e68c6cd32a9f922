/*
 * When a polyline tagged "Real" on the trip map is clicked, shows a dialog with the employee name,
 * distance and duration. Polylines with any other tag are ignored.
 */
package app.history.trip

import androidx.appcompat.app.AlertDialog
import app.ext.formatTimeOfDay
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.history.trip.TripHistoryMapActivity
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Polyline

class PolylineClickListener(
        private val activity: TripHistoryMapActivity
) : GoogleMap.OnPolylineClickListener {
    override fun onPolylineClick(polyline: Polyline) {
        if (polyline.tag == "Real") {
            AlertDialog.Builder(activity).apply {
                setTitle(activity.getString(R.string.trip_info) + activity.tripDetails.employeeName)
                // the duration is only shown when a distance is known
                setMessage(activity.getString(R.string.history_tripdistance) + " " +
                        (if (activity.tripDetails.distanceKM.isNullOrBlank()) "-" else {
                            // For example, distanceKM "12.5" and durationSecond "3600" give the
                            // distance label, " 12.5", the trip_duration label, a space, and 3600
                            // formatted by formatTimeOfDay. A blank distance gives "-" with no
                            // duration part.
                            activity.tripDetails.distanceKM + "" + activity.getString(R.string.trip_duration) + " " +
                                    (if (activity.tripDetails.durationSecond.isNullOrBlank()) "-" else {
                                        // durationSecond must parse as a whole number, or toLong
                                        // throws while the dialog is built.
                                        activity.tripDetails.durationSecond!!.toLong().formatTimeOfDay()
                                    })
                        }))

                setPositiveButton(activity.getString(R.string.ok), DismissListener)
                show()
            }
        }
    }
}
