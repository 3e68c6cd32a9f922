/*
 * Bridges a BudgetRepository to the UI through SingleLiveEvent holders. At construction it
 * subscribes to each repository stream and copies every emitted Resource into a matching event,
 * which callers read through the BudgetActions properties or the getXLive methods. Commands go the
 * other way: each one reads the token from PrefStore and, only when it is non-null, passes it with
 * the caller's arguments to a repository load, cancel or submit call. These commands return Unit,
 * so any outcome has to be read from the events. getBudgetUsage and getBudgetList read the last
 * stored values synchronously, so their data must already have arrived.
 */
package app.employee.viewmodel

import androidx.lifecycle.LiveData
import app.data.repository.BudgetRepository
import app.ext.Resource
import app.prefs.PrefStore
import app.ui.widget.SingleLiveEvent
import co.evnero.bossemployee.data.response.BudgetCategories
import co.evnero.bossemployee.data.response.BudgetDashboardResponse
import co.evnero.bossemployee.data.response.BudgetList
import co.evnero.bossemployee.data.response.BudgetRequestResponse
import co.evnero.bossemployee.data.response.BudgetUsage
import co.evnero.bossemployee.data.response.BudgetUsageResponse
import co.evnero.bossemployee.data.response.StatusResponse
import co.evnero.bossemployee.data.response.StorageLeft
import co.evnero.bossemployee.data.response.UploadImage
import okhttp3.MultipartBody

/**
 * budgetDataSource supplies both the streams observed in init and the calls made by the commands;
 * localStorage supplies the token and the employee number.
 */
class BudgetViewModel(
    val budgetDataSource: BudgetRepository, val localStorage: PrefStore
) : BudgetActions {

    /**
     * Fed from getBudgetDashboard and exposed as budgetDashboardLiveData and through
     * getDashboardLive.
     */
    val dashboard = SingleLiveEvent<Resource<BudgetDashboardResponse>>()

    /**
     * Fed from getBudgetRequest through RequestResponseAction; no property or getter in this class
     * returns it, so it is read only through this public field.
     */
    val requestResponse = SingleLiveEvent<Resource<BudgetRequestResponse>>()

    val budgetList = SingleLiveEvent<Resource<BudgetList>>()

    /**
     * Fed from getBudgetRequestList, exposed as requestLiveData, and read synchronously by
     * getBudgetList.
     */
    val budgetRequests = SingleLiveEvent<Resource<BudgetRequestResponse>>()

    /**
     * Fed from getSubmitStatus and exposed as updateStatusLiveData and through getStatusLive.
     */
    val statusResponse = SingleLiveEvent<Resource<StatusResponse>>()

    /**
     * Fed from getBudgetUsage and read synchronously by the getBudgetUsage method.
     */
    val budgetUsage = SingleLiveEvent<Resource<BudgetUsageResponse>>()

    /**
     * Fed from getBudgetStatus and exposed as createStatusLiveData and through
     * getBudgetStatusLive.
     */
    val budgetStatus = SingleLiveEvent<Resource<StatusResponse>>()

    val storageLeft = SingleLiveEvent<Resource<StorageLeft>>()

    val uploadImage = SingleLiveEvent<Resource<UploadImage>>()

    val budgetCategories = SingleLiveEvent<Resource<List<BudgetCategories>>>()

    /**
     * Every subscription uses observeForever, so none is bound to a lifecycle owner. Each callback
     * wraps its assignment in try/catch, so an exception is printed and dropped instead of
     * propagating out of the observer.
     */
    init {
        this.budgetDataSource.getBudgetDashboard()
            .observeForever { t: Resource<BudgetDashboardResponse> ->
                try {
                    dashboard.value = t
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        this.budgetDataSource.getBudgetRequest()
            .observeForever { t: Resource<BudgetRequestResponse> ->
                try {
                    // RequestResponseAction only assigns t to requestResponse, which has the same
                    // effect as the direct assignments in the other callbacks.
                    RequestResponseAction(
                        this,
                        t
                    ).invoke()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        this.budgetDataSource.getBudgetListData()
            .observeForever { t: Resource<BudgetList> ->
                try {
                    budgetList.value = t
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        this.budgetDataSource.getBudgetRequestList()
            .observeForever { t: Resource<BudgetRequestResponse> ->
                try {
                    budgetRequests.value = t
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        this.budgetDataSource.getBudgetStatus()
            .observeForever { t: Resource<StatusResponse> ->
                try {
                    budgetStatus.value = t
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        this.budgetDataSource.getBudgetUsage()
            .observeForever { t: Resource<BudgetUsageResponse> ->
                try {
                    budgetUsage.value = t
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        this.budgetDataSource.getSubmitStatus()
            .observeForever { t: Resource<StatusResponse> ->
                try {
                    statusResponse.value = t
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        this.budgetDataSource.getStorageLeft()
            .observeForever { t: Resource<StorageLeft> ->
                try {
                    storageLeft.value = t
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        this.budgetDataSource.getUploadData()
            .observeForever { t: Resource<UploadImage> ->
                try {
                    uploadImage.value = t
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        this.budgetDataSource.getBudgetCategories()
            .observeForever { t: Resource<List<BudgetCategories>> ->
                try {
                    budgetCategories.value = t
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
    }

    override val categoriesLiveData: LiveData<Resource<List<BudgetCategories>>> get() = budgetCategories
    override val requestLiveData: LiveData<Resource<BudgetRequestResponse>> get() = budgetRequests
    override val budgetListLiveData: LiveData<Resource<BudgetList>> get() = budgetList
    override val budgetUsageLiveData: LiveData<Resource<BudgetUsageResponse>> get() = budgetUsage
    override val budgetDashboardLiveData: LiveData<Resource<BudgetDashboardResponse>> get() = dashboard
    override val storageLeftLiveData: LiveData<Resource<StorageLeft>> get() = storageLeft
    override val createStatusLiveData: LiveData<Resource<StatusResponse>> get() = budgetStatus
    override val updateStatusLiveData: LiveData<Resource<StatusResponse>> get() = statusResponse
    override val uploadImageLiveData: LiveData<Resource<UploadImage>> get() = uploadImage

    /**
     * Each override delegates to a named method. For example, refresh() runs deleteBudget(), which
     * loads storage left for the token, and clear() runs cancelBudget(), which loads budget
     * categories.
     */
    override fun refresh() = deleteBudget()
    override fun clear() = cancelBudget()
    override fun sync() = closeBudget()
    override fun reset() = hideBudget()
    override fun clearImage() = archiveBudget()
    /**
     * Arguments are passed by position: items becomes budgetCategoryNo, desc becomes budgetAmount,
     * fromDate becomes forDate, toDate becomes budgetNo, id becomes description, and imageId
     * becomes mediaID.
     */
    override fun submitBudget(items: String, desc: String, fromDate: String, toDate: String, id: String, imageId: String) =
        createBudgetRequest(items, desc, fromDate, toDate, id, imageId)
    /**
     * This one-argument deleteBudget is separate from the no-argument deleteBudget() below; it
     * cancels request id through updateBudgetRequest.
     */
    override fun deleteBudget(id: String) = updateBudgetRequest(id)
    override fun refreshBudget(id: String) = approveBudget(id)

    /**
     * This is the no-argument overload reached from refresh(); it requests storage left under the
     * current token.
     */
    fun deleteBudget() {
        // Skipped silently when getCurrentBudgetNo returns null, like the other operations.
        if (this.getCurrentBudgetNo() != null) {
            val currentBudgetNo = this.getCurrentBudgetNo()!!
            this.budgetDataSource.loadStorageLeft(currentBudgetNo)
        }
    }

    /**
     * Reached from deleteBudget(id); it passes the token and the request number to
     * cancelBudgetRequest.
     */
    fun updateBudgetRequest(budgetRequestNo: String) {
        if (this.getCurrentBudgetNo() != null) {
            val currentBudgetNo = this.getCurrentBudgetNo()!!
            this.budgetDataSource.cancelBudgetRequest(currentBudgetNo, budgetRequestNo)
        }
    }

    /**
     * Needs budgetUsage to already hold a Resource with non-null data, because the !! on value and
     * data throws otherwise. Status "1" picks pending, "2" picks approved, and any other string,
     * such as "3", picks rejected. A null or empty list comes back as an empty list.
     */
    override fun getBudgetUsage(status: String): List<BudgetUsage> {
        var emptyList = emptyList<BudgetUsage>()
        val budgetUsageResponse = budgetUsage.value!!.data!!
        val data = budgetUsageResponse
        when (status) {
            "1" -> return data.pending.let { if (it != null && it.isNotEmpty()) it else emptyList }
            "2" -> return data.approved.let { if (it != null && it.isNotEmpty()) it else emptyList }
            else -> return data.rejected.let { if (it != null && it.isNotEmpty()) it else emptyList }
        }
    }

    /**
     * Reached from submitBudget. localStorage.employee and its employeeNo must both be present, or
     * the !! throws before any repository call. employeeNo is inserted between budgetNo and
     * description in the submitBudgetExpense arguments.
     */
    fun createBudgetRequest(
        budgetCategoryNo: String,
        budgetAmount: String,
        forDate: String,
        budgetNo: String,
        description: String,
        mediaID: String
    ) {
        if (this.getCurrentBudgetNo() != null) {
            val currentBudgetNo = this.getCurrentBudgetNo()!!
            val employeeNo = this.localStorage.employee!!.employeeNo!!
            this.budgetDataSource.submitBudgetExpense(
                currentBudgetNo,
                budgetCategoryNo,
                budgetAmount,
                forDate,
                budgetNo,
                employeeNo,
                description,
                mediaID
            )
        }
    }


    /**
     * isVoid "0" returns validBudget from the last budgetRequests data, and any other value, such
     * as "1", returns voidBudget. Both paths need non-null data and a non-null chosen list, or the
     * !! throws.
     */
    override fun getBudgetList(isVoid: String): List<BudgetList> {
        var budgetList: List<BudgetList>? = null
        if (isVoid == "0") {
            val budgetRequestResponse = budgetRequests.value?.data!!
            budgetList = budgetRequestResponse.validBudget
        } else {
            val budgetRequestResponse2 = budgetRequests.value?.data!!
            budgetList = budgetRequestResponse2.voidBudget
        }
        return budgetList!!
    }

    /**
     * Reached from clear(); it requests budget categories for the token.
     */
    fun cancelBudget() {
        if (this.getCurrentBudgetNo() != null) {
            val currentBudgetNo = this.getCurrentBudgetNo()!!
            this.budgetDataSource.loadBudgetCategories(currentBudgetNo)
        }

    }

    /**
     * Reached from refreshBudget(id); it requests the detail of budgetNo under the token, with a
     * fixed third argument "0".
     */
    fun approveBudget(budgetNo: String) {
        if (this.getCurrentBudgetNo() != null) {
            val currentBudgetNo = this.getCurrentBudgetNo()!!
            budgetDataSource.loadBudgetDetail(currentBudgetNo, budgetNo, "0")
        }
    }

    /**
     * Reached from sync(); it requests the dashboard under the token, with a fixed "0".
     */
    fun closeBudget() {
        if (this.getCurrentBudgetNo() != null) {
            val currentBudgetNo = this.getCurrentBudgetNo()!!
            budgetDataSource.loadBudgetDashboard(currentBudgetNo, "0")
        }
    }

    /**
     * Reached from reset(); it requests budget usage under the token, with a fixed "0".
     */
    fun hideBudget() {
        if (this.getCurrentBudgetNo() != null) {
            val currentBudgetNo = this.getCurrentBudgetNo()!!
            budgetDataSource.loadBudgetUsage(currentBudgetNo, "0")
        }
    }

    /**
     * Reached from clearImage(); it requests the budget request list under the token, with a fixed
     * "0".
     */
    fun archiveBudget() {
        if (this.getCurrentBudgetNo() != null) {
            val currentBudgetNo = this.getCurrentBudgetNo()!!
            budgetDataSource.loadBudgetRequests(currentBudgetNo, "0")
        }
    }

    /**
     * Every command except setImageUpload passes this value as its first repository argument and
     * skips the call when it is null.
     */
    fun getCurrentBudgetNo(): String? {
        return this.localStorage.token
    }

    /**
     * Each getXLive method returns the same object as the matching override property, typed as
     * read-only LiveData.
     */
    fun getDashboardLive(): LiveData<Resource<BudgetDashboardResponse>> {
        return this.dashboard
    }

    fun getCategoriesLive(): LiveData<Resource<List<BudgetCategories>>> {
        return this.budgetCategories
    }

    fun getStatusLive(): LiveData<Resource<StatusResponse>> {
        return this.statusResponse
    }

    fun getBudgetListLive(): LiveData<Resource<BudgetList>> {
        return this.budgetList
    }

    fun getBudgetRequestsLive(): LiveData<Resource<BudgetRequestResponse>> {
        return this.budgetRequests
    }

    fun getBudgetUsageLive(): LiveData<Resource<BudgetUsageResponse>> {
        return this.budgetUsage
    }

    fun getStorageLeftLive(): LiveData<Resource<StorageLeft>> {
        return this.storageLeft
    }

    fun getUploadImageLive(): LiveData<Resource<UploadImage>> {
        return this.uploadImage
    }



    /**
     * Unlike the other commands, this one needs no token and forwards the file part
     * unconditionally.
     */
    override fun setImageUpload(file: MultipartBody.Part) {
        this.budgetDataSource.uploadImage(file)
    }

    /**
     * Returns the same object as createStatusLiveData.
     */
    fun getBudgetStatusLive(): LiveData<Resource<StatusResponse>> {
        return this.budgetStatus

    }
}
