package app.employee.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.ext.Resource
import co.evnero.bossemployee.data.response.CashFlowCategoryData
import co.evnero.bossemployee.data.response.CashFlowCategoryResponse

/**
 * Observer that runs HandleCashFlowAction for each category result: the raw result goes to
 * cashFlowCategoryResult, its data to cashFlowData and the simplified data to cashFlowResult.
 */
class CashFlowOwner(val outer: CashFlowOwner.Outer) : Observer<Resource<CashFlowCategoryResponse?>> {
    interface Outer {
        val cashFlowCategoryResult: MutableLiveData<Resource<CashFlowCategoryResponse?>?>
        var cashFlowData: CashFlowCategoryData?
        val cashFlowResult: MutableLiveData<Resource<CashFlowCategoryData>?>
        fun toCategoryData(data: CashFlowCategoryData): CashFlowCategoryData
    }

    override fun onChanged(value: Resource<CashFlowCategoryResponse?>) {
        try {
            HandleCashFlowAction(this, value).invoke()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
