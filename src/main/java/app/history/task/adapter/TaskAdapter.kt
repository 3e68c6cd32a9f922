/*
 * Shows each Task of a fixed list as one history row with its title, remarks, date range and
 * detail count. onCreateViewHolder inflates a row and keeps its views in a TaskViewHolder.
 * onBindViewHolder fills those views for a position and attaches a TaskClickListener, which passes
 * the tapped task to this adapter's listener.
 */
package app.history.task.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ext.formatDayMonthYear
import app.history.task.listener.TaskListener
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.Task

class TaskAdapter(
        private val context: Context,
        private val list: List<Task>,
        val listener: TaskListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = list.count()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates TaskViewHolder.
        val taskHolder = holder as TaskViewHolder
        val task = list[position]

        taskHolder.titleView.text = task.assessmentTitle
        taskHolder.remarksView.text = if (task.remarks.isNullOrEmpty()) "-" else task.remarks
        // Both dates must be non-null here, or the !! throws while binding.
        taskHolder.dateView.text = "${task.assessmentDate!!.formatDayMonthYear()} - ${task.targetDate!!.formatDayMonthYear()}"
        // For example, three details give "3 " plus the task_detail string, while null or empty
        // details give a count of 0.
        taskHolder.totalView.text = if (task.details.isNullOrEmpty()) "0 ${context.getString(R.string.task_detail)}" else "${task.details!!.count()} ${context.getString(R.string.task_detail)}"

        // A new listener is set on every bind, so a recycled row never keeps the task of the row
        // it showed before.
        taskHolder.taskLayout.setOnClickListener(TaskClickListener(this, task))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_history_task, parent, false)
        return TaskViewHolder(view)
    }

    class TaskViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val taskLayout: LinearLayout = itemView.findViewById(R.id.taskLl)
        val titleView: TextView = itemView.findViewById(R.id.titleTv)
        val remarksView: TextView = itemView.findViewById(R.id.remarkTv)
        val dateView: TextView = itemView.findViewById(R.id.dateTv)
        val totalView: TextView = itemView.findViewById(R.id.totalTv)
    }
}
