/*
 * Binds the status chips inside one employee row, coloring the name, the count and the card
 * background from each status's hexColor. Every chip gets a LeadStatusClickListener that reports
 * its status to the listener given to this adapter.
 */
package app.crm.statistic.linechart

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util.ui.AppUiUtils
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.LeadStatisticDetailsLeadlist
import kotlinx.android.synthetic.main.layout_list_crm_statistic_linechart_status.view.*

class LeadStatusAdapter(
		context: Context,
		val leadLists: List<LeadStatisticDetailsLeadlist>,
		val listener: LeadSelectionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
	override fun getItemCount(): Int {
		return leadLists.size
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		holder as ViewHolder

		val item = leadLists[position]
		holder.apply {
			nameView.text = item.leadStatusName
			// hexColor must be a string that Color.parseColor accepts; there is no null fallback
			// here.
			nameView.setTextColor(Color.parseColor(item.hexColor))

			countView.text = item.total
			countView.setTextColor(Color.parseColor(item.hexColor))

			statusCard.setCardBackgroundColor(Color.parseColor(item.hexColor))

			// A new click listener is set on each bind, so a recycled chip reports the status now
			// bound to it.
			itemView.setOnClickListener(LeadStatusClickListener(this@LeadStatusAdapter, item))
		}
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		return ViewHolder(
				AppUiUtils.inflateView(
						parent,
						R.layout.layout_list_crm_statistic_linechart_status,
						parent,
						false,
						"LayoutInflater.from(pare\u2026rt_status, parent, false)"
				)
		)
	}

	class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
		val statusCard = view.statusLayout!!
		val countView = view.statusCountTv!!
		val nameView = view.statusNameTv!!
	}
}
