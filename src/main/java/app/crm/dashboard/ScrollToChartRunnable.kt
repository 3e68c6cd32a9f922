/*
 * When run, scrolls the dashboard's crmSv all the way to the top; LeadStatisticsTutorial posts it.
 */
package app.crm.dashboard

import android.view.View
import androidx.core.widget.NestedScrollView

import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.crm.CrmActivity

class ScrollToChartRunnable(private val activity: CrmActivity) : Runnable {
    override fun run() {
        activity.findViewById<NestedScrollView>(R.id.crmSv)
            .fullScroll(View.FOCUS_UP)
    }

}
