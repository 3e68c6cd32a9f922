/*
 * Declares the task and assessment contract for the home screen. getUsername() is the only method
 * that returns a value, and token is the only property that is not a Resource LiveData. Every
 * other call starts work and returns nothing. Many results share the StatusResponse type, so a
 * caller must observe the specific property it expects rather than read a return value.
 */
package app.employee.viewmodel

import androidx.lifecycle.LiveData
import app.ext.Resource
import co.evnero.bossemployee.data.response.Employee
import co.evnero.bossemployee.data.response.StatusResponse
import co.evnero.bossemployee.data.response.StatusResponseTaskDetail
import co.evnero.bossemployee.data.response.StorageLeft
import co.evnero.bossemployee.data.response.Task
import co.evnero.bossemployee.data.response.UploadImage
import okhttp3.MultipartBody

interface HomeDataSource {
    val tasks: LiveData<Resource<List<Task>>>
    val taskDetail: LiveData<Resource<StatusResponseTaskDetail>>
    val employees: LiveData<Resource<List<Employee>>>
    /**
     * Has the same type as taskDetail, so the two are told apart only by which property is
     * observed.
     */
    val taskDetailStatus: LiveData<Resource<StatusResponseTaskDetail>>
    val updateStatus: LiveData<Resource<StatusResponse>>
    val token: String?
    val createStatus: LiveData<Resource<StatusResponse>>
    val approveStatus: LiveData<Resource<StatusResponse>>
    val rejectStatus: LiveData<Resource<StatusResponse>>
    val deleteStatus: LiveData<Resource<StatusResponse>>
    val closeStatus: LiveData<Resource<StatusResponse>>
    val storageLeft: LiveData<Resource<StorageLeft>>
    val uploadImage: LiveData<Resource<UploadImage>>
    val pendingStatus: LiveData<Resource<StatusResponse>>
    val doneStatus: LiveData<Resource<StatusResponse>>

    fun createAssessment(assessmentTitle: String, assessmentDate: String, targetDate: String, remarks: String)
    fun editAssessmentDetail(assessmentDetailNo: String, assessmentName: String, assessmentValue: String, remarks: String)
    /**
     * Takes a list of names for one assessmentNo. editAssessmentDetail, by contrast, changes a
     * single detail by its number.
     */
    fun createAssessmentDetail(assessmentNo: String, assessmentName: List<String>)
    fun editAssessment(
        assessmentNo: String, assessmentTitle: String, assessmentDate: String,
        targetDate: String, remarks: String
    )
    /**
     * Differs from setTaskProgress only by the leading assessmentHistoryNo. Both take mediaId as a
     * list, so several media IDs go in one call.
     */
    fun updateTaskProgress(
        assessmentHistoryNo: String, assessmentNo: String, assessmentDetailNo: String,
        progress: String, remarks: String, mediaId: List<String>
    )
    fun setTaskProgress(
        assessmentNo: String, assessmentDetailNo: String, progress: String,
        remarks: String, mediaId: List<String>
    )
    fun fetchAssessmentDetail(assessmentNo: String)
    fun deleteAssessmentDetail(assessmentNo: String)
    fun deleteAssessment(assessmentDetailNo: String)
    fun getUsername(): String?
    fun fetchAssessmentLogForCompany(fromDate: String, toDate: String)
    /**
     * Takes the same multipart part as the absence and clocking uploads.
     */
    fun uploadImage(file: MultipartBody.Part)
    /**
     * storageLeft and uploadImage use the same StorageLeft and UploadImage types as
     * AbsenceDataSource.
     */
    fun loadStorageLeft()
}
