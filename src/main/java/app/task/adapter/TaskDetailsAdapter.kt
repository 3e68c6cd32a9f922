/*
 * Binds a list of TaskDetails to rows that show an assessment's name, its last update time, and
 * either its progress or its points. onCreateViewHolder inflates one layout, and
 * TaskDetailViewHolder looks up its views. onBindViewHolder then picks one of three states per
 * row: scored (assessmentValue set), in progress (a first progress entry other than "0") or
 * pending. Each branch sets the texts, colors and icons it shows, since holders are reused across
 * rows. A click on a row reaches the public listener field through TaskDetailClickListener,
 * carrying that row's details.
 */
package app.task.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.crm.callbacks.OnTaskDetailsListener
import androidx.core.content.ContextCompat.getColor
import app.ext.setInvisible
import app.ext.setVisible
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.TaskDetails

@SuppressLint("SetTextI18n")
@Suppress("PrivatePropertyName")
class TaskDetailsAdapter(
    private val context: Context,
    private val list: List<TaskDetails>,
    val listener: OnTaskDetailsListener
) : RecyclerView.Adapter<TaskDetailsAdapter.TaskDetailViewHolder>() {

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: TaskDetailViewHolder, pos: Int) {
        val details = list[pos]
        // Takes characters 0–9 and 11–15, the date and the hour:minute of a timestamp shaped like
        // yyyy-MM-dd HH:mm:ss; a null value or one shorter than 16 characters throws.
        val lastUpdate = details.updateOn!!.let {
            listOf<String>(
                it.substring(0, 10),
                it.substring(11, 16)
            ).toTypedArray()
        }

        // With max 100, the progress value set below reads directly as a percent.
        holder.progressBar.max = 100
        holder.assessmentNameTv.text = details.assessmentName
        holder.updateTv.text = "${context.getString(R.string.last_update_on)} ${lastUpdate[0]}, ${lastUpdate[1]}"

        // Only null counts as not yet scored; an empty assessmentValue still takes the scored
        // branch and shows 0 points.
        if (details.assessmentValue == null) {
            holder.cardCompleteBar.setInvisible()
            holder.progressLl.visibility = VISIBLE
            holder.ptsLl.visibility = GONE

            // Only the first progressHistory entry is read; a null list throws, and an empty list
            // or a first progress of "0" shows the pending state.
            if (details.progressHistory!!.isNotEmpty() && details.progressHistory[0].progress != "0") {
                /* Task has progress */
                val isFinished = details.isFinished

                holder.percentTv.text = details.progressHistory[0].progress + "%"
                // isFinished equal to "1" picks the finished text, icon, green color and bar
                // drawable; any other value, null included, picks the on-progress set.
                holder.percentTv.setTextColor(
                    if (isFinished == "1") getColor(
                        context,
                        R.color.colorGreen
                    ) else getColor(context, R.color.colorPrimary)
                )
                // toInt throws on a null or a decimal value such as "50.5", even though the
                // percent text above would show it.
                holder.progressBar.progress = details.progressHistory[0].progress!!.toInt()
                holder.isFinishedTv.setTextColor(
                    if (isFinished == "1") getColor(
                        context,
                        R.color.colorGreen
                    ) else getColor(context, R.color.colorPrimary)
                )
                holder.isFinishedTv.text = context.getString(
                    if (isFinished == "1") R.string.finished else R.string.on_progress
                )
                holder.isFinishedTv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    if (isFinished == "1") R.drawable.ic_enable_green else R.drawable.ic_access_time_primary,
                    0,
                    0,
                    0
                )
                val progressBarDrawable = ContextCompat.getDrawable(
                    context,
                    if (isFinished == "1") R.drawable.bg_progress_finished else R.drawable.bg_progress_on_progress
                )
                holder.progressBar.progressDrawable = progressBarDrawable

            } else {
                /* New Task, Still Standby */
                holder.isFinishedTv.setTextColor(getColor(context, R.color.colorGray))
                holder.isFinishedTv.text = context.getString(R.string.task_pending)
                holder.isFinishedTv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.ic_access_time,
                    0,
                    0,
                    0
                )

                // Pending rows always show 0% and an empty bar, whatever a reused holder last
                // showed.
                holder.percentTv.text = "0%"
                holder.percentTv.setTextColor(getColor(context, R.color.colorGray))
                holder.progressBar.progress = 0
            }

        } else {
            holder.isFinishedTv.text = context.getString(R.string.done).uppercase()
            holder.cardCompleteBar.setVisible()
            holder.progressLl.visibility = GONE
            holder.ptsLl.visibility = VISIBLE
            holder.isFinishedTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_done, 0, 0, 0)
            holder.isFinishedTv.setTextColor(getColor(context, R.color.colorLightBlue))
            // Parsed as a float and truncated toward zero, so "7.9" shows 7; a non-numeric value
            // throws NumberFormatException.
            holder.ptsTv.text = if (details.assessmentValue.isNullOrEmpty()) "0"
            else details.assessmentValue!!.toFloat().toInt().toString()
        }
        // A new listener on each bind, so the click carries this row's details, not those of an
        // earlier row the holder showed.
        holder.layout.setOnClickListener(TaskDetailClickListener(this, details))
    }

    /**
     * The second parameter is the view type; it is ignored because every row uses
     * layout_task_detail.
     */
    override fun onCreateViewHolder(parent: ViewGroup, pos: Int): TaskDetailViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_task_detail, parent, false)
        return TaskDetailViewHolder(view)
    }

//region░░░░░░░░░░░░░░░░░░░░░░░░░ VIEW-HOLDER░░░░░░░░░░░░░░░░░░░░░░░░░

    class TaskDetailViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Views are looked up once per holder, not on every bind.
         */
        internal val layout: LinearLayout = view.findViewById(R.id.taskDetailLl)
        internal val assessmentNameTv: TextView = view.findViewById(R.id.assessmentNameTv)
        internal val updateTv: TextView = view.findViewById(R.id.updateTv)
        internal val isFinishedTv: TextView = view.findViewById(R.id.isFinishedTv)
        internal val percentTv: TextView = view.findViewById(R.id.percentTv)
        internal val ptsTv: TextView = view.findViewById(R.id.ptsTv)
        internal val progressBar: ProgressBar = view.findViewById(R.id.progressBar)
        internal val progressLl: LinearLayout = view.findViewById(R.id.progressLl)
        internal val ptsLl: LinearLayout = view.findViewById(R.id.ptsLl)
        internal val cardCompleteBar: View = view.findViewById(R.id.cardCompleteBar)
    }
//endregion

}
