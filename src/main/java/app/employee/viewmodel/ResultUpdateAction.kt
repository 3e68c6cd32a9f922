/*
 * Assigns a stored Resource to a CategoryViewModel's resultLiveData each time it is invoked.
 */
package app.employee.viewmodel

import app.ext.Resource

class ResultUpdateAction(private val owner: CategoryViewModel, private val result: Resource<*>)
    : Function0<Unit> {
    override fun invoke() {
        owner.resultLiveData.value = result
    }
}
