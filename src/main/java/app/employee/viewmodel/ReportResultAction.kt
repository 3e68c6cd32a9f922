/*
 * When invoked, sets a resource unchanged on ReportRepository's reportLiveData.
 */
package app.employee.viewmodel

import app.ext.Resource

class ReportResultAction(val owner: ReportRepository, val resource: Resource<Any>): () -> Unit {
    override fun invoke() {
        owner.reportLiveData.value = resource
    }
}
