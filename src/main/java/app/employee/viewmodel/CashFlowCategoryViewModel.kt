/*
 * Names the LiveData results and the category field that CashFlowCategoryAction,
 * ClockingPostAction and LoginStatusAction write to. An implementer also supplies toCategoryData,
 * which maps one CashFlowCategoryData to another.
 */
package app.employee.viewmodel

import androidx.lifecycle.MutableLiveData
import app.ext.Resource
import co.evnero.bossemployee.data.response.CashFlowCategoryData

/**
 * What CashFlowCategoryAction, ClockingPostAction and LoginStatusAction publish to.
 */
interface CashFlowCategoryViewModel {
    val cashFlowCategoryResult: MutableLiveData<Resource<*>?>
    var categoryList: CashFlowCategoryData?
    fun toCategoryData(data: CashFlowCategoryData): CashFlowCategoryData
    val categoryDataResult: MutableLiveData<Resource<CashFlowCategoryData>?>
    val saveResult: MutableLiveData<Resource<*>?>
    val statusResult: MutableLiveData<Resource<*>?>
}
