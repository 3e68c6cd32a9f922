/*
 * Turns each lead action callback into a screen or dialog, passing the lead as Gson JSON under
 * "leadDetails". onLeadViewed shows the change-status sheet, and onLeadEdited asks for
 * confirmation before a delete. onLeadDeleted opens lead details, onLeadCalled shows the handover
 * dialog, and onLeadEmailed opens lead management.
 */
package app.crm.dashboard

import android.content.Intent
import android.os.Bundle
import android.widget.RelativeLayout

import androidx.appcompat.app.AlertDialog

import app.crm.handover.ui.HandoverDialogFragment
import app.ext.setVisible
import app.feature.config.DualActionListener
import app.lead.changestatus.ChangeStatusFragment

import co.evnero.bossemployee.R
import com.google.gson.Gson
import co.evnero.bossemployee.data.response.Leads
import co.evnero.bossemployee.module.crm.CrmActivity
import co.evnero.bossemployee.module.crm.leaddetails.LeadDetailsActivity
import co.evnero.bossemployee.module.crm.manageleads.ManageLeadActivity

import crm.lead.listener.LeadListener

import unnamed.DialogActionListener

class LeadActionHandler(private val activity: CrmActivity) : LeadListener {
    override fun onLeadViewed(leads: Leads) {
        val changeStatusSheet = ChangeStatusFragment().apply {
            arguments = Bundle().also {
                // The lead is turned into JSON so it fits in the Bundle as a single String.
                it.putString("leadDetails", Gson().toJson(leads))
            }
        }
        changeStatusSheet.show(activity.supportFragmentManager, null)
    }

    override fun onLeadEdited(leads: Leads) {
        // Both buttons below get this same listener through DialogActionListener, told apart by
        // the first argument: 0 for Yes and 1 for No. The delete sits in onNegative, while
        // onPositive is empty.
        val deleteLeadListener = object : DualActionListener {
            override fun onPositive() {}
            override fun onNegative() {
                // The loading overlay goes up before the delete is requested.
                activity.findViewById<RelativeLayout>(R.id.loadingRl).setVisible()
                // Precondition: leadNo must be non-null, or !! throws a NullPointerException.
                activity.viewModel.repository.deleteLead(leads.leadNo!!)
            }
        }
        val builder = AlertDialog.Builder(activity)
        builder.setTitle(activity.getString(R.string.delete_lead))
        builder.setMessage(activity.getString(R.string.this_action_cannot_be_undone))
        // Because it is not cancelable, the dialog closes only through one of its two buttons.
        builder.setCancelable(false)
        builder.setPositiveButton(
            activity.getString(R.string.yes),
            DialogActionListener(
                0,
                R.string.delete_lead,
                R.string.this_action_cannot_be_undone,
                activity,
                deleteLeadListener
            )
        )
        builder.setNegativeButton(
            activity.getString(R.string.no),
            DialogActionListener(
                1,
                R.string.delete_lead,
                R.string.this_action_cannot_be_undone,
                activity,
                deleteLeadListener
            )
        )
        builder.show()
    }

    override fun onLeadDeleted(leads: Leads) {
        val goToLeadDetails = Intent(activity, LeadDetailsActivity::class.java).apply {
            putExtra("leadDetails", Gson().toJson(leads))
        }
        activity.startActivity(goToLeadDetails)
    }

    override fun onLeadCalled(leads: Leads) {
        val fragment: HandoverDialogFragment = HandoverDialogFragment().apply {
            arguments = Bundle().also {
                it.putString("leadDetails", Gson().toJson(leads))
            }
        }
        // A null tag means the fragment manager has no tag to find this dialog by later.
        fragment.show(activity.supportFragmentManager, null)
    }

    override fun onLeadEmailed(leads: Leads) {
        val goToManageLead = Intent(activity, ManageLeadActivity::class.java).also {
            it.putExtra("leadDetails", Gson().toJson(leads))
        }
        activity.startActivity(goToManageLead)
    }
}
