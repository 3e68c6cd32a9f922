/*
 * Hides the add-client and add-invoice buttons when their animation ends, but only if
 * isFabExpanded is false at that moment. If the buttons were expanded again mid-animation, they
 * stay visible.
 */
package app.invoice

import android.animation.Animator
import android.view.View
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.invoice.InvoiceDashboardActivity
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton

class FabHideAnimatorListener(private val activity: InvoiceDashboardActivity) : Animator.AnimatorListener {
    /**
     * The other callbacks need no action.
     */
    override fun onAnimationRepeat(animation: Animator?) {
    }

    override fun onAnimationEnd(animation: Animator?) {
        if (!activity.isFabExpanded) {
            activity.findViewById<ExtendedFloatingActionButton>(R.id.addClientFab).visibility = View.GONE
            activity.findViewById<ExtendedFloatingActionButton>(R.id.addInvoiceFab).visibility = View.GONE
        }
    }

    override fun onAnimationCancel(animation: Animator?) {
    }

    override fun onAnimationStart(animation: Animator?) {
    }
}
