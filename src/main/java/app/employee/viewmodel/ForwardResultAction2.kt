/*
 * When invoked, sets a resource on ReportRepository's resultLiveData.
 */
package app.employee.viewmodel

import app.ext.Resource

class ForwardResultAction2(val owner: ReportRepository, val resource: Resource<Any>) : () -> Unit {
    override fun invoke() {
        owner.resultLiveData.value = resource
    }
}
