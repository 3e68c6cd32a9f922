/*
 * Handles the result of submitting a scanned QR code and, for a valid code, goes straight on to
 * log the visit. After the overlay is hidden, an error message shows a request-error dialog. A
 * response with success explicitly false shows access denied and restarts the scanner on confirm.
 * A response carrying visit data turns the overlay back on and calls logVisit. Anything else shows
 * a QR Invalid dialog that resumes the scanner.
 */
package app.visit

import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.ext.Resource
import app.ext.setGone
import app.ext.setVisible
import app.feature.config.MessageDialogListener
import app.feature.config.TitledDialogListener
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.QrCodeVisitResponse
import co.evnero.bossemployee.module.visit.VisitActivity
import com.orhanobut.logger.Logger
import java.util.Calendar
import java.util.TimeZone

class QrCodeVisitObserver<T>(val activity: VisitActivity) : Observer<T> {

    override fun onChanged(t: T) {
        val visitResource = t as Resource<*>
        Logger.d("${activity.tag} checkQrCodeResponse() ${activity.helper.toJson(visitResource.data)}")
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()

        var result = false
        val context = activity
        if (visitResource.data != null || visitResource.errorMessage != null) {
            if (visitResource.errorMessage == null) {
                result = true
            } else {
                val errorMessage = visitResource.errorMessage
                    ?: context.getString(R.string.failed_to_retrieve_data)

                val alertDialog = AlertDialog.Builder(context)
                alertDialog.setTitle(R.string.request_error)
                alertDialog.setMessage(errorMessage)
                alertDialog.setPositiveButton(R.string.close, null)
                alertDialog.create().show()
            }
        }
        if (result) {
            val response = visitResource.data as QrCodeVisitResponse?
            if (response?.success == false) {
                val error = response.error!!

                val listener = ScannerRestartAction(this)
                val alertDialog = AlertDialog.Builder(context)
                alertDialog.setTitle(context.getString(R.string.access_denied))
                alertDialog.setMessage(error)
                alertDialog.setCancelable(false)
                alertDialog.setPositiveButton(
                    context.getString(R.string.close),
                    MessageDialogListener(
                        context,
                        R.string.access_denied,
                        error,
                        listener
                    )
                )
                alertDialog.create().show()
            } else if (response?.data != null) {
                val visit = response.data!!

                // The overlay is shown again because a second call, logVisit, follows; the start
                // of this method only hid it for the QR check.
                activity.findViewById<RelativeLayout>(R.id.loadingRl).setVisible()
                // UTC offset of the device time zone, in hours
                val timezone = (TimeZone.getDefault()
                    .getOffset(Calendar.getInstance().timeInMillis) / 3600000.0).toString()
                // Remarks are always sent empty from this path, and the company ID and branch
                // number are force-unwrapped from the visit data.
                activity.viewModel.logVisit(
                    visit.visitedCompanyID!!,
                    visit.visitedBranchNo!!,
                    "",
                    timezone
                )
            } else {
                val message = response?.error!!
                val listener = ScannerResumeAction(this)
                val alertDialog = AlertDialog.Builder(context)
                alertDialog.setTitle("QR Invalid")
                alertDialog.setMessage(message)
                alertDialog.setCancelable(false)
                alertDialog.setPositiveButton(
                    context.getString(R.string.close),
                    TitledDialogListener(
                        "QR Invalid",
                        message,
                        context,
                        listener
                    )
                )
                alertDialog.create().show()
            }
        }
    }
}
