/*
 * Lists KpiPeriod entries as rows showing a KPI count and the period name, and reports a tapped
 * row's period to the PeriodSelectListener through PeriodClickHandler. Unlike the banner, it
 * checks no sentinel names, so every entry is treated as a real period.
 */
package kpi.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.KpiPeriod
import kpi.callbacks.PeriodSelectListener

class PeriodAdapter(
    context: Context,
    private val periods: List<KpiPeriod>,
    val listener: PeriodSelectListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = periods.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val period = periods[position]
        val viewHolder = holder as PeriodViewHolder

        // Counted as in the banner: 2 KPIs give "2 KPI", and a null list gives "0 KPI".
        viewHolder.countView.text =
            if (period.kpiList != null) "${period.kpiList?.size} KPI" else "0 KPI"
        // kpiPeriodName must be non-null here, since !! throws otherwise.
        viewHolder.periodNameView.text = period.kpiPeriodName!!
        // Rebuilt on each bind so a reused holder reports the period it currently shows.
        viewHolder.itemView.setOnClickListener(
            PeriodClickHandler(
                this,
                period
            )
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflatedView = LayoutInflater.from(parent.context).inflate(
            R.layout.layout_list_kpi_see_more,
            parent,
            false
        )
        return PeriodViewHolder(inflatedView)
    }

    class PeriodViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val countView: TextView = itemView.findViewById(R.id.countKpiTv)
        val periodNameView: TextView = itemView.findViewById(R.id.periodNameTv)
    }
}
