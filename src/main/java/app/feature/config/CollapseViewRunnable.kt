package app.feature.config

import android.animation.ObjectAnimator
import android.view.View

class CollapseViewRunnable(private val view: View) : Runnable {
    override fun run() {
        // Animate the view's height from its current value down to zero
        val animator = ObjectAnimator.ofInt(view.height, 0)
        animator.addUpdateListener { animation ->
            val value = animation.animatedValue as Int
            if (value > 0) {
                // Apply the current animated value as the view's height
                val layoutParam = view.layoutParams
                layoutParam.height = value
                view.layoutParams = layoutParam
            } else {
                // Once the height has reached zero, hide the view
                view.visibility = View.GONE
            }
        }
        // With a 1 ms duration, the collapse ends almost at once. The update with value 0 is the
        // one that hides the view.
        animator.duration = 1
        animator.start()
    }
}
