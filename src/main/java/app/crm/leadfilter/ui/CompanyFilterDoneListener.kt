/*
 * Ends the company filter screen by returning the activity's current selection under the
 * "selectedList" extra and then closing the screen.
 */
package app.crm.leadfilter.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import co.evnero.bossemployee.module.crm.leadlist.filter.MultiSelectFilterCompanyActivity

class CompanyFilterDoneListener(private val activity: MultiSelectFilterCompanyActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        // Always RESULT_OK with whatever selectedNos holds, an empty list included.
        activity.setResult(Activity.RESULT_OK, Intent().apply {
            putExtra("selectedList", activity.selectedNos)
        })
        // Finishing after setResult hands that result back to the caller.
        activity.finish()
    }
}
