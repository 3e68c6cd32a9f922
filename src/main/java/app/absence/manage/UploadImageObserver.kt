/*
 * Handles the upload result. It hides the loading overlay and shows a dialog if there is an error
 * message or no media id. Otherwise it submits the absence using the form values held by the
 * activity, plus the returned media id and path.
 */
package app.absence.manage

import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.ext.Resource
import app.ext.ViewUtils
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.UploadImage
import co.evnero.bossemployee.module.absence.AbsenceManageActivity

class UploadImageObserver<T>(private val activity: AbsenceManageActivity) : Observer<T> {
    override fun onChanged(t: T) {
        val resource = t as Resource<*>?
        val loadingRl = activity.findViewById<RelativeLayout>(R.id.loadingRl)
        // The overlay is hidden first so that it is cleared on every outcome, including each early
        // return below.
        ViewUtils.setGone(loadingRl)

        if (resource != null && (resource.data != null || resource.error != null)) {
            if (resource.errorMessage != null) {
                val builder = AlertDialog.Builder(activity)
                val message = resource.errorMessage ?: activity.getString(R.string.failed_to_retrieve_data)
                builder.setTitle(R.string.request_error)
                builder.setMessage(message)
                builder.setPositiveButton(R.string.close, null)
                builder.show()
                return
            }
        }

        val image = resource?.data as UploadImage? ?: return
        // A result without a media id is reported with the no-connection message, and nothing is
        // submitted.
        if (image.mediaID == null) {
            val builder = AlertDialog.Builder(activity)
            val message = activity.getString(R.string.dialog_noconnection)
            builder.setTitle(R.string.request_error)
            builder.setMessage(message)
            builder.setPositiveButton(R.string.close, null)
            builder.show()
            return
        }

        val viewModel = activity.viewModel
        viewModel.submitAbsence(
            activity.absenceReasonNo,
            activity.fromDate,
            activity.toDate,
            activity.fromTime,
            activity.toTime,
            activity.description,
            image.mediaID!!.toInt().toString(),
            image.fullMediaPath ?: "",
            "1"
        )
    }
}
