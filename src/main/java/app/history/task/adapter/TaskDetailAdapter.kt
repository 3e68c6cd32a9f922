/*
 * Lists the TaskDetails of one task, one row each, with a status coloured by completion. A detail
 * counts as finished only when isFinished equals the string "1". Any other value, null included,
 * is shown as in progress in the primary colour, with points, finish date and remarks hidden.
 * Finished rows show all three in green.
 */
package app.history.task.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ext.formatDayMonthYear
import app.ext.color as getCompatColor
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.TaskDetails

class TaskDetailAdapter(
        private val context: Context,
        private val list: List<TaskDetails>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = list.count()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates DetailViewHolder.
        val detailHolder = holder as DetailViewHolder
        val detail = list[position]
        detailHolder.titleView.text = detail.assessmentName
        detailHolder.statusView.text = if (detail.isFinished == "1") context.getString(R.string.complete) else context.getString(R.string.on_progress)
        detailHolder.statusView.setTextColor(
                if (detail.isFinished == "1")
                    context.getCompatColor(R.color.colorGreen)
                else
                    context.getCompatColor(R.color.colorPrimary)
        )

        // Visibility is set in both branches because view holders are recycled. A row that hid
        // these views for an unfinished detail would otherwise stay hidden when it is reused for a
        // finished one.
        if (detail.isFinished != "1") {
            detailHolder.pointsView.visibility = View.GONE
            detailHolder.dateView.visibility = View.GONE
            detailHolder.remarksView.visibility = View.GONE
        } else {
            // Assessment is finished
            detailHolder.pointsView.visibility = View.VISIBLE
            detailHolder.dateView.visibility = View.VISIBLE
            detailHolder.remarksView.visibility = View.VISIBLE
            // The value is turned into a float and truncated toward zero, so 87.9 shows as 87.
            detailHolder.pointsView.text =
                    detail.assessmentValue?.toFloat()?.toInt().toString() + ""

            // A finished detail must carry a finishDate, or the !! throws.
            detailHolder.dateView.text =
                    detail.finishDate!!.formatDayMonthYear()

            detailHolder.remarksView.text = if (detail.remarks.isNullOrEmpty()) "-" else detail.remarks
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_history_task_detail_list, parent, false)
        return DetailViewHolder(view)
    }

    class DetailViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = itemView.findViewById(R.id.titleTv)
        val statusView: TextView = itemView.findViewById(R.id.statusTv)
        val pointsView: TextView = itemView.findViewById(R.id.ptsTv)
        val remarksView: TextView = itemView.findViewById(R.id.remarkTv)
        val dateView: TextView = itemView.findViewById(R.id.dateTv)
    }
}
