package app.employee.viewmodel

import app.ext.Resource
import co.evnero.bossemployee.data.response.CashFlowCategoryData
import kotlin.jvm.functions.Function0

class CashFlowCategoryUpdate (
    private val owner: CashFlowViewModel,
    private val result: Resource<*>?
) : Function0<Unit> {

    /**
     * Only a CashFlowCategoryData payload is filtered and stored. A null or differently typed
     * result is forwarded unchanged and leaves categoryData as it was.
     */
    override fun invoke() {
        val dataObject = result?.data as? CashFlowCategoryData

        if (dataObject != null) {
            // Keeps the unfiltered data. Only the published copy goes through
            // filterHiddenCategories.
            owner.categoryData = dataObject
            val filtered = owner.filterHiddenCategories(dataObject)
            owner.categoryDataMutable.value = Resource(filtered)
        } else {
            owner.categoryDataMutable.value = result as Resource<CashFlowCategoryData>?
        }
    }
}
