/*
 * Shrinks the dashboard's add button and collapses the secondary buttons while content scrolls
 * down. On an upward or unchanged scroll, the add button is extended again.
 */
package app.invoice

import androidx.core.widget.NestedScrollView
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.invoice.InvoiceDashboardActivity
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton

class DashboardScrollListener(private val activity: InvoiceDashboardActivity) : NestedScrollView.OnScrollChangeListener {
    override fun onScrollChange(v: NestedScrollView?, scrollX: Int, scrollY: Int, x: Int, oldScrollY: Int) {
        // A larger scrollY means the view moved toward the bottom.
        if (scrollY > oldScrollY) {
            activity.findViewById<ExtendedFloatingActionButton>(R.id.addFab).shrink()
            InvoiceDashboardActivity.collapseFabs(activity)
        } else {
            activity.findViewById<ExtendedFloatingActionButton>(R.id.addFab).extend()
        }
    }
}
