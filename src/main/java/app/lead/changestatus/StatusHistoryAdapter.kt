/*
 * Binds lead status-history entries to timeline rows. Each row shows who made the change and when,
 * the status name in its colour, and the remark. A row's position in the list decides its marker
 * and which connecting lines are drawn, so the rows join into one vertical timeline.
 */
package app.lead.changestatus

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ext.formatDayMonthYear
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.LeadStatusHistory
import com.github.vipulasri.timelineview.TimelineView

class StatusHistoryAdapter(
    private val context: Context,
    private val items: List<LeadStatusHistory>,
) : RecyclerView.Adapter<StatusHistoryAdapter.StatusHistoryViewHolder>() {
    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: StatusHistoryViewHolder, position: Int) {
        val item = items[position]

        // Shows the author followed by statusDate, falling back to createdOn when statusDate is
        // null or blank; if createdOn is also null, the !! throws.
        holder.createdOnText.text = item.createdBy +
                    " " + (if (item.statusDate.isNullOrBlank()) item.createdOn
                            else item.statusDate)!!.formatDayMonthYear()
        holder.statusText.text = item.leadStatusName
        holder.statusText.setTextColor(Color.parseColor(item.hexColor))
        // A blank or missing remark shows a dash instead of an empty field.
        holder.remarkText.text = when (!item.description.isNullOrBlank()) {
            true -> item.description
            false -> "-"
        }

        // Place marker
        if (items.size == 1) {
            holder.timeline.marker = context.getDrawable(R.drawable.ic_marker_active)!!.apply {
                setTint(Color.parseColor(item.hexColor))
            }
            holder.timeline.setStartLineColor(android.R.color.transparent, 0)
            holder.timeline.setEndLineColor(android.R.color.transparent, 0)
        }
        else if (position == 0) {
            holder.timeline.marker = context.getDrawable(R.drawable.ic_marker_active)!!.apply {
                setTint(Color.parseColor(item.hexColor))
            }
            holder.timeline.setStartLineColor(android.R.color.transparent, 0)
            holder.timeline.setEndLineColor(Color.parseColor(item.hexColor), 0)
        }
        else if (position == items.size - 1) {
            holder.timeline.marker = context.getDrawable(R.drawable.ic_marker)!!.apply {
                setTint(Color.parseColor(item.hexColor))
            }
            holder.timeline.setStartLineColor(Color.parseColor(item.hexColor), 0)
            holder.timeline.setEndLineColor(android.R.color.transparent, 0)
        }
        else {
            holder.timeline.marker = context.getDrawable(R.drawable.ic_marker)!!.apply {
                setTint(Color.parseColor(item.hexColor))
            }
            holder.timeline.setStartLineColor(Color.parseColor(item.hexColor), 0)
            holder.timeline.setEndLineColor(Color.parseColor(item.hexColor), 0)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StatusHistoryViewHolder
            = StatusHistoryViewHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_list_lead_status_history, parent, false))

    /**
     * Looks up the four views once per inflated row, so binding does not repeat findViewById.
     */
    class StatusHistoryViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val timeline: TimelineView = v.findViewById(R.id.statusHistoryTimeline)
        val createdOnText: TextView = v.findViewById(R.id.historyCreatedOnTv)
        val statusText: TextView = v.findViewById(R.id.leadStatusTv)
        val remarkText: TextView = v.findViewById(R.id.changeStatusRemarkTv)
    }
}
