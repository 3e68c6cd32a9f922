/*
 * Toggles the otherInfoLl section of ManageLeadActivity each time the attached view is clicked.
 */
package app.crm.leadform

import android.view.View
import android.widget.LinearLayout
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.crm.manageleads.ManageLeadActivity

class OtherInfoToggleListener(
    private val activity: ManageLeadActivity
) : View.OnClickListener {

    /**
     * Only VISIBLE counts as shown, so a section that is INVISIBLE or GONE becomes VISIBLE on the
     * next click.
     */
    override fun onClick(v: View?) {
        if (activity.findViewById<LinearLayout>(R.id.otherInfoLl).visibility == View.VISIBLE) {
            activity.findViewById<LinearLayout>(R.id.otherInfoLl).visibility = View.GONE
        } else {
            activity.findViewById<LinearLayout>(R.id.otherInfoLl).visibility = View.VISIBLE
        }
    }
}
