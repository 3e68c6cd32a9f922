/*
 * Shows lead handover histories as a vertical timeline in a RecyclerView. onCreateViewHolder
 * inflates one row layout, and ViewHolder looks up its timeline and three text views once.
 * onBindViewHolder then fills these views from the history at the given position. Each row gets a
 * date line, a remark, and a "handover to … from …" sentence with both employee names set in a
 * medium font. The marker and connecting lines are picked by whether the row is the only, first,
 * last or a middle entry, so connectors appear only between neighbouring rows.
 */
package app.crm.handover.ui

import android.content.Context
import android.text.SpannableString
import android.text.style.TextAppearanceSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ext.formatDayMonthYear
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.LeadHandoverHistory
import com.github.vipulasri.timelineview.TimelineView

class LeadHandoverAdapter(
    val context: Context,
    val histories: List<LeadHandoverHistory>
) : RecyclerView.Adapter<LeadHandoverAdapter.ViewHolder>() {

    override fun getItemCount(): Int {
        return histories.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val history = histories[position]

        // Shows the creator and then the handover date, using the creation date when handoverDate
        // is null or blank; in that case createdOn must be non-null or the !! throws.
        holder.createdOnTv.text =
            "${history.createdBy} ${if (history.handoverDate.isNullOrBlank()) history.createdOn!!.formatDayMonthYear() else history.handoverDate!!.formatDayMonthYear()}"
        // A null or blank description shows as a dash instead of empty text.
        holder.remarkTv.text = if (history.description.isNullOrBlank()) "-" else history.description

        // The span offsets below depend on this exact text: the label strings and names in this
        // order, joined by single spaces.
        val spannable = SpannableString(
            "${context.getString(R.string.handover_to)} ${history.employeeToName}" +
                    " ${context.getString(R.string.from)} ${history.employeeFromName}"
        )

        // Set span on the employee to name
        var start = context.getString(R.string.handover_to).length + 1

        // The name starts one past the handover_to text to skip the space. With an 11-character
        // label and a 4-character name, the span covers 12 to 16. employeeToName must be non-null
        // here, or the !! throws.
        spannable.setSpan(
            TextAppearanceSpan(context, R.style.RobotoMedium),
            start,
            start + history.employeeToName!!.length,
            0
        )

        // Moves past the to-name and its trailing space; the next step also skips the from text
        // and its space, so start lands on the first character of employeeFromName.
        start += history.employeeToName!!.length + 1

        // Set span on the employee from name
        start += context.getString(R.string.from).length + 1
        // employeeFromName must also be non-null, or the !! throws here.
        spannable.setSpan(
            TextAppearanceSpan(context, R.style.RobotoMedium),
            start,
            start + history.employeeFromName!!.length,
            0
        )

        holder.employeeTv.text = spannable

        // Draw marker dot for list
        if (histories.size == 1) {
            // With a single entry the active marker is used, and both lines get transparent.
            context.getDrawable(R.drawable.ic_marker_active)!!.apply {
                setTint(
                    ContextCompat.getColor(context, R.color.colorGray)
                )
            }.let { marker ->
                holder.timeline.apply {
                    setMarker(marker)
                    setStartLineColor(android.R.color.transparent, 0)
                    setEndLineColor(android.R.color.transparent, 0)
                }
            }

        } else {
            // The first of several rows uses the active marker and gives only the end line the gray colour.
            if (position == 0) {
                // Position 0 is only tested when there are at least two rows, so the first row
                // always has a row below it to connect to.
                context.getDrawable(R.drawable.ic_marker_active)!!.apply {
                    setTint(
                        ContextCompat.getColor(context, R.color.colorGray)
                    )
                }.let { marker ->
                    holder.timeline.apply {
                        setMarker(marker)
                        setStartLineColor(android.R.color.transparent, 0)
                        setEndLineColor(ContextCompat.getColor(context, R.color.colorGray), 0)
                    }
                }
            } else {
                // The last row uses the plain marker and gives only the start line the gray colour.
                if (position == histories.size - 1) {
                    // Only reached for positions above 0, so the plain ic_marker separates later
                    // rows from the first row's active marker.
                    context.getDrawable(R.drawable.ic_marker)!!.apply {
                        setTint(
                            ContextCompat.getColor(context, R.color.colorGray)
                        )
                    }.let { marker ->
                        holder.timeline.apply {
                            setMarker(marker)
                            setStartLineColor(ContextCompat.getColor(context, R.color.colorGray), 0)
                            setEndLineColor(android.R.color.transparent, 0)
                        }
                    }
                } else {
                    // Middle rows give both lines the gray colour.
                    context.getDrawable(R.drawable.ic_marker)!!.apply {
                        setTint(
                            ContextCompat.getColor(context, R.color.colorGray)
                        )
                    }.let { marker ->
                        holder.timeline.apply {
                            // A middle row has neighbours above and below, so both its lines get
                            // the gray colour.
                            setMarker(marker)
                            setStartLineColor(ContextCompat.getColor(context, R.color.colorGray), 0)
                            setEndLineColor(ContextCompat.getColor(context, R.color.colorGray), 0)
                        }
                    }

                }
            }
        }
    }

    /**
     * attachToRoot is false because RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.layout_list_lead_handover_history, parent, false)
        return ViewHolder(view)
    }

    /**
     * The !! on each lookup makes a layout that lacks any of these ids fail when the holder is
     * created, not later during binding.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val timeline = view.findViewById<TimelineView>(R.id.handoverHistoryTimeline)!!
        val createdOnTv = view.findViewById<TextView>(R.id.historyCreatedOnTv)!!
        val employeeTv = view.findViewById<TextView>(R.id.handoverEmployeeTv)!!
        val remarkTv = view.findViewById<TextView>(R.id.handoverRemarkTv)!!
    }
}
