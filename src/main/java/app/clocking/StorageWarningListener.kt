/*
 * Submits the clocking without a photo after the storage-full warning. It puts "0" into
 * clockingStatus in place of a media id, and sends the activity's location, branch, trimmed
 * remarks, timezone and QR flag along with the code for the current log type.
 */
package app.clocking

import android.widget.RelativeLayout
import app.ext.setVisible
import app.feature.config.FeatureConfig
import app.feature.config.OnActionListener
import co.evnero.bossemployee.R

import com.xw.repo.XEditText

class StorageWarningListener(val parent: StorageLeftObserver) : OnActionListener {

    override fun onConfirm() {
        parent.activity.findViewById<RelativeLayout>(R.id.loadingRl).setVisible()
        parent.activity.clockingStatus = "0"
        parent.activity.findViewById<RelativeLayout>(R.id.loadingRl).setVisible()

        parent.activity.viewModel.submitClocking(
            parent.activity.latitude,
            parent.activity.longitude,
            FeatureConfig.logTypeCodes[parent.activity.logType]!!,
            parent.activity.clockingStatus!!,
            parent.activity.branchNo,
            parent.activity.findViewById<XEditText>(R.id.clockingRemarksXet).textTrimmed,
            parent.activity.timezone,
            parent.activity.qrFlag
        )
    }
}
