/*
 * Shows a read-only summary of a finished trip in an alert dialog. The trip arrives as a JSON
 * string under the "trip" argument and is parsed with Gson into the trip field each time the
 * dialog is created. Its fields are then written into a history layout, with "-" for most blank
 * values. The status row is fixed to "FINISH", and the finish section is made visible.
 */
package app.trip

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.ext.formatTimeOfDay
import app.ext.color
import app.ext.setVisible
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.OnTrip
import com.google.gson.Gson

class TripSummaryDialogFragment : DialogFragment() {
    /**
     * Set only inside onCreateDialog from the arguments; reading it before the dialog is created
     * throws, because it is lateinit.
     */
    lateinit var trip: OnTrip
    override fun onDestroyView() {
        super.onDestroyView()
    }

    @SuppressLint("SetTextI18n")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())
        val gson = Gson()
        trip = gson.fromJson(arguments?.getString("trip"), OnTrip::class.java)

        builder.setTitle(R.string.trip_summary)
        val inflater = requireActivity().layoutInflater
        val view = inflater.inflate(R.layout.layout_history_trip, null)

        val status = "FINISH"
        view.findViewById<TextView>(R.id.statusTv).text = status
        view.findViewById<TextView>(R.id.statusTv)
            .setTextColor(requireContext().color(R.color.colorPrimary))
        view.findViewById<TextView>(R.id.statusTv).setCompoundDrawablesWithIntrinsicBounds(
            R.drawable.bg_round_small_primary, 0, 0, 0)

        // date part (yyyy-MM-dd) and time part (HH:mm) of the start timestamp
        val startedOn = trip.startedOn!!
        // Characters 0–9 give the date and 11–15 the time, skipping index 10 between them;
        // startedOn must be non-null and at least 16 characters long, or substring throws.
        val startedOnDT = arrayOf(startedOn.substring(0, 10), startedOn.substring(11, 16))
        view.findViewById<TextView>(R.id.dateTv).text =
            StringBuilder().append(startedOnDT[0]).append(", ")
                .append(startedOnDT[1]).append(" (GMT").append(trip.timezone).append(")").toString()

        // Transport id "1" is shown as car; any other value, including null, falls through to
        // bike.
        if (trip.tripTransportationID == "1") {
            view.findViewById<TextView>(R.id.vehicleTv).text = StringBuilder()
                .append(requireContext().getString(R.string.travel_by))
                .append(" ")
                .append(requireContext().getString(R.string.car)).toString()
        } else {
            view.findViewById<TextView>(R.id.vehicleTv).text = StringBuilder()
                .append(requireContext().getString(R.string.travel_by))
                .append(" ")
                .append(requireContext().getString(R.string.bike)).toString()
        }

        view.findViewById<TextView>(R.id.remarkTv).text =
            if (trip.startRemarks.isNullOrBlank()) "-" else trip.startRemarks
        view.findViewById<TextView>(R.id.startBranchTv).text =
            if (trip.branchName.isNullOrBlank()) "-" else trip.branchName
        view.findViewById<TextView>(R.id.finishBranchTv).text =
            if (trip.finishBranchName.isNullOrBlank()) "-" else trip.finishBranchName
        view.findViewById<TextView>(R.id.travelDistanceTv).text =
            if (trip.distanceKM.isNullOrBlank()) "-" else trip.distanceKM + " KM"
        // The string is parsed as a Long and formatted by formatTimeOfDay; a value that is not a
        // whole number makes toLong throw.
        view.findViewById<TextView>(R.id.travelDurationTv).text = if (trip.durationSecond.isNullOrBlank()) "-"
        else (trip.durationSecond?.toLong()!!).formatTimeOfDay()

        view.findViewById<LinearLayout>(R.id.finishTripLayoutLl).setVisible()
        view.findViewById<TextView>(R.id.remarkFinishTripTv).text =
            if (trip.finishRemarks.isNullOrBlank()) "-" else trip.finishRemarks
        // Uses the same fixed character ranges as the start date, so finishedOn must be non-null
        // and at least 16 characters long.
        view.findViewById<TextView>(R.id.dateTimeFinishTripTv).text =
            StringBuilder().append(trip.finishedOn!!.substring(0, 10)).append(", ")
                .append(trip.finishedOn!!.substring(11, 16)).append(" (GMT").append(trip.timezone).append(")")
                .toString()

        builder.setView(view)
            .setPositiveButton(R.string.close, null)
        return builder.create()
    }
}
