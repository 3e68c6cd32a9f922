/*
 * Binds each `Trip` to one row of the trip history list. The status is shown upper-cased, with a
 * color and bullet drawable picked from its lower-cased name. The start time is reformatted and
 * the travel mode gets an icon. Remarks, branches, distance and duration fall back to "-" when
 * blank. A row click hands the trip to the `TripCallback` through `TripClickListener`.
 */
package app.history.trip.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.core.content.ContextCompat
import app.ext.formatTimeOfDay
import app.history.callback.TripCallback
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.Trip
import java.text.SimpleDateFormat
import java.util.Locale

class TripAdapter(private val context: Context, private val trips: List<Trip>, val listener: TripCallback) : RecyclerView.Adapter<TripAdapter.TripViewHolder>() {

    override fun getItemCount(): Int = trips.size

    override fun onBindViewHolder(holder: TripViewHolder, position: Int) {
        val trip = trips[position]
        holder.status.text = trip.tripStatusName?.toUpperCase(Locale.ROOT)

        // The `!!` throws on a null status, although the line above tolerates one. Both "cancel"
        // and any unknown status are gray.
        val statusColor = when (trip.tripStatusName!!.toLowerCase(Locale.ROOT)) {
            "cancel" -> ContextCompat.getColor(context, R.color.colorGray)
            "on trip" -> ContextCompat.getColor(context, R.color.colorGreen)
            "finish" -> ContextCompat.getColor(context, R.color.colorPrimary)
            "reject" -> ContextCompat.getColor(context, R.color.colorRed)
            else -> ContextCompat.getColor(context, R.color.colorGray)
        }
        holder.status.setTextColor(statusColor)

        // "cancel" has no case here, so it gets the plain round drawable like unknown statuses.
        val recDrawable = when (trip.tripStatusName?.toLowerCase(Locale.ROOT)) {
            "on trip" -> R.drawable.bg_round_small_green
            "finish" -> R.drawable.bg_round_small_primary
            "reject" -> R.drawable.bg_round_small_red
            else -> R.drawable.bg_round_small
        }
        holder.status.setCompoundDrawablesWithIntrinsicBounds(recDrawable, 0, 0, 0)

        // `startedOn` must hold yyyy-MM-dd at positions 0–9 and HH:mm at 11–15. A string shorter
        // than 16 characters throws `StringIndexOutOfBoundsException`.
        val startedOn = trip.startedOn!!
        val dateTime = arrayOf(startedOn.substring(0, 10), startedOn.substring(11, 16))
        val startDate = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(dateTime[0])!!
        // Only the date is reformatted, to dd MMM yyyy in the US locale. The time is shown
        // unconverted, followed by the trip's `timeZone` text after "GMT".
        holder.date.text = "${SimpleDateFormat("dd MMM yyyy", Locale.US).format(startDate)}, ${dateTime[1]} (GMT${trip.timeZone})"

        holder.vehicle.text = "${context.getString(R.string.travel_by)} ${trip.transportationType}"
        // Only an exact "Mobil" gets the car icon; any other value, including null, gets the bike.
        val vehicleIcon = if (trip.transportationType == "Mobil") R.drawable.ic_car else R.drawable.ic_bike
        holder.vehicle.setCompoundDrawablesRelativeWithIntrinsicBounds(context.getDrawable(vehicleIcon), null, null, null)

        holder.remark.text = if (trip.startRemarks.isNullOrBlank()) "-" else trip.startRemarks
        holder.startBranch.text = if (trip.startBranchName.isNullOrBlank()) "-" else trip.startBranchName
        holder.finishBranch.text = if (trip.finishBranchName.isNullOrBlank()) "-" else trip.finishBranchName
        holder.distance.text = if (trip.distanceKM.isNullOrBlank()) "-" else "${trip.distanceKM} KM"
        // `durationSecond` is parsed as a Long count of seconds for `formatTimeOfDay`, so
        // non-numeric text throws `NumberFormatException`.
        holder.duration.text = if (trip.durationSecond.isNullOrBlank()) "-" else trip.durationSecond?.let { it.toLong().formatTimeOfDay() }

        // A new listener is made on each bind so a recycled row reports the trip it now shows.
        holder.tripLayout.setOnClickListener(TripClickListener(this, trip))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TripViewHolder {
        // `attachToRoot` is false because the RecyclerView attaches the row itself.
        val layout = LayoutInflater.from(parent.context).inflate(R.layout.layout_history_trip, parent, false)
        return TripViewHolder(layout)
    }

    /**
     * Views are looked up once per holder, and each `!!` fails at creation if the layout lacks
     * that id.
     */
    class TripViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val status = view.findViewById<TextView>(R.id.statusTv)!!
        val tripLayout = view.findViewById<LinearLayout>(R.id.tripLl)!!

        val date = view.findViewById<TextView>(R.id.dateTv)!!
        val vehicle = view.findViewById<TextView>(R.id.vehicleTv)!!
        val remark = view.findViewById<TextView>(R.id.remarkTv)!!

        val startBranch = view.findViewById<TextView>(R.id.startBranchTv)!!
        val finishBranch = view.findViewById<TextView>(R.id.finishBranchTv)!!

        val distance = view.findViewById<TextView>(R.id.travelDistanceTv)!!
        val duration = view.findViewById<TextView>(R.id.travelDurationTv)!!
    }
}
