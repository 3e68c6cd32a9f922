/*
 * Sends each assessment request through the Retrofit ApiService and reports the outcome through a
 * SingleLiveEvent field that belongs to that operation. Callers read the outcome back through the
 * LiveData getters. Each command method enqueues one asynchronous call and returns at once. Its
 * callback later passes either Resource(body) or Resource(null, message) to the field's pending.
 * Getter names often differ from field and command names, so the getter bodies decide which
 * command each getter reports. Calls in flight for the same command all report through one field,
 * in the order their responses arrive.
 */
package app.data.repository

import androidx.lifecycle.LiveData
import app.ext.ApiService
import app.ext.Resource
import app.ui.widget.SingleLiveEvent
import co.evnero.bossemployee.data.response.Employee
import co.evnero.bossemployee.data.response.StatusResponse
import co.evnero.bossemployee.data.response.StatusResponseTaskDetail
import co.evnero.bossemployee.data.response.StorageLeft
import co.evnero.bossemployee.data.response.Task
import co.evnero.bossemployee.data.response.UploadImage
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Holds only the ApiService apart from the result fields, so one instance carries every
 * operation's latest outcome for as long as it lives.
 */
class AssessmentRepositoryImpl(private val apiService: ApiService) : TaskRepository {

    /**
     * Filled by editAssessment, not by createAssessment, and read through getUpdateStatus.
     */
    private val createResult = SingleLiveEvent<Resource<StatusResponse>>()
    private val updateResult = SingleLiveEvent<Resource<StatusResponse>>()
    /**
     * Filled by uploadImage and read through getUploadData; it is the only field typed with
     * UploadImage.
     */
    private val uploadResult = SingleLiveEvent<Resource<UploadImage>>()
    private val mediaResult = SingleLiveEvent<Resource<StatusResponse>>()
    private val closeResult = SingleLiveEvent<Resource<StatusResponse>>()
    private val removeResult = SingleLiveEvent<Resource<StatusResponse>>()
    /**
     * Filled by fetchAssessmentLogForCompany and read through getTasks.
     */
    private val tasksResult = SingleLiveEvent<Resource<List<Task>>>()
    private val progressResult = SingleLiveEvent<Resource<StatusResponse>>()
    private val assessmentNamesResult = SingleLiveEvent<Resource<StatusResponse>>()
    // Exposed but never posted to by this repository
    private val employees = SingleLiveEvent<Resource<List<Employee>>>()
    private val detailResult = SingleLiveEvent<Resource<StatusResponse>>()
    private val taskDetail = SingleLiveEvent<Resource<StatusResponseTaskDetail>>()
    /**
     * Filled by loadStorageLeft and read through getStorageLeft, which shares its name with the
     * field but not with the command.
     */
    private val storageLeft = SingleLiveEvent<Resource<StorageLeft>>()

    override fun fetchAssessmentLogForCompany(apiKey: String,fromDate : String,toDate: String) {
        // The trailing "0" is fixed here and is not supplied by the caller; fromDate and toDate
        // are passed through unchanged.
        apiService.getAssessmentLogForCompany(apiKey,fromDate,toDate,"0").enqueue(object : Callback<List<Task>> {
            override fun onResponse(call: Call<List<Task>>, response: Response<List<Task>>) {
                try {
                    // Retrofit's body() is null for a non-2xx reply, so an HTTP error such as a
                    // 404 posts Resource(null) with no message, which differs from the onFailure
                    // path.
                    tasksResult.pending(Resource(response.body()))
                } catch (e: Exception) {
                    // Any exception thrown while wrapping or posting the body is printed, then
                    // turned into an error Resource that carries its message.
                    e.printStackTrace()
                    tasksResult.pending(Resource(null, e.localizedMessage))
                }
            }

            override fun onFailure(call: Call<List<Task>>, t: Throwable) {
                // Retrofit calls this when no usable HTTP response was produced, for example on a
                // network error. If the throwable has no message, both data and message are null,
                // which looks the same as an HTTP error from onResponse.
                tasksResult.pending(Resource(null, t.localizedMessage))
            }
        })
    }

    override fun editAssessment(
        apiKey: String,
        assessmentNo: String,
        assessmentTitle: String,
        assessmentDate: String,
        targetDate: String,
        remarks: String,
        isCompanyApp: String,
        employeeNo: String
    ) {
        // Arguments go to the service in the order they are declared, with isCompanyApp and
        // employeeNo last. The outcome lands in createResult.
        apiService.editAssessment(apiKey,assessmentNo,assessmentTitle,assessmentDate,targetDate,remarks,isCompanyApp,employeeNo).enqueue(object : Callback<StatusResponse> {
            override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                try {
                    createResult.pending(Resource(response.body()))
                } catch (e: Exception) {
                    e.printStackTrace()
                    createResult.pending(Resource(null, e.localizedMessage))
                }
            }

            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                createResult.pending(Resource(null, t.localizedMessage))
            }
        })
    }

    override fun deleteAssessmentDetail(apiKey: String, assessmentDetailNo: String, isCompanyApp: String) {
        // Only the one detail row named by assessmentDetailNo is targeted. The outcome goes to
        // removeResult, which getAssignStatus exposes.
        apiService.deleteAssessmentDetail(apiKey,assessmentDetailNo,isCompanyApp).enqueue(object : Callback<StatusResponse> {
            override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                try {
                    removeResult.pending(Resource(response.body()))
                } catch (e: Exception) {
                    e.printStackTrace()
                    removeResult.pending(Resource(null, e.localizedMessage))
                }
            }

            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                removeResult.pending(Resource(null, t.localizedMessage))
            }
        })
    }

    override fun deleteAssessment(apiKey: String, assessmentNo: String, isCompanyApp: String) {
        apiService.deleteAssessment(apiKey,assessmentNo,isCompanyApp).enqueue(object : Callback<StatusResponse> {
            override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                try {
                    closeResult.pending(Resource(response.body()))
                } catch (e: Exception) {
                    e.printStackTrace()
                    closeResult.pending(Resource(null, e.localizedMessage))
                }
            }

            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                closeResult.pending(Resource(null, t.localizedMessage))
            }
        })
    }

    /**
     * Takes a multipart part that the caller has already built, so the caller chooses the form
     * field name and media type. No apiKey is sent by this method.
     */
    override fun uploadImage(file: okhttp3.MultipartBody.Part) {
        apiService.uploadMedia(file).enqueue(object : Callback<UploadImage> {
            override fun onResponse(call: Call<UploadImage>, response: Response<UploadImage>) {
                try {
                    uploadResult.pending(Resource(response.body()))
                } catch (e: Exception) {
                    e.printStackTrace()
                    uploadResult.pending(Resource(null, e.localizedMessage))
                }
            }

            override fun onFailure(call: Call<UploadImage>, t: Throwable) {
                uploadResult.pending(Resource(null, t.localizedMessage))
            }
        })
    }

    override fun loadStorageLeft(apiKey: String) {
        // The only argument is the apiKey, and the reply is typed as StorageLeft rather than
        // StatusResponse.
        apiService.getStorageLeft(apiKey).enqueue(object : Callback<StorageLeft> {
            override fun onResponse(call: Call<StorageLeft>, response: Response<StorageLeft>) {
                try {
                    storageLeft.pending(Resource(response.body()))
                } catch (e: Exception) {
                    e.printStackTrace()
                    storageLeft.pending(Resource(null, e.localizedMessage))
                }
            }

            override fun onFailure(call: Call<StorageLeft>, t: Throwable) {
                storageLeft.pending(Resource(null, t.localizedMessage))
            }
        })
    }

    /**
     * Every getter returns its field typed as LiveData, so callers get only the read side, and
     * each getter returns the same object on every call.
     */
    override fun getTasks(): LiveData<Resource<List<Task>>> =
        tasksResult

    /**
     * Filled by createAssessmentDetail.
     */
    override fun getTaskStatus(): LiveData<Resource<StatusResponse>> =
        assessmentNamesResult

    /**
     * Filled by fetchAssessmentDetail.
     */
    override fun getTaskDetail(): LiveData<Resource<StatusResponseTaskDetail>> = taskDetail

    override fun getStorageLeft(): LiveData<Resource<StorageLeft>> = storageLeft

    /**
     * Filled by deleteAssessmentDetail.
     */
    override fun getAssignStatus(): LiveData<Resource<StatusResponse>> = removeResult

    /**
     * Filled by setTaskProgress.
     */
    override fun getCheckStatus(): LiveData<Resource<StatusResponse>> = mediaResult

    /**
     * Filled by deleteAssessment.
     */
    override fun getDeleteStatus(): LiveData<Resource<StatusResponse>> = closeResult

    override fun getUploadData(): LiveData<Resource<UploadImage>> = uploadResult

    /**
     * Filled by editAssessmentDetail.
     */
    override fun getStatusSummary(): LiveData<Resource<StatusResponse>> = detailResult

    override fun getEmployees(): LiveData<Resource<List<Employee>>> = employees

    /**
     * Filled by createAssessment.
     */
    override fun getCompletionStatus(): LiveData<Resource<StatusResponse>> = updateResult

    /**
     * Filled by updateTaskProgress.
     */
    override fun getSubmitStatus(): LiveData<Resource<StatusResponse>> = progressResult

    /**
     * Reads createResult, which editAssessment fills; createAssessment reports through
     * getCompletionStatus instead.
     */
    override fun getUpdateStatus(): LiveData<Resource<StatusResponse>> = createResult

    /**
     * Calls createAssessment, which takes no assessment number; the result is read through
     * getCompletionStatus.
     */
    override fun createAssessment(
        apiKey: String, assessmentTitle: String, assessmentDate: String,
        targetDate: String, remarks: String, isCompanyApp: String,
        employeeNo: String
    ) {
        apiService.createAssessment(apiKey,assessmentTitle,assessmentDate,targetDate,remarks,isCompanyApp,employeeNo).enqueue(object : Callback<StatusResponse> {
            override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                try {
                    updateResult.pending(Resource(response.body()))
                } catch (e: Exception) {
                    e.printStackTrace()
                    updateResult.pending(Resource(null, e.localizedMessage))
                }
            }

            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                updateResult.pending(Resource(null, t.localizedMessage))
            }
        })
    }

    override fun fetchAssessmentDetail(apiKey: String, assessmentNo: String) {
        // This is the only call typed with StatusResponseTaskDetail, so taskDetail receives
        // nothing from any other command.
        apiService.getAssessmentDetail(apiKey,assessmentNo).enqueue(object : Callback<StatusResponseTaskDetail> {
            override fun onResponse(call: Call<StatusResponseTaskDetail>, response: Response<StatusResponseTaskDetail>) {
                try {
                    taskDetail.pending(Resource(response.body()))
                } catch (e: Exception) {
                    e.printStackTrace()
                    taskDetail.pending(Resource(null, e.localizedMessage))
                }
            }

            override fun onFailure(call: Call<StatusResponseTaskDetail>, t: Throwable) {
                taskDetail.pending(Resource(null, t.localizedMessage))
            }
        })
    }

    /**
     * assessmentName is a list, so several names go out in one request and come back as one
     * StatusResponse.
     */
    override fun createAssessmentDetail(apiKey: String, assessmentNo: String, assessmentName: List<String>) {
        apiService.createAssessmentDetail(apiKey,assessmentNo,assessmentName).enqueue(object : Callback<StatusResponse> {
            override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                try {
                    assessmentNamesResult.pending(Resource(response.body()))
                } catch (e: Exception) {
                    e.printStackTrace()
                    assessmentNamesResult.pending(Resource(null, e.localizedMessage))
                }
            }

            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                assessmentNamesResult.pending(Resource(null, t.localizedMessage))
            }
        })
    }

    override fun updateTaskProgress(
        apiKey: String,
        assessmentHistoryNo: String, assessmentNo: String, assessmentDetailNo: String,
        progress: String, remarks: String, mediaID: List<String>
    ) {
        // Compared with setTaskProgress, this call also takes assessmentHistoryNo. Both append the
        // same fixed "0", but they post to separate fields, so their results never mix.
        apiService.updateTaskProgress(apiKey,assessmentHistoryNo,assessmentNo,assessmentDetailNo,progress,remarks,mediaID,"0").enqueue(object : Callback<StatusResponse> {
            override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                try {
                    progressResult.pending(Resource(response.body()))
                } catch (e: Exception) {
                    e.printStackTrace()
                    progressResult.pending(Resource(null, e.localizedMessage))
                }
            }

            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                progressResult.pending(Resource(null, t.localizedMessage))
            }
        })
    }

    override fun setTaskProgress(
        apiKey: String,
        assessmentNo: String, assessmentDetailNo: String, progress: String, remarks: String,
        mediaID: List<String>
    ) {
        // Results go to mediaResult, which getCheckStatus exposes, not to progressResult.
        apiService.setTaskProgress(apiKey,assessmentNo,assessmentDetailNo,progress,remarks,mediaID,"0").enqueue(object : Callback<StatusResponse> {
            override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                try {
                    mediaResult.pending(Resource(response.body()))
                } catch (e: Exception) {
                    e.printStackTrace()
                    mediaResult.pending(Resource(null, e.localizedMessage))
                }
            }

            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                mediaResult.pending(Resource(null, t.localizedMessage))
            }
        })
    }

    override fun editAssessmentDetail(
        apiKey: String, assessmentDetailNo: String, assessmentName: String, assessmentValue: String,
        remarks: String, isCompanyApp: String
    ) {
        // The outcome goes to detailResult, which is read through getStatusSummary.
        apiService.editAssessmentDetail(apiKey,assessmentDetailNo,assessmentName,assessmentValue,remarks,isCompanyApp).enqueue(object : Callback<StatusResponse> {
            override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                try {
                    detailResult.pending(Resource(response.body()))
                } catch (e: Exception) {
                    e.printStackTrace()
                    detailResult.pending(Resource(null, e.localizedMessage))
                }
            }

            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                detailResult.pending(Resource(null, t.localizedMessage))
            }
        })
    }
}
