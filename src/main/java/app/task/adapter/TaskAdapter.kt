/*
 * Binds a list of Task records into card rows of a RecyclerView and passes the tapped Task to the
 * supplied function. onBindViewHolder fills in the text fields, then uses the rounded progress to
 * pick a grey, green or primary colour scheme. A closed task overrides any scheme with
 * TaskHolder.applyClosedStyle. Holders are recycled, so every bind rewrites the drawable, the
 * colours and the status text. That way no row keeps an earlier task's look.
 */
package app.task.adapter

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ext.formatDayMonthYear
import androidx.core.content.ContextCompat.getColor
import androidx.core.content.ContextCompat.getDrawable as getDrawableCompat
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.Task
import kotlinx.android.synthetic.main.layout_task.view.*
import kotlin.math.roundToInt

/**
 * The list is read directly by position and size, so it must not change without notifying the
 * adapter. listener receives the whole Task of the clicked row.
 */
class TaskAdapter(val list: List<Task>, val listener: (Task) -> Unit) :
    RecyclerView.Adapter<TaskAdapter.TaskHolder>() {
    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: TaskHolder, position: Int) {
        val task = list[position]
        val listener = listener

        holder.v.titleTv.text = task.assessmentTitle
        // Null and empty remarks both show a dash, so the field is never blank.
        holder.v.remarkTv.text = if (task.remarks.isNullOrEmpty()) {
            "-"
        } else {
            task.remarks
        }
        holder.v.nameTv.text = task.employeeName
        holder.v.dateTv.text = task.assessmentDate?.formatDayMonthYear()
        // Null or empty details show "0"; otherwise the count is shown, so three details give "3".
        holder.v.totalTv.text =
            if (task.details.isNullOrEmpty()) "0" else task.details?.size.toString()
        holder.v.cardTv.text =
            with(holder.v.cardTv) {
                // The plural string is used only for more than one detail, so zero and one both
                // get the singular label. Null details count as zero.
                context.getString(if ((task.details?.size ?: 0) > 1) R.string.cards else R.string.card)
            }
        // The label rounds to the nearest whole percent, so 42.5 shows as 43% and a null progress
        // shows 0%.
        holder.v.progressValueTv.text =
            "${(task.progress?.toDouble() ?: 0.0).roundToInt()}%"

        val progressBar = holder.v.progressBar
        progressBar.max = 100
        // The same rounded value picks the scheme: 0 is grey, 100 is green and anything else is
        // primary. Since 99.6 rounds to 100, it already turns green.
        when ((task.progress?.toDouble() ?: 0.0).roundToInt()) {
            0 -> {
                // isClosed is compared as text, so only the exact string "1" marks a task closed.
                // Null or any other value leaves it open.
                if (task.isClosed == "1") {
                    holder.applyClosedStyle(
                        holder.v.statusTv,
                        holder.v.progressValueTv,
                        holder.v.progressBar
                    )
                } else {
                    // The drawable is reset here because a recycled holder may still carry the red
                    // or green drawable from an earlier row.
                    progressBar.progressDrawable = getDrawableCompat(
                        progressBar.context,
                        R.drawable.circular_progress_bar
                    )
                    with(holder.v.statusTv) {
                        setTextColor(getColor(context, R.color.colorGray))
                        backgroundTintList =
                            ColorStateList.valueOf(getColor(context, R.color.colorLightGray))
                        text = task.statusName
                    }
                    holder.v.progressValueTv.setTextColor(
                        getColor(
                            holder.v.progressValueTv.context,
                            R.color.colorGray
                        )
                    )
                }
            }
            100 -> {
                if (task.isClosed == "1") {
                    holder.applyClosedStyle(
                        holder.v.statusTv,
                        holder.v.progressValueTv,
                        holder.v.progressBar
                    )
                } else {
                    progressBar.progressDrawable = getDrawableCompat(
                        progressBar.context,
                        R.drawable.circular_progress_green
                    )
                    with(holder.v.statusTv) {
                        setTextColor(getColor(context, R.color.colorGreen))
                        backgroundTintList =
                            ColorStateList.valueOf(getColor(context, R.color.colorBackgroundGreen))
                        text = task.statusName
                    }
                    holder.v.progressValueTv.setTextColor(
                        getColor(
                            holder.v.progressValueTv.context,
                            R.color.colorGreen
                        )
                    )
                }
            }
            else -> {
                if (task.isClosed == "1") {
                    holder.applyClosedStyle(
                        holder.v.statusTv,
                        holder.v.progressValueTv,
                        holder.v.progressBar
                    )
                } else {
                    progressBar.progressDrawable = getDrawableCompat(
                        progressBar.context,
                        R.drawable.circular_progress_bar
                    )
                    with(holder.v.statusTv) {
                        setTextColor(getColor(context, R.color.colorPrimary))
                        backgroundTintList =
                            ColorStateList.valueOf(getColor(context, R.color.colorPrimaryLight2))
                        text = task.statusName
                    }
                    holder.v.progressValueTv.setTextColor(
                        getColor(
                            holder.v.progressValueTv.context,
                            R.color.colorPrimary
                        )
                    )
                }
            }
        }
        // The bar value drops the fraction, so 42.7 sets 42. It is applied after max is set to 100
        // and after the drawable is chosen.
        progressBar.progress = task.progress?.toDouble()?.toInt() ?: 0

        // A new listener object on each bind captures this row's task and replaces whatever the
        // recycled row was wired to.
        holder.v.setOnClickListener(TaskClickListener(listener, task))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = TaskHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.layout_task, parent, false)
    )

    class TaskHolder(val v: View) : RecyclerView.ViewHolder(v) {
        // Gives the three views the closed look: a red progress drawable, red status text on a
        // light red tint with the closed label, and red percentage text. The progress amount is
        // left for the caller to set.
        fun applyClosedStyle(statusView: TextView, valueView: TextView, progressBar: ProgressBar) {
            progressBar.progressDrawable = getDrawableCompat(
                progressBar.context,
                R.drawable.circular_progress_red
            )
            with(statusView) {
                setTextColor(getColor(context, R.color.colorRed))
                backgroundTintList =
                    ColorStateList.valueOf(getColor(context, R.color.colorRedLight))
                text = context.getString(R.string.closed)
            }
            valueView.setTextColor(getColor(valueView.context, R.color.colorRed))
        }
    }
}
