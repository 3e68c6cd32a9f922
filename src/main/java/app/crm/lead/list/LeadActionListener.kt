/*
 * Turns each lead action from the list into a UI response on behalf of the owning
 * LeadListFragment: a status sheet, a handover dialog, a delete confirmation, or a started
 * activity. Every path except the delete dialog passes the lead as Gson JSON under the
 * "leadDetails" key, either in fragment arguments or in an Intent extra. The sheet and handover
 * callbacks show the fragment's loadingRl overlay and ask the view model's crmRepository to fetch
 * leads again, while the dialog path calls deleteLead. Each method uses the fragment's context or
 * fragment manager, so it should run only while the fragment is attached.
 */
package app.crm.lead.list

import android.content.Intent
import android.os.Bundle
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import app.feature.config.DualActionListener
import app.lead.changestatus.ChangeStatusCallback
import app.lead.changestatus.ChangeStatusFragment
import app.crm.handover.ui.Callback
import app.crm.handover.ui.HandoverDialogFragment
import crm.lead.listener.LeadListener
import app.ext.setVisible
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.Leads
import co.evnero.bossemployee.module.crm.leaddetails.LeadDetailsActivity
import co.evnero.bossemployee.module.crm.manageleads.ManageLeadActivity
import com.google.gson.Gson

class LeadActionListener(private val fragment: LeadListFragment) : LeadListener {

    /**
     * Opens ChangeStatusFragment over the list with the lead as JSON; a reported status change
     * triggers the reload below.
     */
    override fun onLeadViewed(lead: Leads) {
        val statusSheet = ChangeStatusFragment()
        statusSheet.setStatusChangeListener(object : ChangeStatusCallback {
            override fun onStatusChanged() {

                // The overlay is shown before the fetch starts; requireView throws if the
                // fragment's view is gone when the callback fires.
                fragment.requireView().findViewById<RelativeLayout>(R.id.loadingRl).setVisible()
                fragment.viewModel.crmRepository.fetchLeads()
            }
        })

        val bundle = Bundle().also {
            it.putString("leadDetails", Gson().toJson(lead))
        }
        statusSheet.arguments = bundle
        statusSheet.show(fragment.parentFragmentManager, null)
    }

    /**
     * Shows a confirmation dialog that deletes the lead; setCancelable(false) means back or an
     * outside tap cannot close it, so one of the two buttons must be chosen.
     */
    override fun onLeadEdited(lead: Leads) {
        val context = fragment.requireContext()
        val listener = object : DualActionListener {
            override fun onNegative() {
                // leadNo is force-unwrapped, so a lead without a number throws here instead of
                // calling the repository.
                fragment.viewModel.crmRepository.deleteLead(lead.leadNo!!)
            }

            override fun onPositive() {}
        }

        val dialog = AlertDialog.Builder(context).also {
            it.setTitle(context.getString(R.string.delete_lead))
            it.setMessage(context.getString(R.string.this_action_cannot_be_undone))
            it.setCancelable(false)
        }

        // The "yes" button routes to onNegative, which deletes, and "no" routes to onPositive,
        // which does nothing.
        dialog.setPositiveButton(context.getString(R.string.yes)) { _, _ -> listener.onNegative() }
        dialog.setNegativeButton(context.getString(R.string.no)) { _, _ -> listener.onPositive() }
        dialog.show()
    }

    /**
     * Starts LeadDetailsActivity with the lead serialized to JSON in the "leadDetails" extra.
     */
    override fun onLeadDeleted(lead: Leads) {
        fragment.startActivity(Intent(fragment.requireContext(),
            LeadDetailsActivity::class.java).also {
            val details = Gson().toJson(lead)
            it.putExtra("leadDetails", details)
        })
    }

    /**
     * Shows HandoverDialogFragment with the lead as JSON; when it reports completion, the list
     * shows its overlay and refetches leads, as after a status change.
     */
    override fun onLeadCalled(lead: Leads) {
        val dialog = HandoverDialogFragment().also {
            it.onHandoverDone = object : Callback {
                override fun execute() {
                    fragment.requireView().findViewById<RelativeLayout>(R.id.loadingRl).setVisible()
                    fragment.viewModel.crmRepository.fetchLeads()
                }
            }
        }

        val bundle = Bundle().also {
            it.putString("leadDetails", Gson().toJson(lead))
        }
        dialog.arguments = bundle
        dialog.show(fragment.parentFragmentManager, null)
    }

    /**
     * Starts ManageLeadActivity with the lead JSON plus a doRefresh flag set to true.
     */
    override fun onLeadEmailed(lead: Leads) {
        fragment.startActivity(Intent(fragment.requireContext(),
            ManageLeadActivity::class.java).also {
            it.putExtra("leadDetails", Gson().toJson(lead))
                .putExtra("doRefresh", true)
        })
    }
}
