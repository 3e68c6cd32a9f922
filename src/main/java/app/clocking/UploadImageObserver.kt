/*
 * Handles the photo upload result. On success it stores the returned media id in clockingStatus
 * and submits the clocking with it, and the outcome then arrives through the clocking-result
 * LiveData. A transport error shows the same yes/no offline dialog, handled by
 * UploadRetryListener.
 */
package app.clocking

import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer

import app.ext.Resource
import app.ext.setGone
import app.ext.setVisible
import app.feature.config.FeatureConfig
import com.orhanobut.logger.Logger
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.UploadImage
import co.evnero.bossemployee.module.clocking.ClockingActivity

import com.xw.repo.XEditText

class UploadImageObserver(val activity: ClockingActivity) : Observer<Any?> {
    override fun onChanged(data: Any?) {
        val imageReqResult = data as Resource<*>
        val response = imageReqResult.data as UploadImage?
        val msgResult = imageReqResult.errorMessage

        Logger.i(activity.TAG + " uploadImageResponse() " + activity.helper.toJson(response))
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()

        // When both data and error message are null, nothing follows beyond hiding the overlay.
        if (response != null || msgResult != null) {
            if (imageReqResult.error != null) {
                val listener = UploadRetryListener(this)
                val builder = AlertDialog.Builder(activity)
                builder.setTitle(activity.getString(R.string.request_error))
                builder.setMessage(activity.getString(R.string.you_are_not_connected_to_internet))
                builder.setCancelable(false)
                builder.setPositiveButton(activity.getString(R.string.yes)) { _, _ -> listener.onPositive() }
                builder.setNegativeButton(activity.getString(R.string.no)) { _, _ -> listener.onNegative() }
                builder.create().show()
            } else {
                // clockingStatus carries the uploaded media id into the submission; the
                // storage-full path sends "0" here instead.
                activity.clockingStatus = response!!.mediaID.toString()
                // The overlay stays visible while the clocking request is in progress.
                activity.findViewById<RelativeLayout>(R.id.loadingRl).setVisible()
                activity.viewModel.submitClocking(
                    activity.latitude,
                    activity.longitude,
                    FeatureConfig.logTypeCodes[activity.logType]!!,
                    activity.clockingStatus!!,
                    activity.branchNo,
                    activity.findViewById<XEditText>(R.id.clockingRemarksXet).textTrimmed,
                    activity.timezone,
                    activity.qrFlag
                )

                Logger.i(activity.TAG + " uploadImageResponse() OK")
            }
        }
    }
}
