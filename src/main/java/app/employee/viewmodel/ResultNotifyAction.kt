package app.employee.viewmodel

import app.dashboard.viewmodel.DashboardViewModel
import app.ext.Resource

/**
 * Action class, to notify result to view.
 */
class ResultNotifyAction(private val owner: DashboardViewModel, private val result: Resource<*>)
    : Function0<Unit> {
    /**
     * This replaces any earlier result, and because it uses setValue it must be invoked on the
     * main thread.
     */
    override fun invoke() {
        owner.resultLiveData.value = result
    }
}
