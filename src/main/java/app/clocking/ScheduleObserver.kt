/*
 * Stores the first schedule from a schedule result on the activity, where BreakAlarmListener later
 * reads its break fields. A null or empty result only hides the loading overlay. A result that
 * carries an error shows an error dialog, and in that case the stored schedule is left as it was.
 */
package app.clocking

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer

import app.ext.Resource
import app.ext.setGone
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.ScheduleResponse
import co.evnero.bossemployee.module.clocking.ClockingActivity

class ScheduleObserver(val activity: ClockingActivity): Observer<Any?> {
    override fun onChanged(data: Any?) {
        val result = data as Resource<*>?
        activity.findViewById<View>(R.id.loadingRl).setGone()

        val success = when {
            // This branch is checked first, so an error with neither data nor an error message is
            // dropped silently and gets no dialog.
            result == null || result.data == null && result.errorMessage == null -> false
            result.error != null -> {
                val msg = result.error
                val builder = AlertDialog.Builder(activity)
                builder.setTitle(R.string.request_error)
                builder.setMessage(msg ?: activity.getString(R.string.failed_to_retrieve_data))
                builder.setPositiveButton(R.string.close, null)
                builder.create().show()
                false
            }
            else -> true
        }

        if (success) {
            // The data is cast to a list without a check; an empty or null list keeps whatever
            // schedule was set before.
            val resp = result!!.data as List<ScheduleResponse>?
            if (!resp.isNullOrEmpty()) {
                activity.schedule = resp[0]
            }
        }
    }
}
