/*
 * Hides the add-category button while content scrolls down and shows it again on upward or zero
 * vertical movement. This happens only when the activity's selectionMode is false; in selection
 * mode the button's visibility is left as it is.
 */
package app.cashflow.category.ui

import androidx.core.widget.NestedScrollView
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.cashflow.category.CashFlowCategoryActivity
import com.google.android.material.floatingactionbutton.FloatingActionButton

class CategoryScrollListener(
    private val activity: CashFlowCategoryActivity
) : NestedScrollView.OnScrollChangeListener {

    override fun onScrollChange(
        v: NestedScrollView,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int) {
        if (!activity.selectionMode) {
            // Equal scroll positions fall to the else branch and show the button.
            if (scrollY > oldScrollY) activity.findViewById<FloatingActionButton>(R.id.addCategoryFab).hide()
            else activity.findViewById<FloatingActionButton>(R.id.addCategoryFab).show()
        }
    }
}
