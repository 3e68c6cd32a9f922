package app.crm.leadcompany.industry

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.view.View
import co.evnero.bossemployee.module.crm.leadcompany.manage.LeadCompanyIndustryActivity

/**************************************************************************************************
IndustryDialogClickListener
1. Show industry input dialog on click
2. On Industry saved from dialog, return saved String back to caller Activity with RESULT_OK
 *************************************************************************************************/
class IndustryDialogClickListener(val activity: LeadCompanyIndustryActivity) : View.OnClickListener {

    /**
     * Each click builds a new dialog, so its listener and arguments are set before it is shown.
     */
    override fun onClick(view: View) {
        // Show input dialog to collect input from user
        val industryInputDialog =
            IndustryInputDialog()
        // Same result contract as IndustryResultListener: "selectedIndustry" extra, RESULT_OK,
        // then finish.
        industryInputDialog.listener = object : IndustryListener {
            override fun onIndustrySelected(industryName: String) {
                Intent().apply {
                    putExtra("selectedIndustry", industryName)
                    activity.setResult(RESULT_OK, this)
                    activity.finish()
                }
            }
        }
        // Add additional passed value when appropriate
        if(activity.selectedIndustry != null && activity.otherIndustrySelected){
            // Prefill only when the activity has a prior free-text value; the key must match the
            // one IndustryInputDialog reads.
            val args = Bundle()
            args.putString("selectedIndustry", activity.selectedIndustry)
            industryInputDialog.arguments = args
        }
        // Show dialog
        industryInputDialog.show(this.activity.supportFragmentManager, null)
    }
}
