package app.crm.statistic.linechart

import android.app.Dialog
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.crm.leadcompany.details.LeadSelectionListener
import app.crm.leadcompany.details.LeadsAdapter
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.LeadStatisticDetails
import co.evnero.bossemployee.data.response.LeadStatisticDetailsLeadlist
import co.evnero.bossemployee.data.response.Leads
import d2.n.b.c
import kotlinx.android.synthetic.main.dialog_recyclerview.view.*

class LeadListDialogFragment : c() {

	lateinit var leadStatisticDetails: LeadStatisticDetails
	lateinit var leadList: LeadStatisticDetailsLeadlist
	// The caller assigns this; unlike the two fields above, it is not rebuilt from arguments.
	lateinit var listener: LeadSelectionListener

	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		val builder = d2.b.c.i.a(u0())
		val gson = g2.k.c.i()
		// Both objects are parsed from JSON strings in arguments each time the dialog is built. A
		// missing key leaves nothing usable to parse.
		leadStatisticDetails = gson.b(arguments?.getString("leadStatisticDetails"), LeadStatisticDetails::class.java)
		leadList = gson.b(arguments?.getString("leadList"), LeadStatisticDetailsLeadlist::class.java)
		// The title reads the parsed details, so it must come after parsing.
		builder.a.e = "${A(R.string.leads)} ${A(R.string.of)} ${leadStatisticDetails.employeeName}"

		val view = t0().layoutInflater.inflate(R.layout.dialog_recyclerview, null)
		view.dialogRv.h(d2.u.c.l(u0(), LinearLayoutManager.VERTICAL))
		view.dialogRv.adapter = LeadsAdapter(
				u0(),
				leadList.leadList!!,
				object : LeadSelectionListener {
					override fun onLeadSelected(leads: Leads) {
						H0(false, false)
						listener.onLeadSelected(leads)
					}
				}
		)

		builder.a.u = view

		builder.f(R.string.close, null)
		return builder.a()
	}

	override fun U() {
		super.U()
	}
}
