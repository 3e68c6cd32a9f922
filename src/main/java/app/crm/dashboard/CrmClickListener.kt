/*
 * Handles clicks on the dashboard's two show-more links by view id; other ids are ignored. The
 * companies link opens the leads book with goToCompany set to true. The leads link opens the lead
 * list only when the view model's crmData has a non-empty leadStatus. Otherwise it shows a
 * cancelable access-denied dialog and stays on the dashboard.
 */
package app.crm.dashboard

import android.content.Intent
import android.view.View

import androidx.appcompat.app.AlertDialog

import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.crm.CrmActivity
import co.evnero.bossemployee.module.crm.leadlist.LeadListActivity
import co.evnero.bossemployee.module.crm.leadsbook.LeadsBookActivity

class CrmClickListener(private val activity: CrmActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        when (view.id) {
            R.id.showMoreCompaniesTv -> {
                val goToLeadsBook = Intent(activity, LeadsBookActivity::class.java).apply {
                    putExtra("goToCompany", true)
                }
                activity.startActivity(goToLeadsBook)
            }
            R.id.showMoreLeadsTv -> {
                val leadStatus = activity.viewModel.crmData?.leadStatus
                // The safe call makes a null crmData count the same as a null or empty leadStatus.
                if (leadStatus.isNullOrEmpty()) {
                    val builder = AlertDialog.Builder(activity)
                    builder.setTitle(activity.getString(R.string.access_denied))
                    builder.setMessage(activity.getString(R.string.must_have_leadstatus))
                    builder.setCancelable(true)
                    // With a null listener the close button simply dismisses the dialog.
                    builder.setPositiveButton(R.string.close, null)
                    builder.show()
                    // Returning here keeps the lead list from opening behind the dialog.
                    return
                }
                val goToActivity = Intent(activity, LeadListActivity::class.java)
                activity.startActivity(goToActivity)
            }
        }
    }

}
