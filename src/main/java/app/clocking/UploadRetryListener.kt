/*
 * Handles the offline dialog for a photo upload: "yes" does nothing, while "no" flags the
 * repository for a refresh and closes the activity.
 */
package app.clocking

import app.employee.viewmodel.ClockDataSource
import app.feature.config.DualActionListener

class UploadRetryListener(val parent: UploadImageObserver) : DualActionListener {

    override fun onPositive() {}

    override fun onNegative() {
        val cache: ClockDataSource = parent.activity.viewModel.clockingRepository
        cache.isRefreshRequired = true
        parent.activity.finish()
    }
}
