/*
 * Listens to the FAB menu animation and acts only when it ends. If the host fragment reports the
 * menu as collapsed, it hides the rate, FAQ and feedback buttons. The other callbacks do nothing.
 */
package app.home

import android.animation.Animator
import app.ext.setGone
import co.evnero.bossemployee.R
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton

// Fab menu animation
class FabAnimationListener(private val host: HomeFragment) : Animator.AnimatorListener{
    override fun onAnimationRepeat(animator: Animator) {
    }

    override fun onAnimationEnd(animator: Animator) {
        // Hide the menu buttons when the menu is not expanded
        if (!host.fabsExpanded) {
            val rateFabView = host.requireView().findViewById<ExtendedFloatingActionButton>(R.id.rateUsFab)
            rateFabView.setGone()

            val faqFabView = host.requireView().findViewById<ExtendedFloatingActionButton>(R.id.faqFab)
            faqFabView.setGone()

            val feedbackFabView = host.requireView().findViewById<ExtendedFloatingActionButton>(R.id.feedbackFab)
            feedbackFabView.setGone()
        }
    }

    override fun onAnimationCancel(animator: Animator) {
    }

    override fun onAnimationStart(animator: Animator) {
    }
}
