/*
 * Forwards a category response to CashFlowCategoryViewModel. It always republishes the raw
 * Resource. Only when the payload and its data are non-null does it also store the list and
 * publish the converted CashFlowCategoryData.
 */
package app.employee.viewmodel

import app.ext.Resource
import co.evnero.bossemployee.data.response.CashFlowCategoryData
import co.evnero.bossemployee.data.response.CashFlowCategoryResponse
import kotlin.jvm.functions.Function0

class CashFlowCategoryAction(
    val owner: CashFlowCategoryViewModel,
    val event: Resource<*>
) : Function0<Unit> {
    override fun invoke() {
        owner.cashFlowCategoryResult.setValue(event)
        // The nullable cast lets a Resource with no data, such as an error, skip the block instead
        // of throwing.
        val response = event.data as CashFlowCategoryResponse?
        if (response?.data != null) {
            owner.categoryList = (event.data as CashFlowCategoryResponse).data
            val categoryData: CashFlowCategoryData = owner.toCategoryData(event.data.data)
            owner.categoryDataResult.setValue(Resource(categoryData))
        }
    }
}
