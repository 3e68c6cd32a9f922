/*
 * Bridges a TaskRepository to the HomeDataSource interface for assessments and tasks. Most command
 * methods read the token from PrefStore, skip the call when it is null, and otherwise forward
 * their arguments to dataSource with the token first. Results travel the other way: init
 * subscribes forever to dataSource's LiveData streams and copies each value into one of this
 * class's SingleLiveEvent fields, either directly or through the nested observer classes. Callers
 * read those fields through the plain getters and the overridden properties, several of which
 * expose the same field under a second name.
 */
package app.employee.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.data.repository.TaskRepository
import app.ext.Resource
import app.prefs.PrefStore
import app.state.session.HomeState
import app.ui.widget.SingleLiveEvent
import co.evnero.bossemployee.data.response.Employee
import co.evnero.bossemployee.data.response.StatusResponse
import co.evnero.bossemployee.data.response.StatusResponseTaskDetail
import co.evnero.bossemployee.data.response.StorageLeft
import co.evnero.bossemployee.data.response.Task
import co.evnero.bossemployee.data.response.UploadImage
import okhttp3.MultipartBody

class AssessmentRepositoryImpl(
    private val dataSource: TaskRepository,
    private val localStorage: PrefStore,
    private val homeModel: HomeState
) : HomeDataSource {

    /**
     * Most recent assessmentNo passed to fetchAssessmentDetail; null until that method is first
     * called.
     */
    private var currentAssessmentNo: String? = null

    // LiveData 实体
    override val uploadImage = SingleLiveEvent<Resource<UploadImage>>()
    /**
     * Only this class and its nested observers set these. Callers see the others through the
     * getters below as read-only LiveData.
     */
    override val storageLeft = SingleLiveEvent<Resource<StorageLeft>>()
    /**
     * Fed from dataSource.getTasks(); getTaskList() and tasks both return this same object.
     */
    private val taskList = SingleLiveEvent<Resource<List<Task>>>()
    /**
     * Fed from dataSource.getCompletionStatus(), not from getTaskStatus(); callers read it as
     * getTaskStatus() or doneStatus.
     */
    private val taskStatus = SingleLiveEvent<Resource<StatusResponse>>()
    /**
     * Fed from getEmployees(); exposed as getEmployeeList() and employees.
     */
    private val employeeList = SingleLiveEvent<Resource<List<Employee>>>()
    /**
     * Receives every value that assessmentDetail receives, both from dataSource.getTaskDetail();
     * callers reach it directly rather than through a getter.
     */
    override val taskDetail = SingleLiveEvent<Resource<StatusResponseTaskDetail>>()
    /**
     * Exposed as getAssessmentDetail() and taskDetailStatus.
     */
    private val assessmentDetail = SingleLiveEvent<Resource<StatusResponseTaskDetail>>()
    /**
     * Set by UploadImageObserver from dataSource.getUpdateStatus(); read as getSaveStatus() or
     * createStatus.
     */
    private val saveStatus = SingleLiveEvent<Resource<StatusResponse>>()
    /**
     * Set by StorageObserver from dataSource.getDeleteStatus().
     */
    override val deleteStatus = SingleLiveEvent<Resource<StatusResponse>>()
    /**
     * Set by TaskListObserver from dataSource.getTaskStatus().
     */
    override val updateStatus = SingleLiveEvent<Resource<StatusResponse>>()
    /**
     * Set by AssessmentObserver from dataSource.getCheckStatus(); read as getProgressStatus() or
     * pendingStatus.
     */
    private val progressStatus = SingleLiveEvent<Resource<StatusResponse>>()
    /**
     * Set by AssessmentListObserver from dataSource.getSubmitStatus(); read as getRemarksStatus()
     * or rejectStatus.
     */
    private val remarksStatus = SingleLiveEvent<Resource<StatusResponse>>()
    /**
     * Set by TaskDetailObserver from dataSource.getAssignStatus(), so this class's
     * getSubmitStatus() reports the assign stream, while dataSource's submit stream lands in
     * remarksStatus.
     */
    private val submitStatus = SingleLiveEvent<Resource<StatusResponse>>()
    /**
     * Set by StatusObserver from dataSource.getStatusSummary(); read as getApprovalStatus() or
     * approveStatus.
     */
    private val approvalStatus = SingleLiveEvent<Resource<StatusResponse>>()

    // 注册数据源观察者，把结果转发到本地 LiveData
    init {
        // Kotlin runs this block after the property initializers declared above, because it
        // follows declaration order. observeForever must be called on the main thread, so this
        // class has to be built there. These observers are never removed, so dataSource keeps this
        // instance reachable.
        dataSource.getStorageLeft().observeForever {
            // Each copy is wrapped so that an exception from setting the event, such as LiveData's
            // IllegalStateException off the main thread, is printed and does not propagate into
            // dataSource's dispatch.
            try {
                storageLeft.value = it
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // uploadImage and storageLeft are override fields, set straight from dataSource without
        // any cast.
        dataSource.getUploadData().observeForever {
            try {
                uploadImage.value = it
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        dataSource.getTasks().observeForever {
            try {
                taskList.value = it
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        dataSource.getCompletionStatus().observeForever {
            try {
                taskStatus.value = it
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        dataSource.getEmployees().observeForever {
            try {
                employeeList.value = it
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        dataSource.getTaskDetail().observeForever {
            try {
                // Both fields get the same Resource object; if setting taskDetail throws,
                // assessmentDetail is not set for that value.
                taskDetail.value = it
                assessmentDetail.value = it
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Each named observer sets exactly one field of owner; the classes are nested, not inner,
        // so they reach the private fields through the passed owner, and T is inferred from each
        // source's type.
        dataSource.getUpdateStatus().observeForever(UploadImageObserver(dataSource, this))
        dataSource.getDeleteStatus().observeForever(StorageObserver(dataSource, this))
        dataSource.getTaskStatus().observeForever(TaskListObserver(dataSource, this))
        dataSource.getCheckStatus().observeForever(AssessmentObserver(dataSource, this))
        dataSource.getSubmitStatus().observeForever(AssessmentListObserver(dataSource, this))
        dataSource.getAssignStatus().observeForever(TaskDetailObserver(dataSource, this))
        dataSource.getStatusSummary().observeForever(StatusObserver(dataSource, this))
    }

    // 实现接口方法
    fun getTaskList(): LiveData<Resource<List<Task>>> = taskList

    /**
     * These getters return the private events typed as LiveData, so callers cannot set them
     * through this type; the same objects are also returned by the properties further down.
     */
    fun getEmployeeList(): LiveData<Resource<List<Employee>>> = employeeList

    fun getAssessmentDetail(): LiveData<Resource<StatusResponseTaskDetail>> = assessmentDetail

    fun getTaskStatus(): LiveData<Resource<StatusResponse>> = taskStatus

    fun getSaveStatus(): LiveData<Resource<StatusResponse>> = saveStatus

    fun getSubmitStatus(): LiveData<Resource<StatusResponse>> = submitStatus

    fun getRemarksStatus(): LiveData<Resource<StatusResponse>> = remarksStatus

    fun getApprovalStatus(): LiveData<Resource<StatusResponse>> = approvalStatus

    fun getProgressStatus(): LiveData<Resource<StatusResponse>> = progressStatus

    /**
     * Several override names differ from their field: rejectStatus returns remarksStatus,
     * closeStatus returns submitStatus, and createStatus returns saveStatus.
     */
    override val tasks: LiveData<Resource<List<Task>>> get() = taskList
    override val employees: LiveData<Resource<List<Employee>>> get() = employeeList
    override val taskDetailStatus: LiveData<Resource<StatusResponseTaskDetail>> get() = assessmentDetail
    /**
     * Read fresh from PrefStore on every access, as getCompanyNo() does.
     */
    override val token: String? get() = getCompanyNo()
    override val createStatus: LiveData<Resource<StatusResponse>> get() = saveStatus
    override val approveStatus: LiveData<Resource<StatusResponse>> get() = approvalStatus
    override val rejectStatus: LiveData<Resource<StatusResponse>> get() = remarksStatus
    override val closeStatus: LiveData<Resource<StatusResponse>> get() = submitStatus
    override val pendingStatus: LiveData<Resource<StatusResponse>> get() = progressStatus
    override val doneStatus: LiveData<Resource<StatusResponse>> get() = taskStatus

    override fun createAssessment(
        assessmentTitle: String,
        assessmentDate: String,
        targetDate: String,
        remarks: String
    ) {
        // When no token is stored, nothing is sent and this class sets no event for the call.
        if (getCompanyNo() != null) {
            // The token is read a second time here, so the ?: "" fallback applies only if it turns
            // null between the two reads; employeeNo becomes an empty string when PrefStore holds
            // no employee.
            dataSource.createAssessment(
                getCompanyNo() ?: "",
                assessmentTitle,
                assessmentDate,
                targetDate,
                remarks,
                "1",
                localStorage.employee?.employeeNo ?: ""
            )
        }
    }

    override fun editAssessmentDetail(
        assessmentDetailNo: String,
        assessmentName: String,
        assessmentValue: String,
        remarks: String
    ) {
        // This has the same token gate as createAssessment, and it sends no employee number.
        if (getCompanyNo() != null) {
            dataSource.editAssessmentDetail(
                getCompanyNo() ?: "",
                assessmentDetailNo,
                assessmentName,
                assessmentValue,
                remarks,
                "1"
            )
        }
    }

    override fun createAssessmentDetail(
        assessmentNo: String,
        assessmentName: List<String>
    ) {
        // The whole list of names goes in one call; an empty list is forwarded as it is.
        if (getCompanyNo() != null) {
            dataSource.createAssessmentDetail(
                getCompanyNo() ?: "",
                assessmentNo,
                assessmentName
            )
        }
    }

    /**
     * This sends the same fields as createAssessment plus assessmentNo, including the same
     * empty-string fallback for employeeNo.
     */
    override fun editAssessment(
        assessmentNo: String,
        assessmentTitle: String,
        assessmentDate: String,
        targetDate: String,
        remarks: String
    ) {
        if (getCompanyNo() != null) {
            dataSource.editAssessment(
                getCompanyNo() ?: "",
                assessmentNo,
                assessmentTitle,
                assessmentDate,
                targetDate,
                remarks,
                "1",
                localStorage.employee?.employeeNo ?: ""
            )
        }
    }

    /**
     * Unlike setTaskProgress, this also takes assessmentHistoryNo. mediaId is forwarded exactly
     * as given, including when it is empty.
     */
    override fun updateTaskProgress(
        assessmentHistoryNo: String,
        assessmentNo: String,
        assessmentDetailNo: String,
        progress: String,
        remarks: String,
        mediaId: List<String>
    ) {
        if (getCompanyNo() != null) {
            dataSource.updateTaskProgress(
                getCompanyNo() ?: "",
                assessmentHistoryNo,
                assessmentNo,
                assessmentDetailNo,
                progress,
                remarks,
                mediaId
            )
        }
    }

    override fun setTaskProgress(
        assessmentNo: String,
        assessmentDetailNo: String,
        progress: String,
        remarks: String,
        mediaId: List<String>
    ) {
        if (getCompanyNo() != null) {
            dataSource.setTaskProgress(
                getCompanyNo() ?: "",
                assessmentNo,
                assessmentDetailNo,
                progress,
                remarks,
                mediaId
            )
        }
    }

    override fun fetchAssessmentDetail(assessmentNo: String) {
        // This is stored before the token check, so it changes even when the fetch is skipped.
        currentAssessmentNo = assessmentNo
        if (getCompanyNo() != null) {
            dataSource.fetchAssessmentDetail(getCompanyNo() ?: "", assessmentNo)
        }
    }

    override fun deleteAssessmentDetail(assessmentNo: String) {
        if (getCompanyNo() != null) {
            dataSource.deleteAssessmentDetail(getCompanyNo() ?: "", assessmentNo, "1")
        }
    }

    /**
     * This takes a detail number, while deleteAssessmentDetail takes an assessment number.
     */
    override fun deleteAssessment(assessmentDetailNo: String) {
        if (getCompanyNo() != null) {
            dataSource.deleteAssessment(getCompanyNo() ?: "", assessmentDetailNo, "1")
        }
    }

    override fun getUsername(): String? {
        // Null when PrefStore holds no employee.
        return localStorage.employee?.username
    }

    /**
     * fromDate and toDate are passed through as strings with no format check here.
     */
    override fun fetchAssessmentLogForCompany(fromDate: String, toDate: String) {
        if (getCompanyNo() != null) {
            dataSource.fetchAssessmentLogForCompany(getCompanyNo() ?: "", fromDate, toDate)
        }
    }

    override fun uploadImage(file: MultipartBody.Part) {
        // Unlike the gated commands, this neither checks the token nor sends it.
        dataSource.uploadImage(file)
    }

    override fun loadStorageLeft() {
        // Also ungated: with no token stored, this still calls loadStorageLeft and passes an empty
        // string.
        dataSource.loadStorageLeft(getCompanyNo() ?: "")
    }

    /**
     * Returns PrefStore's token; each gated command uses this value both as its null check and as
     * its first argument.
     */
    fun getCompanyNo(): String? {
        return localStorage.token
    }

    // 观察者类
    @Suppress("UNCHECKED_CAST")
    class UploadImageObserver<T>(
        val taskDataSource: TaskRepository,
        val owner: AssessmentRepositoryImpl
    ) : Observer<Resource<T>> {
        /**
         * T is erased at runtime, so this cast checks only that t is a Resource and succeeds for
         * any payload; the catch never sees a payload mismatch, which would surface later where a
         * reader uses the value. The other six observers use the same cast.
         */
        override fun onChanged(t: Resource<T>) {
            try {
                owner.saveStatus.value = t as Resource<StatusResponse>
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    class StorageObserver<T>(
        val taskDataSource: TaskRepository,
        val owner: AssessmentRepositoryImpl
    ) : Observer<Resource<T>> {
        override fun onChanged(t: Resource<T>) {
            try {
                owner.deleteStatus.value = t as Resource<StatusResponse>
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    class TaskListObserver<T>(
        val taskDataSource: TaskRepository,
        val owner: AssessmentRepositoryImpl
    ) : Observer<Resource<T>> {
        override fun onChanged(t: Resource<T>) {
            try {
                owner.updateStatus.value = t as Resource<StatusResponse>
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    class AssessmentObserver<T>(
        val taskDataSource: TaskRepository,
        val owner: AssessmentRepositoryImpl
    ) : Observer<Resource<T>> {
        override fun onChanged(t: Resource<T>) {
            try {
                owner.progressStatus.value = t as Resource<StatusResponse>
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    class AssessmentListObserver<T>(
        val taskDataSource: TaskRepository,
        val owner: AssessmentRepositoryImpl
    ) : Observer<Resource<T>> {
        override fun onChanged(t: Resource<T>) {
            try {
                owner.remarksStatus.value = t as Resource<StatusResponse>
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    class TaskDetailObserver<T>(
        val taskDataSource: TaskRepository,
        val owner: AssessmentRepositoryImpl
    ) : Observer<Resource<T>> {
        override fun onChanged(t: Resource<T>) {
            try {
                owner.submitStatus.value = t as Resource<StatusResponse>
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    class StatusObserver<T>(
        val taskDataSource: TaskRepository,
        val owner: AssessmentRepositoryImpl
    ) : Observer<Resource<T>> {
        override fun onChanged(t: Resource<T>) {
            try {
                owner.approvalStatus.value = t as Resource<StatusResponse>
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
