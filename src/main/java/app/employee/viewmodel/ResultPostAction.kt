/*
 * Delivers a stored Resource to a TransactionViewModel's resultLiveData each time it is invoked.
 */
package app.employee.viewmodel

import app.cashflow.transaction.TransactionViewModel
import app.ext.Resource

class ResultPostAction(private val owner: TransactionViewModel, private val result: Resource<*>)
    : Function0<Unit> {
    override fun invoke() {
        owner.resultLiveData.value = result
    }
}
