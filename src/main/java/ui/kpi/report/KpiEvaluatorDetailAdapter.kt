/*
 * Shows one row per KPI evaluator detail item, filling the indicator name, target, weight, value
 * and measurement views from the given list. Numeric strings are shown through
 * formatDecimalString. The list is read on each bind, so changes to it appear only after a notify
 * call.
 */
package ui.kpi.report

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ext.formatDecimalString
import app.util.ui.AppUiUtils
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.KpiEvaluatorDetailItem

class KpiEvaluatorDetailAdapter(
    private val context: Context,
    private val items: List<KpiEvaluatorDetailItem>
) : RecyclerView.Adapter<KpiEvaluatorDetailAdapter.DetailViewHolder>() {

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: DetailViewHolder, position: Int) {
        val item = items[position]

        holder.indicatorNameTv.text = item.kpiIndicatorName

        // Only a directlyProportional value of exactly "0" labels the figure as tolerance. Any
        // other value, null included, labels it as target.
        val label = if (item.directlyProportional == "0") {
            context.getString(R.string.tolerance)
        } else context.getText(R.string.target)
        holder.targetLabelTv.text = label

        holder.targetTv.text = item.target.formatDecimalString()
        holder.weightTv.text = item.weight.formatDecimalString()

        val value = item.value
        // A null or blank value shows "-" instead of being formatted.
        holder.valueTv.text = if (value.isNullOrBlank()) "-" else value.formatDecimalString()

        holder.measurementTv.text = item.measurement
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DetailViewHolder {
        return DetailViewHolder(
            AppUiUtils.inflateView(parent, R.layout.layout_list_evaluator, parent, false, "inflate(...)")
        )
    }

    class DetailViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val indicatorNameTv: TextView = itemView.findViewById(R.id.indicatorNameTv)
        val targetLabelTv: TextView = itemView.findViewById(R.id.indicatorTargetLabelTv)
        val targetTv: TextView = itemView.findViewById(R.id.indicatorTargetTv)
        val weightTv: TextView = itemView.findViewById(R.id.indicatorWeightTv)
        val valueTv: TextView = itemView.findViewById(R.id.indicatorValueTv)
        val measurementTv: TextView = itemView.findViewById(R.id.indicatorMeasurementTv)
    }
}
