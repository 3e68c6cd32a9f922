/*
 * When invoked, casts an untyped Resource to a dashboard-list Resource and stores it in the
 * CashFlowViewModel's dashboard list. It then sets both the loading and refreshing states to true.
 */
package app.employee.viewmodel

import app.ext.Resource
import co.evnero.bossemployee.data.response.CashFlowDashboard
import kotlin.jvm.functions.Function0

class PostStatusAction3(
    private val owner: CashFlowViewModel,
    private val result: Resource<*>?
) : Function0<Unit> {
    override fun invoke() {
        owner.getDashboardList().value = result as Resource<List<CashFlowDashboard>>?
        owner.getLoadingState().value = true
        owner.getRefreshing().value = true
    }
}
