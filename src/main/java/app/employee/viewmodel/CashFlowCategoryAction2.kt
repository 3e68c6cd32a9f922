/*
 * When invoked, copies a category resource into the parent repository: its status in every case,
 * and the selected category with its converted form only when a payload exists.
 */
package app.employee.viewmodel

import app.ext.Resource
import co.evnero.bossemployee.data.response.CashFlowCategoryResponse

class CashFlowCategoryAction2(
        private val parent: CashFlowCategoryCallback,
        private val resource: Resource<CashFlowCategoryResponse>
) : () -> Unit {

    override fun invoke() {
        parent.repository.categoryStatus.value = resource
        resource.data?.let { response ->
            response.data?.let {
                parent.repository.selectedCategory = it
                parent.repository.categoryLiveData.value =
                        Resource(parent.repository.toCategoryData(it))
            }
        }
    }
}
