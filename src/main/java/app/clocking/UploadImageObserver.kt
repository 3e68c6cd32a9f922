package app.clocking

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer

import app.ext.Resource
import app.ext.setGone
import app.ext.setVisible
import app.feature.config.Constant
import app.util.ui.AppUiUtils
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.UploadImage
import co.evnero.bossemployee.module.clocking.ClockingActivity

import com.xw.repo.XEditText

/**
 * After a photo upload succeeds, submits clocking with the returned media id.
 */
class UploadImageObserver(val activity: ClockingActivity) : Observer<Any> {
    override fun onChanged(data: Any?) {
        val imageReqResult = data as Resource<*>
        val response = imageReqResult.data as UploadImage?
        val msgResult = imageReqResult.errorMessage

        AppUiUtils.i(activity.TAG + " uploadImageResponse() " + activity.helper.toJson(response))
        setGone(activity.findViewById(R.id.loadingRl))

        if (response != null || msgResult != null) {
            if (imageReqResult.getError() != null) {
                val listener = UploadRetryListener(this)
                val builder = AlertDialog.Builder(activity)
                builder.setTitle(activity.getString(R.string.request_error))
                builder.setMessage(activity.getString(R.string.you_are_not_connected_to_internet))
                builder.setCancelable(false)
                builder.setPositiveButton(activity.getString(R.string.yes)) { _, _ -> listener.onPositive() }
                builder.setNegativeButton(activity.getString(R.string.no)) { _, _ -> listener.onNegative() }
                builder.create().show()
            } else {
                // The media id becomes clockingStatus, where the no-photo path uses "0".
                activity.clockingStatus = response!!.mediaID.toString()
                // Shown again because it was hidden at the start of onChanged; the submit result
                // hides it.
                setVisible(activity.findViewById(R.id.loadingRl))
                activity.viewModel.submitClocking(
                    activity.latitude,
                    activity.longitude,
                    Constant.CLOCKING_LOGTYPE[activity.logType]!!,
                    activity.clockingStatus!!,
                    activity.branchNo,
                    activity.findViewById<XEditText>(R.id.clockingRemarksXet).textTrimmed,
                    activity.timezone,
                    activity.qrFlag
                )

                AppUiUtils.i(activity.TAG + " uploadImageResponse() OK")
            }
        }
    }
}
