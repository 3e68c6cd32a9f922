package app.employee.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.ext.Resource
import co.evnero.bossemployee.data.response.CashFlowCategoryData
import co.evnero.bossemployee.data.response.CashFlowCategoryResponse

/**
 * Observer that runs CashFlowCategoryAction2 for each category result: the status goes to
 * categoryStatus, the categories to selectedCategory and their simplified form to
 * categoryLiveData.
 */
class CashFlowCategoryCallback(val repository: CashFlowCategoryCallback.Repository) :
    Observer<Resource<CashFlowCategoryResponse>> {
    interface Repository {
        val categoryStatus: MutableLiveData<Resource<CashFlowCategoryResponse>?>
        var selectedCategory: CashFlowCategoryData?
        val categoryLiveData: MutableLiveData<Resource<CashFlowCategoryData>?>
        fun toCategoryData(data: CashFlowCategoryData): CashFlowCategoryData
    }

    override fun onChanged(value: Resource<CashFlowCategoryResponse>) {
        try {
            CashFlowCategoryAction2(this, value).invoke()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
