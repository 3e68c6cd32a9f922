/*
 * When a clocking response has no errorMessage, copies its clockingHistory into the current home
 * data and stores widgetClockingLog in localStorage.
 */
package app.employee.viewmodel

import co.evnero.bossemployee.data.response.ClockResponse
import app.ext.Resource

class ClockingHistoryAction(
    val owner: ClockingRepository.Handler,
    val result: Resource<ClockResponse>
) : Function0<Unit> {
    override fun invoke() {
        if (result.errorMessage == null) {
            // If no home data is held, only the widget log is stored and setHomeData receives
            // null.
            val homeData = owner.outer.homeModel.getHomeData().getValue()
            homeData?.clockingHistory = result.data?.data?.clockingHistory
            owner.outer.localStorage.setTodayClocking(result.data?.data?.widgetClockingLog)
            owner.outer.homeModel.setHomeData(
                homeData
            )
        }
        // Runs in both cases, so observers see failures too.
        owner.outer.clockingResults.setValue(result)
    }
}
