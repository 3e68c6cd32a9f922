/*
 * Opens one of four dialog fragments for the lead shown in LeadDetailsActivity. Each fragment gets
 * a Gson JSON copy of activity.leadDetails under the "leadDetails" argument key and is shown with
 * no tag through the activity's support fragment manager. The handover and change-status sheets
 * report back by showing the loading overlay and asking the repository to fetch the lead again by
 * its number. The deals and notes sheets report back by calling activity.populateViews with a tab
 * index. The class keeps no state of its own and reads and changes the activity's fields directly.
 */
package app.crm.leaddetails.sheets

import android.os.Bundle
import app.ext.setVisible
import app.lead.changestatus.ChangeStatusCallback
import app.lead.changestatus.ChangeStatusFragment
import app.crm.leaddeals.LeadDealsDialog
import app.crm.listener.CompletionCallback
import app.crm.handover.ui.Callback
import app.crm.handover.ui.HandoverDialogFragment
import app.crm.leadnotes.LeadNotesDialogFragment
import app.crm.leaddetails.listener.RefreshListener
import co.evnero.bossemployee.module.crm.leaddetails.LeadDetailsActivity
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_lead_details.*

class LeadActionsDispatcher(private val activity: LeadDetailsActivity) : LeadActionsListener {

    // When the handover completes, the loading overlay shows and the lead is fetched again by
    // number; leadNo must be non-null or
    // the !! throws.
    override fun showHandoverSheet() {
        val handoverSheet = HandoverDialogFragment()
        handoverSheet.onHandoverDone = object : Callback {
            override fun execute() {
                activity.loadingRl.setVisible()
                activity.viewModel.crmRepository.fetchLead(activity.leadDetails.leadNo!!)
            }
        }
        // The sheet receives a JSON snapshot taken when it opens, so later changes to
        // activity.leadDetails are not seen by a sheet that is already open.
        handoverSheet.arguments = Bundle().also {
            it.putString("leadDetails", Gson().toJson(activity.leadDetails))
        }
        handoverSheet.show(activity.supportFragmentManager, null)
    }

    override fun showChangeStatusSheet() {
        // A status change ends the same way as a handover, with the overlay shown and the lead
        // fetched again.
        val changeStatusSheet = ChangeStatusFragment()
        changeStatusSheet.setStatusChangeListener(object : ChangeStatusCallback {
            override fun onStatusChanged() {
                activity.loadingRl.setVisible()
                // As in the handover path, a null leadNo throws here when the status change is
                // reported.
                activity.viewModel.crmRepository.fetchLead(activity.leadDetails.leadNo!!)
            }
        })
        changeStatusSheet.arguments = Bundle().also {
            it.putString("leadDetails", Gson().toJson(activity.leadDetails))
        }
        changeStatusSheet.show(activity.supportFragmentManager, null)
    }

    override fun showDealsSheet() {
        val dealsSheet = LeadDealsDialog()
        // After the deals sheet reports a change, tab 2 opens; populateViews indices follow the
        // positions in LeadDetailsPagerAdapter.
        dealsSheet.refreshListener = object : CompletionCallback {
            override fun onRefresh() {
                activity.populateViews(2)
            }
        }
        dealsSheet.arguments = Bundle().also {
            it.putString("leadDetails", Gson().toJson(activity.leadDetails))
        }
        dealsSheet.show(activity.supportFragmentManager, null)
    }

    override fun showNotesSheet() {
        val notesSheet = LeadNotesDialogFragment()
        notesSheet.refreshListener = object : RefreshListener {
            override fun onRefresh() {
                // Index 1 is the position of LeadNotesFragment in LeadDetailsPagerAdapter, so it
                // matches the notes sheet.
                activity.populateViews(1)
            }

        }
        notesSheet.arguments = Bundle().also {
            it.putString("leadDetails", Gson().toJson(activity.leadDetails))
        }
        notesSheet.show(activity.supportFragmentManager, null)
    }

}
