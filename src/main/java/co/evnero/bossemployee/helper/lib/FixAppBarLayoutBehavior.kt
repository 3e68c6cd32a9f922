/*
 * AppBarLayout behavior that cuts off a fling in the scrolling child once the app bar has reached
 * either end. Both nested-scroll callbacks pass their vertical delta to handleNestedScroll. That
 * method checks only non-touch scrolls (flings) against the current offset.
 */
package co.evnero.bossemployee.helper.lib

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.NestedScrollingChild2
import androidx.core.view.ViewCompat
import com.google.android.material.appbar.AppBarLayout

class FixAppBarLayoutBehavior : AppBarLayout.Behavior {

    constructor()

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout,
        child: AppBarLayout,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int
    ) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type)
        // Runs after the superclass has applied the pre-scroll, so the offset it checks is already
        // updated.
        handleNestedScroll(dy, child, target, type)
    }

    override fun onNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: AppBarLayout,
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int
    ) {
        // Only the distance the scrolling child could not consume is checked here.
        handleNestedScroll(dyUnconsumed, child, target, type)
    }

    // Stops a fling once the app bar is fully expanded or fully collapsed
    fun handleNestedScroll(dy: Int, layout: AppBarLayout, view: View, type: Int) {
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            val offset = topAndBottomOffset
            // Offset 0 means fully expanded and -totalScrollRange means fully collapsed. For
            // example, with a range of 300, a downward fling (dy > 0) at offset -300 has nothing
            // left to move, so it is stopped.
            if ((dy < 0 && offset == 0) || (dy > 0 && offset == -layout.totalScrollRange)) {
                if (view is NestedScrollingChild2) {
                    view.stopNestedScroll(ViewCompat.TYPE_NON_TOUCH) // No more scrolling
                }
            }
        }
    }
}
