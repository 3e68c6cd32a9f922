/*
 * Handles a tap on the delete control of the lead company details screen by asking for
 * confirmation in a dialog. Both buttons wrap the same DualActionListener. Only its onNegative
 * branch issues the delete, through the activity's view model repository, using the company number
 * read from the activity. The outcome is not handled here; the repository's response is left to
 * whatever observes it.
 */
package app.crm.leadcompany.details

import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.feature.config.DualActionListener
import app.util.ui.AppUiUtils
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.crm.leadcompany.LeadCompanyDetailsActivity
import unnamed.DialogActionListener

class DeleteCompanyClickListener(val activity: LeadCompanyDetailsActivity): View.OnClickListener {
    override fun onClick(v: View?) {
        val context: Context = activity

        val listener = object : DualActionListener {
            // Left empty, so this branch takes no action.
            override fun onPositive() {

            }

            override fun onNegative() {
                activity.viewModel.crmRepository.deleteLeadCompany(LeadCompanyDetailsActivity.getLeadCompany(activity, ).leadCompanyNo, )
            }
        }
        AlertDialog.Builder(context).apply {
            setTitle(context.getString(R.string.delete_company, ))
            setMessage(context.getString(R.string.this_action_cannot_be_undone, ))
            // Non-cancellable, so a back press or an outside tap cannot dismiss it, and the user
            // must pick one of the two buttons.
            setCancelable(false)
        }.let {
            // Yes calls onNegative (id 0) and No calls onPositive (id 1); keep this pairing in step
            // with where the delete call sits.
            it.setPositiveButton(
                context.getString(R.string.yes),
                DialogActionListener(0, R.string.delete_company, R.string.this_action_cannot_be_undone, context, listener)
            )

            AppUiUtils.showDialogWithPositiveButton(
                it,
                context.getString(R.string.no),
                DialogActionListener(1, R.string.delete_company, R.string.this_action_cannot_be_undone, context, listener)
            )
        }

    }
}
