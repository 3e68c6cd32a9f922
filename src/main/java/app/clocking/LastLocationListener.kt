/*
 * Decides what to do with the device's last known location. A usable, non-mock fix is sent right
 * away, and a mock fix is refused with an access-denied dialog. Every other outcome falls back to
 * requesting the current position.
 */
package app.clocking

import android.location.Location
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import app.ext.setGone
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.clocking.ClockingActivity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class LastLocationListener(val activity: ClockingActivity) : OnCompleteListener<Location> {

    override fun onComplete(task: Task<Location>) {
        if (task.isSuccessful) {
            activity.lastLocation = task.result // retrieve last location

            try {
                if (activity.lastLocation == null) {
                    activity.requestCurrentPosition()
                } else if (activity.lastLocation!!.isFromMockProvider) {
                    activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()

                    AlertDialog.Builder(activity).apply {
                        setTitle(activity.getString(R.string.access_denied))
                        setMessage(activity.getString(R.string.fake_location_detected))
                        setCancelable(true)
                        setPositiveButton(R.string.close, null)
                    }.create().show()
                } else {
                    // isOfflineMode may return null, which counts as online here. In offline mode
                    // the cached fix is not sent, and a current position is requested instead.
                    if (activity.viewModel.isOfflineMode() == true) {
                        activity.requestCurrentPosition()
                    } else {
                        activity.doSend()
                    }
                }
            } catch (e: NullPointerException) {
                activity.requestCurrentPosition()
                e.printStackTrace()
            }

        } else {
            activity.requestCurrentPosition()
        }
    }
}
