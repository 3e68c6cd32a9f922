/*
 * Handles the offline dialog for a clocking submission: "yes" does nothing and leaves the screen
 * open, while "no" marks the repository as needing a refresh and finishes the activity.
 */
package app.clocking

import com.orhanobut.logger.Logger
import app.employee.viewmodel.ClockDataSource
import app.feature.config.DualActionListener
import app.util.ui.AppUiUtils

class ClockingRetryListener2(val observer: ClockingResponseObserver) : DualActionListener {

    override fun onPositive() {}

    override fun onNegative() {
        val cache: ClockDataSource = observer.activity.viewModel.clockingRepository
        cache.isRefreshRequired = true
        Logger.d(observer.activity.TAG + " clockingResponse() checkNullOrError()")
        observer.activity.finish()
    }
}
