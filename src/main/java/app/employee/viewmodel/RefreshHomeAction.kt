/*
 * Publishes a status result to homeResult, then reloads branches and news whether or not the
 * result holds an error.
 */
package app.employee.viewmodel

import app.ext.Resource
import co.evnero.bossemployee.data.response.StatusResponse

class RefreshHomeAction(
    val owner: HomeStatusObserver,
    val result: Resource<StatusResponse>
) : Function0<Unit> {
    override fun invoke() {
        owner.outer.homeResult.setValue(result)
        owner.outer.loadBranches()
        owner.outer.loadNews()
    }
}
