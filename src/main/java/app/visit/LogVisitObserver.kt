/*
 * Shows the outcome of logging a visit after hiding the loading overlay. A response whose error
 * field equals "0" counts as success and produces a non-cancelable dialog whose confirm listener
 * carries ActivityFinishAction. Any other response, or a missing one, produces a request-error
 * dialog. The observer exposes its activity so that ActivityFinishAction can finish it.
 */
package app.visit

import android.util.Log
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.ext.Resource
import app.ext.setGone
import app.feature.config.MessageDialogListener
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.LogVisitResponse
import co.evnero.bossemployee.module.visit.VisitActivity
import com.orhanobut.logger.Logger

class LogVisitObserver<T>(val activity: VisitActivity) : Observer<T> {

    override fun onChanged(t: T) {
        // The cast checks only Resource; the data is cast to LogVisitResponse separately below.
        val logVisit = t as Resource<*>
        Logger.d("${activity.tag} logVisitResponse() ${activity.helper.toJson(logVisit.data)}")
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()

        val context = activity
        // A resource holding only an error message still reaches the cast below, where the
        // response is null and the resource's error message is shown instead.
        if (logVisit.data != null || logVisit.errorMessage != null) {
            val response = logVisit.data as LogVisitResponse?
            Log.d(activity.tag, "abababaa setupObserver: $response")
            // The error field is a status string, not a message: "0" means success, and the text
            // shown comes from the success field.
            if (response != null && response.error == "0") {
                val success = response.success!!
                val listener = ActivityFinishAction(this)
                val alertDialog = AlertDialog.Builder(context)
                alertDialog.setTitle(context.getString(R.string.success))
                alertDialog.setMessage(success)
                alertDialog.setCancelable(false)
                alertDialog.setPositiveButton(
                    context.getString(R.string.close),
                    MessageDialogListener(
                        context,
                        R.string.success,
                        success,
                        listener
                    )
                )
                alertDialog.create().show()
            } else {
                // When a response exists, its non-"0" error value is shown as is. Without a
                // response, the resource's error message is converted to text.
                val error = if (response != null) response.error!! else logVisit.errorMessage.toString()
                val alertDialog = AlertDialog.Builder(context)
                alertDialog.setTitle(R.string.request_error)
                alertDialog.setMessage(error)
                alertDialog.setPositiveButton(R.string.close, null)
                alertDialog.create().show()
            }
        }
    }
}
