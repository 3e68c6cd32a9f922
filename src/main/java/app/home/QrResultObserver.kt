/*
 * Observes the result of a QR clocking request for ScanQRActivity. On each change it hides the
 * loading overlay, then takes exactly one of these paths: show an error dialog, show an
 * access-denied dialog, open ClockingActivity with the QR data, or show an invalid-QR dialog. Both
 * QR dialogs cannot be cancelled, and their close buttons are wired to listeners that read
 * activity to resume the camera preview.
 */
package app.home

import com.orhanobut.logger.Logger
import android.content.Context
import android.content.Intent
import android.util.Log
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.ext.Resource
import app.ext.setGone
import app.feature.config.MessageDialogListener
import app.feature.config.TitledDialogListener
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.ClockingQrCodeResponse
import co.evnero.bossemployee.module.clocking.ClockingActivity
import co.evnero.bossemployee.module.home.ScanQRActivity
import java.util.Calendar
import java.util.TimeZone

class QrResultObserver<T>(internal val activity: ScanQRActivity) : Observer<T>{

    override fun onChanged(value: T) {
        value.let {
            // Any T that is not a Resource throws ClassCastException here.
            val resource: Resource<*> = value as Resource<*>
            Logger.d("${activity.tag} ScanQRActivity() " + activity.gson.toJson(resource.data))
            // Runs before every branch, including the early return, so the overlay never stays on
            // screen.
            hideLoading()
            val context: Context = activity

            if (handleErrorAndDisplayDialogIfAny(resource, context)) return
            // Only an explicit success of false takes this path. A null response or a null success
            // flag falls through to the checks below.
            if ((resource.data as ClockingQrCodeResponse?)?.success == false) {
                displayAccessDeniedDialog(context, (resource.data as ClockingQrCodeResponse).error!!)
            }
            else if (resource.data?.data != null) {
                Log.d(activity.tag, "setupObserver: " + (resource.data as ClockingQrCodeResponse))
                enterClockingPage(resource.data)
            }
            else {
                // Reached when success is true or null and there is no payload. The dialog then
                // takes its message from the response's error field.
                displayInvalidClockingQr(context, resource)
            }
        }
    }

    private fun hideLoading() {
        val layout = activity.findViewById<RelativeLayout>(R.id.loadingRl)
        layout.setGone()
    }

    // Returns true when there is nothing to handle or an error dialog has been shown
    private fun handleErrorAndDisplayDialogIfAny(resource: Resource<*>, context: Context): Boolean {
        // Stays true when both data and error are null, so onChanged returns without a dialog. It
        // becomes false only when there is data or an error but no errorMessage, which lets normal
        // handling continue.
        var result = true
        if (resource.data != null || resource.error != null) {
            if (resource.errorMessage == null)
                result = false
            else {
                var errorMessage: String? = resource.errorMessage
                if (errorMessage == null)
                    errorMessage = context.getString(R.string.failed_to_retrieve_data)

                val builder = AlertDialog.Builder(context)
                builder.setTitle(R.string.request_error)
                builder.setMessage(errorMessage)
                // A null listener makes the close button only dismiss the dialog.
                builder.setNegativeButton(R.string.close, null)
                builder.create().show()
            }
        }

        return result
    }

    private fun enterClockingPage(clockingQr: ClockingQrCodeResponse) {
        // Null branch name, number and time are replaced by empty strings, so the extras are
        // always non-null Strings.
        var branchName = clockingQr.data!!.branchName
        if (branchName == null)
            branchName = ""

        var branchNo = clockingQr.data!!.branchNo
        if (branchNo == null)
            branchNo = ""

        var time = clockingQr.data!!.time
        if (time == null)
            time = ""

        Logger.d("${activity.tag} enterClockingPage() $branchName $branchNo $time")

        val nextIntent = Intent(activity, ClockingActivity::class.java)
        nextIntent.putExtra("logType", activity.logType)
        nextIntent.putExtra("branchName", branchName)
        nextIntent.putExtra("branchNo", branchNo)
        nextIntent.putExtra("time", time)

        val tz = TimeZone.getDefault()
        val tzNow = Calendar.getInstance()
        // getOffset gives the zone's offset in milliseconds at this instant, including daylight
        // saving, and dividing by 3,600,000 gives hours. For example, +05:30 is 19,800,000 ms,
        // which gives "5.5", and UTC-8 gives "-8.0".
        val tzOffset = tz.getOffset(tzNow.timeInMillis) / 3600000.toDouble()
        nextIntent.putExtra("timezone", tzOffset.toString())
        // The QR path sends empty location strings.
        nextIntent.putExtra("latitude", "")
        nextIntent.putExtra("longitude", "")
        nextIntent.putExtra("clockingType", "QR Code")

        activity.startActivity(nextIntent)
        // Finishing the scanner means Back from the clocking screen does not return to it.
        activity.finish()

    }

    private fun displayInvalidClockingQr(context: Context, resource: Resource<*>) {
        val error: String = (resource.data as ClockingQrCodeResponse?)?.error!!
        val listener = ScanInvalidListener(this)
        val builder = AlertDialog.Builder(context)
        builder.setTitle("QR Invalid")
        builder.setMessage(error)
        builder.setCancelable(false)
        // Not cancellable, so the dialog closes only through this button. Its handler gets the
        // title, message and a ScanInvalidListener.
        builder.setNegativeButton(context.getString(R.string.close),TitledDialogListener("QR Invalid", error, context, listener))
        builder.create().show()
    }

    private fun displayAccessDeniedDialog(context: Context, message: String) {
        val listener = ScanAccessDeniedListener(this)
        val builder = AlertDialog.Builder(context)
        builder.setTitle(context.getString(R.string.access_denied))
        builder.setMessage(message)
        builder.setCancelable(false)
        // Same pattern as the invalid-QR dialog, using the access-denied title resource and a
        // ScanAccessDeniedListener.
        builder.setNegativeButton(context.getString(R.string.close), MessageDialogListener(context, R.string.access_denied, message, listener))
        builder.create().show()
    }
}
