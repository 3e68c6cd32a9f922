/*
 * Draws a vertical timeline of TaskProgress entries, one row per entry, showing the author and
 * time, the remarks and a circular progress indicator. The row's position decides the connector
 * lines: the first row has no top line and a hollow marker, and the last row has no bottom line.
 * Progress is held as text, so its colour comes from string comparisons while the bar value is
 * parsed. Clicks pass the row's entry to the supplied function.
 */
package app.task.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ext.formatDayMonthYear
import androidx.core.content.ContextCompat.getColor
import androidx.core.content.ContextCompat.getDrawable as getDrawableCompat
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.TaskProgress
import kotlinx.android.synthetic.main.layout_task_progress.view.*

class TaskProgressAdapter(val list: List<TaskProgress>, val listener: (TaskProgress) -> Unit) :
    RecyclerView.Adapter<TaskProgressAdapter.TaskProgressHolder>() {

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: TaskProgressHolder, position: Int) {
        val progressItem = list[position]
        val size = list.size
        val listener = listener

        // characters 0-10 hold the date, characters 11-16 the time
        val createdOn = progressItem.createdOn ?: ""
        // createdOn must have at least 16 characters. A null value becomes empty and, like any
        // shorter string, makes substring throw. Index 10 is skipped as the separator between date
        // and time.
        val createdOnArr = arrayOf(createdOn.substring(0, 10), createdOn.substring(11, 16))
        holder.v.remarkTv.text = if (progressItem.remarks.isNullOrEmpty()) {
            "-"
        } else {
            progressItem.remarks
        }
        // The line is made of the by label, the author, the on label, the date as reformatted by
        // formatDayMonthYear, and the raw hours and minutes.
        holder.v.createdTv.text =
            with(holder.v.createdTv) {
                "${context.getString(R.string.by)} ${progressItem.createdBy} ${context.getString(
                    R.string.on
                )} ${createdOnArr[0].formatDayMonthYear()} ${createdOnArr[1]}"
            }

        // The connectors and marker follow adapterPosition. A one-row list gets neither a top nor
        // a bottom line, since position 0 is also size - 1.
        when (holder.adapterPosition) {
            0 -> {
                holder.v.topView.background = null
                holder.v.imageIv.setImageResource(R.drawable.ic_radio_button_unchecked)
            }
            else -> {
                // getDrawable is given a colour resource here, which yields a plain colour fill
                // for the connector line.
                holder.v.topView.background = getDrawableCompat(
                    holder.v.topView.context,
                    R.color.colorStep
                )
                holder.v.imageIv.setImageResource(R.drawable.ic_fiber)
            }
        }

        when (holder.adapterPosition) {
            size - 1 -> {
                holder.v.bottomView.background = null
            }
            else -> {
                holder.v.bottomView.background = getDrawableCompat(
                    holder.v.bottomView.context,
                    R.color.colorStep
                )
            }
        }

        // These are exact text matches: "100" is green, "0" is grey and anything else is primary,
        // so a value like "100.0" stays primary.
        if (progressItem.progress == "100") {
            holder.v.progressBar.progressDrawable = getDrawableCompat(
                holder.v.progressBar.context,
                R.drawable.circular_progress_green
            )
            holder.v.percentTv.setTextColor(
                getColor(
                    holder.v.percentTv.context,
                    R.color.colorGreen
                )
            )
        } else {
            holder.v.progressBar.progressDrawable = getDrawableCompat(
                holder.v.progressBar.context,
                R.drawable.circular_progress_bar
            )
            if (progressItem.progress != "0") {
                holder.v.percentTv.setTextColor(
                    getColor(
                        holder.v.percentTv.context,
                        R.color.colorPrimary
                    )
                )
            } else {
                holder.v.percentTv.setTextColor(
                    getColor(
                        holder.v.percentTv.context,
                        R.color.colorGray
                    )
                )
            }
        }

        holder.v.progressBar.max = 100
        holder.v.percentTv.text = "${progressItem.progress}%"
        // The bar parses the text and drops any fraction, so "66.7" sets 66. Null sets 0, and text
        // that is not a number throws.
        holder.v.progressBar.progress = progressItem.progress?.toDouble()?.toInt() ?: 0
        holder.v.setOnClickListener(
            TaskProgressClickListener(
                listener,
                progressItem
            )
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = TaskProgressHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.layout_task_progress, parent, false)
    )

    class TaskProgressHolder(val v: View) : RecyclerView.ViewHolder(v)
}
