/*
 * Observes a nullable Boolean for MainActivity, hiding the loading overlay on each value and
 * sliding the main snack bar. True makes the bar visible and slides it up from its own height to 0
 * over 200 ms. False slides it down and, through SnackBarAnimationListener, hides it when the
 * slide ends, unless the bar was already dismissed. The isSnackBarDismissed flag, set by
 * SnackBarDismissListener, is cleared after any non-null value.
 */
package app.main2

import android.view.animation.TranslateAnimation
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import app.ext.setGone
import app.ext.setVisible
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.base.MainActivity

class LoadingStateObserver<T> internal constructor(
    val activity: MainActivity
) : Observer<Boolean?> {

    override fun onChanged(status: Boolean?) {
        val loadingLayout = activity.findViewById<RelativeLayout>(R.id.loadingRl)
        loadingLayout.setGone()

        // Null only hides the overlay and leaves the dismissed flag as it is.
        if (status != null) {
            if (status) {
                val view = activity.findViewById<LinearLayout>(R.id.mainSnackBarLl)
                view.setVisible()

                val snackBar = activity.findViewById<LinearLayout>(R.id.mainSnackBarLl)

                val fromYActual = activity.findViewById<LinearLayout>(R.id.mainSnackBarLl).height.toFloat()
                val toYActual = 0f
                val animate = TranslateAnimation(0f, 0f, fromYActual, toYActual)
                animate.duration = 200

                snackBar.startAnimation(animate)
            } else {
                // A dismissed bar is already sliding out from SnackBarDismissListener, so a second
                // slide-out is skipped.
                if (!activity.isSnackBarDismissed) {
                    val snackBar = activity.findViewById<LinearLayout>(R.id.mainSnackBarLl)

                    val fromYActual = 0f
                    val toYActual = snackBar.height.toFloat()
                    val animate = TranslateAnimation(0f, 0f, fromYActual, toYActual)
                    animate.duration = 200
                    animate.setAnimationListener(SnackBarAnimationListener(this))
                    val snackBar2 = activity.findViewById<LinearLayout>(R.id.mainSnackBarLl)
                    snackBar2.startAnimation(animate)
                }
            }

            // Clearing the flag here means one dismissal suppresses only the next false; later
            // false values animate again.
            if (activity.isSnackBarDismissed) activity.isSnackBarDismissed = false
        }
    }

}
