/*
 * Handles the result of a clocking submission delivered through LiveData. It hides the loading
 * overlay and then shows one of three dialogs. A transport error gets a yes/no offline dialog
 * handled by ClockingRetryListener2. A server error string is shown as the message. On success the
 * dialog's close button runs BreakAlarmListener, and a widget update broadcast is sent.
 */
package app.clocking

import com.orhanobut.logger.Logger
import android.view.View
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.util.Log

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer

import app.ext.Resource
import app.ext.setGone
import app.util.ui.AppUiUtils
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.ClockResponse
import co.evnero.bossemployee.module.clocking.ClockingActivity
import co.evnero.bossemployee.module.widget.ClockingWidget

class ClockingResponseObserver(val activity: ClockingActivity): Observer<Any?> {

    override fun onChanged(data: Any?) {
        // The incoming value must be a Resource, because the unchecked cast throws on null or any
        // other type.
        val result = data as Resource<*>
        val response = result.data as ClockResponse?
        val msgResult = result.errorMessage

        Logger.d(activity.TAG + " clockingResponse() " + activity.helper.toJson(response))
        activity.findViewById<View>(R.id.loadingRl).setGone()

        // When there is neither data nor an error message, nothing is shown beyond hiding the
        // overlay.
        if (response != null || msgResult != null) {
            if (result.error != null) {
                Log.d(
                    activity.TAG, "setupObserver: offline" +
                            response
                )
                val listener = ClockingRetryListener2(this)
                val builder = AlertDialog.Builder(activity)
                builder.setTitle(activity.getString(R.string.request_error))
                builder.setMessage(activity.getString(R.string.you_are_not_connected_to_internet))
                builder.setCancelable(false)
                builder.setPositiveButton(activity.getString(R.string.yes)) { _, _ -> listener.onPositive() }
                builder.setNegativeButton(activity.getString(R.string.no)) { _, _ -> listener.onNegative() }
                builder.create().show()
            } else {
                // The server reports success with error "0"; any other value is shown as the
                // dialog message.
                if (response!!.error != "0") {
                    val builder = AlertDialog.Builder(activity)
                    builder.setTitle(R.string.request_error)
                    builder.setMessage(response.error!!)
                    builder.setPositiveButton(R.string.close, null)
                    builder.create().show()
                } else {
                    val success = response.success!!
                    val listener = BreakAlarmListener(this)
                    val builder = AlertDialog.Builder(activity)
                    builder.setTitle(activity.getString(R.string.success))
                    builder.setMessage(success)
                    // The dialog cannot be cancelled, so the alarm and finish logic runs only
                    // through the close button.
                    builder.setCancelable(false)
                    builder.setPositiveButton(activity.getString(R.string.close)) { _, _ -> listener.onConfirm() }
                    builder.create().show()

                    // The widget refresh is broadcast at once, without waiting for the user to
                    // close the dialog.
                    val intent = Intent(activity.applicationContext, ClockingWidget::class.java)
                    intent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
                    activity.sendBroadcast(intent)
                }
            }
        }
    }
}
