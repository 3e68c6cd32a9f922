/*
 * Hides the add-transaction button while the scroll view moves down and shows it again otherwise,
 * comparing scrollY with oldScrollY on every callback.
 */
package app.cashflow

import androidx.core.widget.NestedScrollView
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.cashflow.CashFlowActivity
import com.google.android.material.floatingactionbutton.FloatingActionButton

class FabScrollListener(private val activity: CashFlowActivity) : NestedScrollView.OnScrollChangeListener {

    override fun onScrollChange(
        v: NestedScrollView,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        // Equal positions, as in a purely horizontal scroll, fall through to show.
        if (scrollY > oldScrollY) {
            activity.findViewById<FloatingActionButton>(R.id.addTransactionFab).hide()
        } else {
            activity.findViewById<FloatingActionButton>(R.id.addTransactionFab).show()
        }
    }

}
