/*
 * Binds each Absence in the list to a row inflated from layout_absence, filling in the name,
 * description, date range and reason. Each row also gets an AbsenceClickListener that passes that
 * row's Absence to the callback given to the constructor. The list is read only by position.
 */
package app.absence.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.feature.config.AppHelper
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.Absence
import java.util.Locale

class AbsenceAdapter(private val list: List<Absence>, private val listener: (Absence) -> Unit) : RecyclerView.Adapter<AbsenceAdapter.AbsenceViewHolder>() {
    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: AbsenceViewHolder, position: Int) {
        val absence = list[position]

        holder.v.findViewById<TextView>(R.id.nameTv).text = absence.employeeName
        holder.v.findViewById<TextView>(R.id.descTv).apply {
            // A null or empty description shows a dash, so the row is never blank.
            text = if (!absence.description.isNullOrEmpty()) {
                absence.description
            } else {
                "-"
            }
        }

        // These assertions make binding throw if an absence lacks a from/to date or time, or if
        // the formatter returns null.
        val startDate = AppHelper.formatDisplayDate(absence.fromDate!!)!!
        val endDate = AppHelper.formatDisplayDate(absence.toDate!!)!!
        // Keeps only hours and minutes, so "08:30:00" becomes "08:30". The time text must be at
        // least five characters long.
        val startTime = absence.fromTime!!.substring(0, 5)
        val endTime = absence.toTime!!.substring(0, 5)

        holder.v.findViewById<TextView>(R.id.dateTv).apply {
            // A from time of exactly midnight shows the dates alone, without times.
            if (absence.fromTime == "00:00:00") {
                text = "$startDate - $endDate"
                return@apply
            }

            text = "$startDate ($startTime) - $endDate ($endTime)"
        }

        val days = AppHelper.daysBetween(absence.fromDate ?: "", absence.toDate ?: "")
        holder.v.findViewById<TextView>(R.id.reasonTv).apply {
            // Only the reason name is shown when the span is under one day or the from time is
            // something other than blank or midnight. Otherwise the day count is appended, so 3
            // days from midnight gives "REASON (3 <plural word>)", all upper-cased.
            if (days < 1 || !(absence.fromTime.isNullOrBlank() || absence.fromTime == "00:00:00")) {
                text = absence.absenceReasonName?.toUpperCase(Locale.ROOT)
            } else {
                text = "${absence.absenceReasonName} ($days ${AppHelper.getPluralString(
                    context, days, R.string.day, R.string.days)})".toUpperCase(Locale.ROOT)
            }
        }

        holder.itemView.setOnClickListener(AbsenceClickListener(listener, absence))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbsenceViewHolder {
        val inflatedView = LayoutInflater.from(parent.context).inflate(R.layout.layout_absence, parent, false)
        return AbsenceViewHolder(inflatedView)
    }

    class AbsenceViewHolder(val v: View) : RecyclerView.ViewHolder(v)
}
