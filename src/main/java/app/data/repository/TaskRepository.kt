/*
 * Declares the task and assessment contract: action methods that take request fields as Strings,
 * or as Lists of String for employee numbers, and return Unit, plus getters that expose
 * Resource-wrapped LiveData streams. No action returns a value, so a caller learns an outcome only
 * by observing one of the getters. Which getter a given action feeds is decided by the
 * implementation, not by this interface.
 */
package app.data.repository

import androidx.lifecycle.LiveData
import app.ext.Resource
import co.evnero.bossemployee.data.response.Employee
import co.evnero.bossemployee.data.response.StatusResponse
import co.evnero.bossemployee.data.response.StatusResponseTaskDetail
import co.evnero.bossemployee.data.response.StorageLeft
import co.evnero.bossemployee.data.response.Task
import co.evnero.bossemployee.data.response.UploadImage

interface TaskRepository {
    fun fetchAssessmentLogForCompany(eid: String, taskNo: String, status: String)
    fun fetchAssessmentDetail(eid: String, taskNo: String)
    fun getTaskStatus(): LiveData<Resource<StatusResponse>>
    fun getTasks(): LiveData<Resource<List<Task>>>
    fun getTaskDetail(): LiveData<Resource<StatusResponseTaskDetail>>
    /**
     * status is a String like every other field here, so the signature enforces no fixed set of
     * allowed values.
     */
    fun editAssessmentDetail(eid: String, companyNo: String, userNo: String, aId: String, task: String, status: String)
    fun editAssessment(
        empuserNo: String,
        taskID: String,
        accountNo: String,
        desc: String,
        empPonyID: String,
        userType: String,
        mediaID: String,
        remark: String
    )

    fun deleteAssessmentDetail(empuserNo: String, taskID: String, accountNo: String)
    fun deleteAssessment(empuserNo: String, taskID: String, accountNo: String)
    fun getStorageLeft(): LiveData<Resource<StorageLeft>>
    fun getUpdateStatus(): LiveData<Resource<StatusResponse>>
    fun getCompletionStatus(): LiveData<Resource<StatusResponse>>
    fun getAssignStatus(): LiveData<Resource<StatusResponse>>
    fun uploadImage(file: okhttp3.MultipartBody.Part)
    fun getCheckStatus(): LiveData<Resource<StatusResponse>>
    fun getUploadData(): LiveData<Resource<UploadImage>>
    fun getDeleteStatus(): LiveData<Resource<StatusResponse>>
    fun loadStorageLeft(eid: String)
    fun getEmployees(): LiveData<Resource<List<Employee>>>
    /**
     * total is a String passed separately from empuserNos, and nothing in the signature relates it
     * to the list's size.
     */
    fun createAssessmentDetail(taskID: String, total: String, empuserNos: List<String>)
    fun getSubmitStatus(): LiveData<Resource<StatusResponse>>
    fun createAssessment(empuserNo: String, taskID: String, title: String, desc: String, startDate: String, endDate: String, remark: String)
    fun getStatusSummary(): LiveData<Resource<StatusResponse>>
    fun updateTaskProgress(empuserNo: String, taskID: String, title: String, desc: String, startDate: String, endDate: String, employeeNos: List<String>)
    /**
     * Takes the same fields as updateTaskProgress minus taskID.
     */
    fun setTaskProgress(empuserNo: String, title: String, desc: String, startDate: String, endDate: String, employeeNos: List<String>)
}
