/*
 * Handles a tap that dismisses the main snack bar. It slides the bar down by its own height over
 * 200 ms and hides it when the slide ends, marks it dismissed, shows the loading overlay, then
 * calls checkSession, fetchEmployeeHomeData and syncOfflineMode on the main repository.
 */
package app.main2

import android.provider.Settings
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.LinearLayout
import android.widget.RelativeLayout
import app.ext.setGone
import app.ext.setVisible
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.base.MainActivity

class SnackBarDismissListener(private val activity: MainActivity) : View.OnClickListener {

    override fun onClick(viewDismiss: View?) {
        val snackBar = activity.findViewById<LinearLayout>(R.id.mainSnackBarLl)

        val fromYActual = 0f
        val toYActual = snackBar.height.toFloat()
        val animate = TranslateAnimation(0f, 0f, fromYActual, toYActual)
        animate.duration = 200
        animate.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                val snackBar2 = activity.findViewById<LinearLayout>(R.id.mainSnackBarLl)
                snackBar2.setGone()
            }

            override fun onAnimationStart(animation: Animation?) {
            }
        })
        val snackBar2 = activity.findViewById<LinearLayout>(R.id.mainSnackBarLl)
        snackBar2.startAnimation(animate)

        // The flag keeps LoadingStateObserver from starting a second slide-out on its next false
        // value; that observer clears it after its next non-null value.
        activity.isSnackBarDismissed = true

        val loadingLayout = activity.findViewById<RelativeLayout>(R.id.loadingRl)
        // The overlay stays up until LoadingStateObserver hides it on the next value it receives.
        loadingLayout.setVisible()

        val id = Settings.Secure.getString(activity.contentResolver, Settings.Secure.ANDROID_ID)
        // Both calls send ANDROID_ID, then syncOfflineMode re-emits the status LoadingStateObserver
        // waits for.
        activity.viewModel.mainRepository.checkSession(id)

        val android_id = Settings.Secure.getString(activity.contentResolver, Settings.Secure.ANDROID_ID)
        activity.viewModel.mainRepository.fetchEmployeeHomeData(android_id)

        activity.viewModel.mainRepository.syncOfflineMode()
    }

}
