/*
 * Backs BudgetRepository with Retrofit calls on ApiService and pushes each result into one of ten
 * SingleLiveEvent streams owned by the instance. Each action method enqueues exactly one
 * asynchronous call. Its onResponse posts Resource(body), and its onFailure posts Resource(null,
 * message), so a stream carries either data or error text. Getters hand back those same streams
 * typed as LiveData. Nothing orders or cancels overlapping calls, so two quick loads of the same
 * kind post two results in whatever order the network completes them.
 */
package app.data.repository

import androidx.lifecycle.LiveData
import app.ext.ApiService
import app.ext.Resource
import app.ui.widget.SingleLiveEvent
import co.evnero.bossemployee.data.response.BudgetCategories
import co.evnero.bossemployee.data.response.BudgetDashboardResponse
import co.evnero.bossemployee.data.response.BudgetList
import co.evnero.bossemployee.data.response.BudgetRequestResponse
import co.evnero.bossemployee.data.response.BudgetUsageResponse
import co.evnero.bossemployee.data.response.StatusResponse
import co.evnero.bossemployee.data.response.StorageLeft
import co.evnero.bossemployee.data.response.UploadImage
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * apiService is the only collaborator. The repository adds no caching, retry or threading of its
 * own beyond Retrofit's enqueue.
 */
class BudgetRepositoryImpl constructor(
    private val apiService: ApiService
) : BudgetRepository {
    /**
     * Each stream is created once with the repository and reused for every call, so repeated loads
     * feed the same stream that a getter returned earlier.
     */
    private val dashboardData = SingleLiveEvent<Resource<BudgetDashboardResponse>>()
    private val requestData = SingleLiveEvent<Resource<BudgetRequestResponse>>()
    private val budgetListData = SingleLiveEvent<Resource<BudgetList>>()
    private val requestListData = SingleLiveEvent<Resource<BudgetRequestResponse>>()
    private val submitStatus = SingleLiveEvent<Resource<StatusResponse>>()
    private val usageData = SingleLiveEvent<Resource<BudgetUsageResponse>>()
    private val cancelStatus = SingleLiveEvent<Resource<StatusResponse>>()
    private val storageData = SingleLiveEvent<Resource<StorageLeft>>()
    private val uploadData = SingleLiveEvent<Resource<UploadImage>>()
    private val categoriesData = SingleLiveEvent<Resource<List<BudgetCategories>>>()

    override fun loadBudgetCategories(apiKey: String) {
        apiService.getBudgetCategories(apiKey).enqueue(object : Callback<List<BudgetCategories>> {
            override fun onResponse(
                call: Call<List<BudgetCategories>>,
                response: Response<List<BudgetCategories>>
            ) {
                // Retrofit reaches onResponse for any HTTP reply, including 4xx and 5xx, and
                // body() is null for those. A 500 reply therefore arrives as Resource(null) with
                // no message, unlike the onFailure path, which carries text.
                try {
                    categoriesData.pending(Resource(response.body()))
                } catch (error: Exception) {
                    // An exception thrown while building or posting the Resource is printed and
                    // re-posted as Resource(null, its localized message).
                    error.printStackTrace()
                    categoriesData.pending(Resource(null, error.localizedMessage))
                }
            }

            // onFailure covers transport errors and bodies that could not be converted.
            // t.localizedMessage may be null, which gives an error Resource with no text.
            override fun onFailure(call: Call<List<BudgetCategories>>, t: Throwable) {
                categoriesData.pending(Resource(null, t.localizedMessage))
            }
        })
    }

    /**
     * Deletes the budget request on the server. The outcome goes to cancelStatus, which callers
     * read through getSubmitStatus.
     */
    override fun cancelBudgetRequest(apiKey: String, budgetRequestNo: String) {
        apiService.deleteBudgetRequest(apiKey, budgetRequestNo).enqueue(object : Callback<StatusResponse> {
            override fun onResponse(
                call: Call<StatusResponse>,
                response: Response<StatusResponse>
            ) {
                try {
                    cancelStatus.pending(Resource(response.body()))
                } catch (error: Exception) {
                    error.printStackTrace()
                    cancelStatus.pending(Resource(null, error.localizedMessage))
                }
            }

            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                cancelStatus.pending(Resource(null, t.localizedMessage))
            }
        })
    }

    override fun getStorageLeft(): LiveData<Resource<StorageLeft>> = storageData

    override fun getBudgetDashboard(): LiveData<Resource<BudgetDashboardResponse>> = dashboardData

    override fun loadBudgetDetail(apiKey: String, budgetNo: String, isCompanyApp: String) {
        // budgetNo selects one budget. The reply is posted to budgetListData, which
        // getBudgetListData exposes.
        apiService.getBudgetDetails(apiKey, budgetNo, isCompanyApp).enqueue(object : Callback<BudgetList> {
            override fun onResponse(call: Call<BudgetList>, response: Response<BudgetList>) {
                try {
                    budgetListData.pending(Resource(response.body()))
                } catch (error: Exception) {
                    error.printStackTrace()
                    budgetListData.pending(Resource(null, error.localizedMessage))
                }
            }

            override fun onFailure(call: Call<BudgetList>, t: Throwable) {
                budgetListData.pending(Resource(null, t.localizedMessage))
            }
        })
    }

    /**
     * Takes a prebuilt multipart part and sends it without an api key. The reply lands in
     * uploadData for getUploadData.
     */
    override fun uploadImage(file: okhttp3.MultipartBody.Part) {
        apiService.uploadMedia(file).enqueue(object : Callback<UploadImage> {
            override fun onResponse(call: Call<UploadImage>, response: Response<UploadImage>) {
                try {
                    uploadData.pending(Resource(response.body()))
                } catch (error: Exception) {
                    error.printStackTrace()
                    uploadData.pending(Resource(null, error.localizedMessage))
                }
            }

            override fun onFailure(call: Call<UploadImage>, t: Throwable) {
                uploadData.pending(Resource(null, t.localizedMessage))
            }
        })
    }

    override fun getUploadData(): LiveData<Resource<UploadImage>> = uploadData

    override fun loadStorageLeft(apiKey: String) {
        apiService.getStorageLeft(apiKey).enqueue(object : Callback<StorageLeft> {
            override fun onResponse(call: Call<StorageLeft>, response: Response<StorageLeft>) {
                try {
                    storageData.pending(Resource(response.body()))
                } catch (error: Exception) {
                    error.printStackTrace()
                    storageData.pending(Resource(null, error.localizedMessage))
                }
            }

            override fun onFailure(call: Call<StorageLeft>, t: Throwable) {
                storageData.pending(Resource(null, t.localizedMessage))
            }
        })
    }

    /**
     * Calls getCompanyBudgets and posts the reply to requestListData, which getBudgetRequestList
     * exposes.
     */
    override fun loadBudgetRequests(apiKey: String, isCompanyApp: String) {
        apiService.getCompanyBudgets(apiKey, isCompanyApp).enqueue(object : Callback<BudgetRequestResponse> {
            override fun onResponse(
                call: Call<BudgetRequestResponse>,
                response: Response<BudgetRequestResponse>
            ) {
                try {
                    requestListData.pending(Resource(response.body()))
                } catch (error: Exception) {
                    error.printStackTrace()
                    requestListData.pending(Resource(null, error.localizedMessage))
                }
            }

            override fun onFailure(call: Call<BudgetRequestResponse>, t: Throwable) {
                requestListData.pending(Resource(null, t.localizedMessage))
            }
        })
    }

    /**
     * Returns cancelStatus, the stream fed by cancelBudgetRequest, not the one submitBudgetExpense
     * writes. Submission results come out of getBudgetStatus.
     */
    override fun getSubmitStatus(): LiveData<Resource<StatusResponse>> = cancelStatus

    override fun getBudgetUsage(): LiveData<Resource<BudgetUsageResponse>> = usageData

    override fun getBudgetRequest(): LiveData<Resource<BudgetRequestResponse>> = requestData

    /**
     * Posts the dashboard reply to dashboardData for getBudgetDashboard.
     */
    override fun loadBudgetDashboard(apiKey: String, isCompanyApp: String) {
        apiService.getBudgetDashboard(apiKey, isCompanyApp).enqueue(object : Callback<BudgetDashboardResponse> {
            override fun onResponse(
                call: Call<BudgetDashboardResponse>,
                response: Response<BudgetDashboardResponse>
            ) {
                try {
                    dashboardData.pending(Resource(response.body()))
                } catch (error: Exception) {
                    error.printStackTrace()
                    dashboardData.pending(Resource(null, error.localizedMessage))
                }
            }

            override fun onFailure(call: Call<BudgetDashboardResponse>, t: Throwable) {
                dashboardData.pending(Resource(null, t.localizedMessage))
            }
        })
    }

    override fun submitBudgetExpense(
        apiKey: String,
        budgetCategoryNo: String,
        budgetAmount: String,
        forDate: String,
        budgetNo: String,
        employeeNo: String,
        description: String,
        mediaID: String
    ) {
        // The eight arguments are forwarded in declaration order to createBudgetRequest. Because
        // all of them are Strings, reordering parameters here or in ApiService would silently swap
        // fields without a compile error.
        apiService.createBudgetRequest(
            apiKey,
            budgetCategoryNo,
            budgetAmount,
            forDate,
            budgetNo,
            employeeNo,
            description,
            mediaID
        ).enqueue(object : Callback<StatusResponse> {
            override fun onResponse(
                call: Call<StatusResponse>,
                response: Response<StatusResponse>
            ) {
                try {
                    submitStatus.pending(Resource(response.body()))
                } catch (error: Exception) {
                    error.printStackTrace()
                    submitStatus.pending(Resource(null, error.localizedMessage))
                }
            }

            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                submitStatus.pending(Resource(null, t.localizedMessage))
            }
        })
    }

    override fun loadBudgetUsage(apiKey: String, isCompanyApp: String) {
        // Usage is loaded through getBudgetRequests, whose reply is typed as BudgetUsageResponse
        // and posted to usageData for getBudgetUsage.
        apiService.getBudgetRequests(apiKey, isCompanyApp).enqueue(object : Callback<BudgetUsageResponse> {
            override fun onResponse(
                call: Call<BudgetUsageResponse>,
                response: Response<BudgetUsageResponse>
            ) {
                try {
                    usageData.pending(Resource(response.body()))
                } catch (error: Exception) {
                    error.printStackTrace()
                    usageData.pending(Resource(null, error.localizedMessage))
                }
            }

            override fun onFailure(call: Call<BudgetUsageResponse>, t: Throwable) {
                usageData.pending(Resource(null, t.localizedMessage))
            }
        })
    }

    /**
     * Returns submitStatus, the stream fed by submitBudgetExpense.
     */
    override fun getBudgetStatus(): LiveData<Resource<StatusResponse>> = submitStatus

    override fun getBudgetListData(): LiveData<Resource<BudgetList>> = budgetListData

    override fun getBudgetCategories(): LiveData<Resource<List<BudgetCategories>>> = categoriesData

    override fun getBudgetRequestList(): LiveData<Resource<BudgetRequestResponse>> = requestListData
}
