/*
 * Handles the result of a current-position request for ClockingActivity. Both callbacks hide the
 * loading overlay first. An error or a null result then shows a location-failure dialog, and a
 * mock fix is refused with an access-denied dialog. Otherwise the position is stored and sent.
 * Unlike LastLocationListener, this path does not check offline mode before sending.
 */
package app.clocking

import android.location.Location
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import app.ext.setGone
import app.util.ui.AppUiUtils
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.clocking.ClockingActivity
import com.dorbefen.locationmanager.adapter.callback.TSLocationCallback
import com.dorbefen.locationmanager.location.TSLocation

class LocationUpdateCallback(val activity: ClockingActivity) : TSLocationCallback {

    override fun onError(errorCode: Int?) {
        val loadingRl = activity.findViewById<RelativeLayout>(R.id.loadingRl)
        loadingRl.setGone()

        AppUiUtils.showDialogWithButtonListener(AlertDialog.Builder(activity).apply {
            setTitle(R.string.request_error)
            setMessage(R.string.failed_to_retrieve_location)
        }, R.string.close, null)
    }

    override fun onLocation(location: TSLocation?) {
        val loadingRl = activity.findViewById<RelativeLayout>(R.id.loadingRl)
        loadingRl.setGone()

        if (location == null) {
            AppUiUtils.showDialogWithButtonListener(AlertDialog.Builder(activity).apply {
                setTitle(R.string.request_error)
                setMessage(R.string.failed_to_retrieve_location)
            }, R.string.close, null)
            return
        }

        // A mock fix is rejected without being stored, so lastLocation keeps whatever it held
        // before.
        if (location.location.isFromMockProvider) {
            val fakeDialog = AlertDialog.Builder(activity).apply {
                setTitle(activity.getString(R.string.access_denied))
                setMessage(activity.getString(R.string.fake_location_detected))
                setCancelable(true)
            }
            AppUiUtils.showDialogWithButtonListener(fakeDialog, R.string.close, null)
        } else {
            // Only latitude and longitude are copied into a new Location, so accuracy, time and
            // the other fields of the received fix stay at their defaults.
            activity.lastLocation = Location("")
            activity.lastLocation!!.latitude = location.location.latitude
            activity.lastLocation!!.longitude = location.location.longitude

            activity.doSend()
        }
    }
}
