package app.kpi.dialog.evaluator

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import co.evnero.bossemployee.R
import ui.kpi.report.KpiReportDialog

/**
 * Single-choice list of evaluators: each row is a radio button showing the username, checked when
 * the item is selected. A tap reports the row's position to the listener, which updates the flags.
 */
class EvaluatorSelectAdapter(
    private val context: Context,
    private val items: List<KpiReportDialog.EvaluatorItem>,
    private val listener: EvaluatorSelectListener
) : RecyclerView.Adapter<EvaluatorSelectAdapter.EvaluatorViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EvaluatorViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_list_evaluator_select, parent, false)
        return EvaluatorViewHolder(view)
    }

    override fun onBindViewHolder(holder: EvaluatorViewHolder, position: Int) {
        val item = items[position]
        holder.evaluatorRb.text = item.username
        holder.evaluatorRb.isChecked = item.selected
        holder.evaluatorRb.setOnClickListener { listener.onEvaluatorSelected(holder.adapterPosition) }
    }

    override fun getItemCount(): Int = items.size

    class EvaluatorViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val evaluatorRb: RadioButton = view.findViewById(R.id.evaluatorRb)
    }
}
