/*
 * Declares the budget data contract in two halves: action methods (load, cancel, upload, submit)
 * that take request fields and return Unit, and getters that expose Resource-wrapped LiveData
 * streams. No action method returns a value, so a caller learns any outcome only by observing one
 * of the getters.
 */
package app.data.repository

import androidx.lifecycle.LiveData
import app.ext.Resource
import co.evnero.bossemployee.data.response.BudgetCategories
import co.evnero.bossemployee.data.response.BudgetDashboardResponse
import co.evnero.bossemployee.data.response.BudgetList
import co.evnero.bossemployee.data.response.BudgetRequestResponse
import co.evnero.bossemployee.data.response.BudgetUsageResponse
import co.evnero.bossemployee.data.response.StatusResponse
import co.evnero.bossemployee.data.response.StorageLeft
import co.evnero.bossemployee.data.response.UploadImage

interface BudgetRepository {
    fun loadBudgetCategories(apiKey: String)
    fun cancelBudgetRequest(apiKey: String, budgetRequestNo: String)
    fun getStorageLeft(): LiveData<Resource<StorageLeft>>
    fun getBudgetDashboard(): LiveData<Resource<BudgetDashboardResponse>>
    fun loadBudgetDetail(apiKey: String, budgetNo: String, isCompanyApp: String)
    fun uploadImage(file: okhttp3.MultipartBody.Part)
    fun getUploadData(): LiveData<Resource<UploadImage>>
    fun loadStorageLeft(apiKey: String)
    /**
     * isCompanyApp is typed as a String rather than a Boolean, here and in the other loaders, so
     * the interface does not restrict which values may be passed.
     */
    fun loadBudgetRequests(apiKey: String, isCompanyApp: String)
    fun getSubmitStatus(): LiveData<Resource<StatusResponse>>
    fun getBudgetUsage(): LiveData<Resource<BudgetUsageResponse>>
    fun getBudgetRequest(): LiveData<Resource<BudgetRequestResponse>>
    fun loadBudgetDashboard(apiKey: String, isCompanyApp: String)
    /**
     * All eight fields, including the amount and the date, are Strings, so the interface itself
     * checks no number or date format.
     */
    fun submitBudgetExpense(
        apiKey: String,
        budgetCategoryNo: String,
        budgetAmount: String,
        forDate: String,
        budgetNo: String,
        employeeNo: String,
        description: String,
        mediaID: String
    )

    fun loadBudgetUsage(apiKey: String, isCompanyApp: String)
    fun getBudgetStatus(): LiveData<Resource<StatusResponse>>
    fun getBudgetListData(): LiveData<Resource<BudgetList>>
    fun getBudgetCategories(): LiveData<Resource<List<BudgetCategories>>>
    fun getBudgetRequestList(): LiveData<Resource<BudgetRequestResponse>>
}
