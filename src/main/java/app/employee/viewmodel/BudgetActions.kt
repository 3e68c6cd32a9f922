/*
 * Declares the budget operations a screen can call and the nine LiveData streams of Resource that
 * carry their results. Every command returns Unit, so results are read back through those LiveData
 * properties. The two getters that take an id or a start date are the exceptions: they hand back
 * plain lists at once. Image upload and budget submission are separate calls, and submitBudget
 * takes an imageId string alongside the items, description and date range.
 */
package app.employee.viewmodel

import androidx.lifecycle.LiveData
import app.ext.Resource
import co.evnero.bossemployee.data.response.BudgetCategories
import co.evnero.bossemployee.data.response.BudgetDashboardResponse
import co.evnero.bossemployee.data.response.BudgetList
import co.evnero.bossemployee.data.response.BudgetRequestResponse
import co.evnero.bossemployee.data.response.BudgetUsage
import co.evnero.bossemployee.data.response.BudgetUsageResponse
import co.evnero.bossemployee.data.response.StatusResponse
import co.evnero.bossemployee.data.response.StorageLeft
import co.evnero.bossemployee.data.response.UploadImage

interface BudgetActions {
    val categoriesLiveData: LiveData<Resource<List<BudgetCategories>>>
    val requestLiveData: LiveData<Resource<BudgetRequestResponse>>
    val budgetListLiveData: LiveData<Resource<BudgetList>>
    val budgetUsageLiveData: LiveData<Resource<BudgetUsageResponse>>
    val budgetDashboardLiveData: LiveData<Resource<BudgetDashboardResponse>>
    val storageLeftLiveData: LiveData<Resource<StorageLeft>>
    val createStatusLiveData: LiveData<Resource<StatusResponse>>
    val updateStatusLiveData: LiveData<Resource<StatusResponse>>
    val uploadImageLiveData: LiveData<Resource<UploadImage>>
    
    /**
     * Returns a list directly rather than through LiveData, so the caller gets whatever the
     * implementation holds at the moment of the call.
     */
    fun getBudgetUsage(id: String): List<BudgetUsage>
    fun getBudgetList(startDate: String): List<BudgetList>
    fun refresh()
    fun clear()
    fun sync()
    fun reset()
    /**
     * Takes an OkHttp multipart form part, so the caller must build the part, with its field name
     * and body, before calling.
     */
    fun setImageUpload(file: okhttp3.MultipartBody.Part)
    fun clearImage()
    fun submitBudget(items: String, desc: String, fromDate: String, toDate: String, id: String, imageId: String)
    fun deleteBudget(id: String)
    fun refreshBudget(id: String)
}
