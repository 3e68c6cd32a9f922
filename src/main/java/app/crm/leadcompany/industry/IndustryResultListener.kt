/*
 * Ends the industry screen with RESULT_OK, returning the chosen name under the extra key
 * selectedIndustry, the same key IndustryDialogClickListener uses for typed names.
 */
package app.crm.leadcompany.industry

import android.app.Activity.RESULT_OK
import android.content.Intent
import co.evnero.bossemployee.module.crm.leadcompany.manage.LeadCompanyIndustryActivity

class IndustryResultListener(val activity: LeadCompanyIndustryActivity): IndustryListener{
    override fun onIndustrySelected(industryName: String) {
        Intent().apply {
            putExtra("selectedIndustry", industryName)
            activity.setResult(RESULT_OK, this)
            activity.finish()
        }
    }
}
