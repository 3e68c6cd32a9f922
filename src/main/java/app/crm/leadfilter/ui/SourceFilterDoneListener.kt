/*
 * Ends the source filter screen, returning the activity's selectedNos under the "selectedList"
 * extra.
 */
package app.crm.leadfilter.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import co.evnero.bossemployee.module.crm.leadlist.filter.MultiSelectFilterSourceActivity

class SourceFilterDoneListener(private val activity: MultiSelectFilterSourceActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        // Always RESULT_OK with whatever selectedNos holds, an empty list included.
        activity.setResult(Activity.RESULT_OK, Intent().apply {
            putExtra("selectedList", activity.selectedNos)
        })
        // Finishing after setResult hands the result back to the caller.
        activity.finish()
    }
}
