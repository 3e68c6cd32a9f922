/*
 * Hides MainActivity's snack bar when a slide-out animation ends, reaching the activity through
 * the LoadingStateObserver it was given; start and repeat events do nothing.
 */
package app.main2

import android.view.animation.Animation
import android.widget.LinearLayout
import app.ext.setGone
import co.evnero.bossemployee.R

class SnackBarAnimationListener internal constructor(
    private val observer: LoadingStateObserver<*>
) : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation?) {
    }

    override fun onAnimationEnd(animation: Animation?) {
        val snackBar = observer.activity.findViewById<LinearLayout>(R.id.mainSnackBarLl)

        snackBar.setGone()
    }

    override fun onAnimationRepeat(animation: Animation?) {
    }

}
