/*
 * Drives a view's height from a ValueAnimator's integer values. While the animated value is below
 * targetHeight, it becomes the height; once the value reaches or passes the target, the height
 * switches to WRAP_CONTENT. For example, with a target of 200, a value of 150 sets the height to
 * 150, and a value of 200 sets it to WRAP_CONTENT.
 */
package app.feature.config

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup

class HeightAnimatorListener(
    private val view: View,
    private val targetHeight: Int,
    private val layoutParams: ViewGroup.LayoutParams
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        // The cast needs an int-valued animator such as ValueAnimator.ofInt; a float animator
        // throws ClassCastException here.
        val value = valueAnimator.animatedValue as Int
        if (targetHeight > value) {
            layoutParams.height = value
            view.layoutParams = layoutParams
        } else {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            view.layoutParams = layoutParams
        }
    }
}
