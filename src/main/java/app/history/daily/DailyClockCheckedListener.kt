/*
 * Reloads the daily history when the switch flips: checked selects status "1" and unchecked
 * selects "0". Both branches show the loading overlay, store the status on the activity and then
 * call loadHistory with the activity's current date range.
 */
package app.history.daily

import android.widget.CompoundButton
import android.widget.RelativeLayout
import app.ext.setVisible
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.history.daily.DailyClockActivity

class DailyClockCheckedListener(private val activity: DailyClockActivity) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if(isChecked) {
            activity.findViewById<RelativeLayout>(R.id.loadingRl)
                    .setVisible()

            // The status is stored before the call, so later reloads such as a swipe refresh reuse
            // it.
            activity.selectedStatus = "1"
            activity.viewModel
                    .loadHistory(activity.fromDate, activity.toDate, activity.selectedStatus)
        } else {
            activity.findViewById<RelativeLayout>(R.id.loadingRl)
                    .setVisible()

            activity.selectedStatus = "0"
            activity.viewModel
                    .loadHistory(activity.fromDate, activity.toDate, activity.selectedStatus)
        }
    }
}
