/*
 * Binds one row per employee statistic: the name in the employee's color, the lead total with a
 * singular or plural unit, and a wrapping row of status chips drawn by a nested LeadStatusAdapter.
 * Each row wraps the outer listener in a LeadStatisticItemListener, so a status tap reaches
 * listener with that row's employee details attached.
 */
package app.crm.statistic.linechart

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util.ui.AppUiUtils
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.LeadStatisticDetails
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import kotlinx.android.synthetic.main.layout_list_crm_statistic_linechart.view.*

class LeadStatisticAdapter(
		val context: Context,
		val list: List<LeadStatisticDetails>,
		val listener: LeadSelectionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
	override fun getItemCount(): Int {
		return list.size
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		holder as ViewHolder

		val item = list[position]
		holder.apply {
			employeeNameView.text = item.employeeName
			if (item.hexColor != null)
				// Color.parseColor throws IllegalArgumentException on a string it cannot parse; a
				// null color falls back to black.
				employeeNameView.setTextColor(Color.parseColor(item.hexColor))
			else employeeNameView.setTextColor(Color.BLACK)
			totalView.text = item.total
			// total must be a non-null numeric string: "5" gives unit_leads, while "1" or "0"
			// gives unit_lead.
			unitView.text = if (item.total!!.toLong() > 1) context.getString(R.string.unit_leads)
			else context.getString(R.string.unit_lead)

			// A fresh layout manager and nested adapter are built on every bind, so a recycled row
			// never keeps the previous item's statuses.
			val layoutManager = FlexboxLayoutManager(context)
			layoutManager.flexDirection = FlexDirection.ROW
			statusRecyclerView.layoutManager = layoutManager
			statusRecyclerView.adapter = LeadStatusAdapter(
					context,
					item.leadStatisticDetailsLeadlist!!,
					LeadStatisticItemListener(this@LeadStatisticAdapter, item)
			)
		}
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		return ViewHolder(
				AppUiUtils.inflateView(
						parent,
						R.layout.layout_list_crm_statistic_linechart,
						parent,
						false,
						"LayoutInflater.from(pare\u2026linechart, parent, false)"
				)
		)
	}

	class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
		val employeeNameView = view.employeeNameTv!!
		val totalView = view.leadsCountTv!!
		val unitView = view.leadsCountUnitTv!!
		val statusRecyclerView = view.crmStatsStatusRv!!
	}
}
