/*
 * Renders one card per entry of a boolean list, titles it by its one-based position, and colours
 * it by whether that entry is true. The caller owns the selection state and the adapter only reads
 * it. A tap passes the row position through SectionClickHandler to the listener. The highlight
 * moves only after the caller updates its list and refreshes the adapter.
 */
package ui.kpi.report

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.util.ui.AppUiUtils
import co.evnero.bossemployee.R

class EvaluatorSectionAdapter(
    private val context: Context,
    private val selections: List<Boolean>,
    val listener: SectionClickListener
) : RecyclerView.Adapter<EvaluatorSectionAdapter.SectionViewHolder>() {

    override fun getItemCount() = selections.size

    override fun onBindViewHolder(holder: SectionViewHolder, position: Int) {
        val isSelected = selections[position]

        // Titles are one-based, so position 0 shows "Evaluator 1".
        holder.titleTv.text = "Evaluator ${position + 1}"

        // Both branches set every coloured view because recycled holders keep the colours of the
        // row they showed before.
        if (isSelected) {
            holder.borderCard.setCardBackgroundColor(
                ContextCompat.getColor(context, R.color.colorPrimary)
            )
            holder.card.setCardBackgroundColor(
                ContextCompat.getColor(context, R.color.colorPrimary)
            )
            holder.titleTv.setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
        } else {
            holder.card.setCardBackgroundColor(
                ContextCompat.getColor(context, R.color.colorPrimaryLight)
            )
            holder.borderCard.setCardBackgroundColor(
                ContextCompat.getColor(context, R.color.colorPrimaryLight)
            )
            holder.titleTv.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
        }

        // Each bind makes a new handler that captures the current position. A click reports
        // whatever position was bound last, so rows that move without a rebind report a stale
        // index.
        holder.itemView.setOnClickListener(SectionClickHandler(this, position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionViewHolder {
        return SectionViewHolder(
            AppUiUtils.inflateView(
                parent,
                R.layout.layout_list_evaluator_section,
                parent,
                false,
                "inflate(...)"
            )
        )
    }

    class SectionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val borderCard: CardView = itemView.findViewById(R.id.evaluatorSectionBorderCv)
        val card: CardView = itemView.findViewById(R.id.evaluatorSectionCv)
        val titleTv: TextView = itemView.findViewById(R.id.evaluatorSectionTv)
    }
}
