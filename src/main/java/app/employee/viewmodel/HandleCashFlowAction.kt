/*
 * A () -> Unit that, when run, publishes a cash-flow category response and, when the response has
 * a payload, caches it and publishes a simplified form.
 */
package app.employee.viewmodel

import app.ext.Resource
import co.evnero.bossemployee.data.response.CashFlowCategoryResponse

/**
 * Both the owner and the response are captured at construction, so the callback can be queued and
 * run later.
 */
class HandleCashFlowAction(val owner: CashFlowOwner, val value: Resource<CashFlowCategoryResponse?>) : () -> Unit {
    override fun invoke() {
        owner.outer.cashFlowCategoryResult.value = value
        // Publishing the raw Resource comes first and always happens. Only a non-null nested
        // payload updates cashFlowData and cashFlowResult; otherwise both keep their previous
        // values.
        if (value.data?.data != null) {
            val data = value.data!!.data!!
            owner.outer.cashFlowData = data
            val simplifiedData = owner.outer.toCategoryData(data)
            owner.outer.cashFlowResult.value = Resource(simplifiedData)
        }
    }
}
