/*
 * Handles the status result of a request action on the detail screen: the loading layout is hidden
 * first, then a transport error or a server error other than "0" is shown in a dialog, while
 * success shows a toast and closes the activity.
 */
package app.clocking2

import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.ext.Resource
import app.ext.setGone
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.StatusResponse
import co.evnero.bossemployee.module.clockingrequest.ClockingRequestDetailActivity

class DetailStatusObserver(
        private val activity: ClockingRequestDetailActivity
) : Observer<Resource<StatusResponse>?> {
  override fun onChanged(result: Resource<StatusResponse>?) {
    activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()
    result?.let {
      if (it.errorMessage != null) {
        AlertDialog.Builder(activity)
            .setTitle(R.string.request_error)
            .setMessage(it.errorMessage!!)
            .setPositiveButton(R.string.close, null)
            .show()
      } else {
        val statusResponse = it.data!!
        // An error of "0" means success; any other string, such as a message, becomes the dialog
        // text.
        if ((statusResponse.error as String) != "0") {
          AlertDialog.Builder(activity)
              .setTitle(R.string.request_error)
              .setMessage(statusResponse.error!!)
              .setPositiveButton(R.string.close, null)
              .show()
        } else {
          Toast.makeText(activity, statusResponse.success, Toast.LENGTH_SHORT).show()
          activity.finish()
        }
      }
    }
  }
}
