/*
 * Shows a dialog listing one employee's leads, rebuilt from JSON passed in the fragment arguments.
 * Callers must put Gson strings under leadStatisticDetails and leadList before showing it. The
 * title uses the employee name, and LeadsAdapter draws the list in a divided RecyclerView. Tapping
 * a lead closes the dialog and forwards that lead to the optional listener.
 */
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
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.DividerItemDecoration
import com.google.gson.Gson
import kotlinx.android.synthetic.main.dialog_recyclerview.view.*

class LeadListDialogFragment : DialogFragment() {

	lateinit var leadStatisticDetails: LeadStatisticDetails
	lateinit var leadList: LeadStatisticDetailsLeadlist
	// May be left unset, because it is checked with isInitialized before use; this is the
	// single-lead LeadSelectionListener from the lead company package, not the one in this
	// package.
	lateinit var listener: LeadSelectionListener

	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		val builder = AlertDialog.Builder(requireContext())
		val gson = Gson()
		leadStatisticDetails = gson.fromJson(arguments?.getString("leadStatisticDetails"), LeadStatisticDetails::class.java)
		leadList = gson.fromJson(arguments?.getString("leadList"), LeadStatisticDetailsLeadlist::class.java)
		builder.setTitle("${getString(R.string.leads)} ${getString(R.string.of)} ${leadStatisticDetails.employeeName}")

		val view = requireActivity().layoutInflater.inflate(R.layout.dialog_recyclerview, null)
		view.dialogRv.addItemDecoration(DividerItemDecoration(requireContext(), LinearLayoutManager.VERTICAL))
		view.dialogRv.adapter = LeadsAdapter(
				requireContext(),
				leadList.leadList!!,
				object : LeadSelectionListener {
					override fun onLeadSelected(leads: Leads) {
						dismiss()
						if (this@LeadListDialogFragment::listener.isInitialized) listener.onLeadSelected(leads)
					}
				}
		)

		builder.setView(view)

		// The click listener is null, but AlertDialog still dismisses on the button, so Close only
		// closes.
		builder.setPositiveButton(R.string.close, null)
		return builder.create()
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}
}
