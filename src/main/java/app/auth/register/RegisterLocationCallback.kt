package app.auth.register

import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import app.ext.setGone
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.authentication.RegisterQrCodeActivity
import com.dorbefen.locationmanager.adapter.callback.TSLocationCallback
import com.dorbefen.locationmanager.location.TSLocation

/**
 * Receives the fresh position asked for when no last known location was usable. Like the
 * last-location path, it stores the coordinates before the scanner is added.
 */
class RegisterLocationCallback(private val activity: RegisterQrCodeActivity) : TSLocationCallback {
    override fun onLocation(location: TSLocation) {
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()
        activity.latitude = location.location.latitude.toString()
        activity.longitude = location.location.longitude.toString()
        activity.findViewById<FrameLayout>(R.id.cameraFl).addView(activity.scannerView)
    }

    override fun onError(errorCode: Int?) {
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()
        AlertDialog.Builder(activity)
            .setTitle(R.string.request_error)
            .setMessage(activity.getText(R.string.failed_to_retrieve_location))
            .setPositiveButton(R.string.close, null)
            .show()
    }
}
