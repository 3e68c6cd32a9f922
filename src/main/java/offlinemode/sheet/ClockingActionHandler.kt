/*
 * Carries out the three actions picked in the offline log sheet against the host activity: showing
 * a log on the map, resending it, and deleting it after a confirm dialog. Deletion updates the
 * repository first, then the in-memory list, then the adapter, then the empty-state views.
 */
package offlinemode.sheet

import app.employee.viewmodel.HomeRepository
import app.ext.setGone
import app.ext.setVisible
import app.feature.config.DualActionListener
import app.model.payload.LocationLog
import app.util.ui.AppUiUtils
import co.evnero.bossemployee.R
import co.evnero.bossemployee.helper.enums.LogStatus
import co.evnero.bossemployee.module.offlinemode.OfflineModeActivity
import kotlinx.android.synthetic.main.activity_offline_mode.*
import org.koin.android.ext.android.get
import java.util.Locale

class ClockingActionHandler (
    private val activity: OfflineModeActivity
) : ClockingActionListener {
    override fun onView(savedClocking: LocationLog) {
        activity.savedClocking = savedClocking
        activity.requestLocationAndOpenMap()
    }

    override fun onResend(savedClocking: LocationLog) {
        // Only a pending log can be resent; e.g. if the status string is "PENDING", respMessage is
        // compared with "Pending".
        if (savedClocking.respMessage != LogStatus.PENDING.toString().toLowerCase(Locale.ROOT).capitalize(Locale.ROOT))
            AppUiUtils.showErrorDialog(activity, R.string.request_error, R.string.unable_to_resend_this_clocking_data)
        else if (activity.viewModel.offlineModeRepository.getLocationTracking() == true)
            AppUiUtils.showErrorDialog(activity, R.string.request_error, R.string.you_are_in_offline_mode_you_cant_submit_log)
        else
            activity.get<HomeRepository>().syncPendingClocking()
    }

    override fun onDelete(savedClocking: LocationLog) {
        AppUiUtils.showYesNoDialog(activity, R.string.delete_log_title, R.string.this_action_cannot_be_undone, object : DualActionListener {
            override fun onNegative() {
                // Delete in DB
                activity.viewModel.offlineModeRepository.setBranchNo(savedClocking.keyID)

                // Delete in Runtime
                val index = activity.savedClockings.indexOf(activity.savedClockings.find { it.keyID == savedClocking.keyID })
                // The item leaves the list before the adapter is notified, so the adapter's count
                // already matches.
                activity.savedClockings.removeAt(index)
                activity.adapter.notifyItemRemoved(index)
                // Swaps to the empty-state layout once the last log is gone.
                if (activity.savedClockings.isEmpty()) {
                    activity.emptyImageLayout.setVisible()
                    activity.offlineModeRv.setGone()
                } else {
                    activity.emptyImageLayout.setGone()
                    activity.offlineModeRv.setVisible()
                }
            }

            override fun onPositive() {}

        }, R.string.yes, R.string.no)
    }
}
