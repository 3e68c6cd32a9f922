/*
 * Binds a list of Absence records into history rows and uses a single view type. Each row shows
 * the creation date and time, the reason, the description, the from and to dates with optional
 * times, and a status label whose text, colour and gavel icon come from requestStatusID. Clicking
 * a row passes that row's record to the supplied AbsenceSelectionListener through
 * AbsenceClickListener.
 */
package app.history.absence.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.absence.callback.AbsenceSelectionListener
import androidx.core.content.ContextCompat
import app.ext.formatDayMonthYear
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.Absence

class AbsenceAdapter(
        private val context: Context,
        private val list: List<Absence>,
        val listener: AbsenceSelectionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): RecyclerView.ViewHolder {
        return AbsenceViewHolder(LayoutInflater.from(parent.context).inflate(
                R.layout.layout_history_absence,
                parent,
                false
        ))
    }

    override fun onBindViewHolder(
            holder: RecyclerView.ViewHolder,
            position: Int
    ) {
        val v = (holder as AbsenceViewHolder)
        val e = list[position]
        val dt = e.createdOn!!
        // createdOn must be at least 16 characters long. Characters 0–9 and 11–15 are kept and the
        // one at index 10 is dropped, so a value shaped YYYY-MM-DDThh:mm:ss reads "YYYY-MM-DD,
        // hh:mm".
        val dts = arrayOf(dt.substring(0, 10), dt.substring(11, 16))
        v.dateText.text = buildString {
            append(dts[0])
            append(", ")
            append(dts[1])
        }
        v.typeText.text = e.absenceReasonName
        v.remarkText.text = if (e.description.isNullOrBlank()) "-" else e.description
        // An empty time shows the date alone. Otherwise the first five characters of the time are
        // appended, so a time of 08:15:00 adds " (08:15)". A null time is not treated as empty.
        v.fromDateText.text =
                if (e.fromTime == "") e.fromDate!!.formatDayMonthYear()
                else e.fromDate!!.formatDayMonthYear() + " (" + e.fromTime!!.substring(0, 5) + ")"
        v.toDateText.text =
                if (e.toTime == "") e.toDate!!.formatDayMonthYear()
                else e.toDate!!.formatDayMonthYear() + " (" + e.toTime!!.substring(0, 5) + ")"
        // Code "2" means approved and "3" means rejected; every other code, including null, shows
        // as pending in gray.
        when (e.requestStatusID) {
            "2" -> {
                v.statusText.text = context.getString(R.string.approved)
                v.statusText.setTextColor(ContextCompat.getColor(context, R.color.colorGreen))
            }
            "3" -> {
                v.statusText.text = context.getString(R.string.rejected)
                v.statusText.setTextColor(ContextCompat.getColor(context, R.color.colorRed))
            }
            else -> {
                v.statusText.text = context.getString(R.string.pending)
                v.statusText.setTextColor(ContextCompat.getColor(context, R.color.colorGray))
            }
        }
        // The icon uses the same codes as the label above, so a new status has to be added to both
        // when blocks.
        v.statusText.setCompoundDrawablesWithIntrinsicBounds(
                when (e.requestStatusID) {
                    "2" -> R.drawable.ic_gavel_green
                    "3" -> R.drawable.ic_gavel_red
                    else -> R.drawable.ic_gavel
                }, 0, 0, 0
        )

        // A listener is created on each bind so that a recycled row reports the record it
        // currently shows.
        v.layout.setOnClickListener(AbsenceClickListener(this, e))
    }

    class AbsenceViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val layout: LinearLayout = v.findViewById(R.id.absenceLl)
        val dateText: TextView = v.findViewById(R.id.dateTv)
        val typeText: TextView = v.findViewById(R.id.typeTv)
        val remarkText: TextView = v.findViewById(R.id.remarkTv)
        val fromDateText: TextView = v.findViewById(R.id.fromDateTv)
        val toDateText: TextView = v.findViewById(R.id.toDateTv)
        val statusText: TextView = v.findViewById(R.id.statusTv)
    }
}
