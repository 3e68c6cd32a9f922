/*
 * Receives the result of a one-off location request for the home fragment and decides which
 * clocking step follows. A successful result is stored on the fragment first. From there, a null
 * location or a true clocking status from the view model leads back to
 * HomeFragment.requestCurrentPosition. A mock location ends with an access-denied dialog, and any
 * other location is sent as a location log through the view model's repository. A failed task, or
 * a NullPointerException while handling the result, hides the loading overlay and shows the same
 * retrieval-error dialog.
 */
package app.home

import com.orhanobut.logger.Logger
import android.location.Location
import androidx.appcompat.app.AlertDialog
import app.ext.setGone
import app.feature.config.FeatureConfig
import app.util.ui.AppUiUtils
import co.evnero.bossemployee.R
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import java.util.Calendar
import java.util.TimeZone

class ClockingLocationCompleteListener(val fragment: HomeFragment) : OnCompleteListener<Location> {

    override fun onComplete(task: Task<Location>) {
        Logger.d("${fragment.logTag} locationResult.addOnCompleteListener}")

        if (task.isSuccessful) {
            // The result is stored before any check, so the fragment holds whatever the task
            // delivered, including null.
            fragment.location = task.result

            try {
                if (fragment.location == null) {
                    // The task succeeded without a location, so a fresh position request is
                    // started instead of logging.
                    HomeFragment.requestCurrentPosition(fragment)
                } else {
                    if (fragment.location!!.isFromMockProvider) {
                        // The overlay is hidden here because the return below ends the flow with
                        // only this dialog shown.
                        fragment.loadingRl.setGone()

                        val context = fragment.requireActivity()
                        val builder: AlertDialog.Builder =
                            AlertDialog.Builder(context)
                        builder.setTitle(context.getString(R.string.access_denied))
                        builder.setMessage(context.getString(R.string.fake_location_detected))
                        builder.setCancelable(true)
                        builder.setPositiveButton(R.string.close, null)
                        builder.create().show()

                        return
                    }

                    // A true status sends the flow back to a fresh position request; only a false
                    // status logs the location here.
                    if (fragment.viewModel.getClockingStatus()!!) {
                        HomeFragment.requestCurrentPosition(fragment)
                    } else {
                        val latitude = fragment.location?.latitude.toString()
                        val longitude = fragment.location?.longitude.toString()

                        // getOffset(now) includes any daylight saving in effect at this instant;
                        // for example, UTC+05:30 gives 19800000 ms / 3600000 = 5.5, sent as "5.5".
                        val tz = TimeZone.getDefault()
                        val now = Calendar.getInstance().timeInMillis
                        // Offset from UTC in hours, fractional for half-hour zones
                        val timeZoneOffset = (tz.getOffset(now).toDouble() / (1000 * 60 * 60)).toString()

                        // Latitude and longitude are sent as decimal strings; a log type with no
                        // entry in FeatureConfig.logTypeCodes is still sent, with an empty code.
                        fragment.viewModel.repository.sendLocationLog(
                            latitude,
                            longitude,
                            FeatureConfig.logTypeCodes[fragment.logType] ?: "",
                            timeZoneOffset
                        )
                    }
                }
            } catch (e: NullPointerException) {
                e.printStackTrace()
                Logger.e(fragment.logTag + " locationResult.addOnCompleteListener." + " !it.isSuccessful() " + Unit)
                e.printStackTrace()
                // Any NullPointerException thrown above ends in the same retrieval-error dialog as
                // a failed task.
                fragment.loadingRl.setGone()

                AppUiUtils.newAlertDialogFromHost(fragment.requireActivity(), R.string.request_error).apply {
                    this.setMessage(context.getText(R.string.failed_to_retrieve_location))

                    AppUiUtils.showDialogWithButtonListener(this, R.string.close, null)
                }
            }
        } else {
            // The task failed, so the user sees only the retrieval error and no further request is
            // made.
            fragment.loadingRl.setGone()

            AppUiUtils.newAlertDialogFromHost(fragment.requireActivity(), R.string.request_error).apply {
                this.setMessage(context.getText(R.string.failed_to_retrieve_location))

                AppUiUtils.showDialogWithButtonListener(this, R.string.close, null)
            }
        }
    }
}
