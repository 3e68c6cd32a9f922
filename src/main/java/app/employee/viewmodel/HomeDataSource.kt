package app.employee.viewmodel

import androidx.lifecycle.LiveData
import app.ext.Resource
import co.evnero.bossemployee.data.response.Employee
import co.evnero.bossemployee.data.response.StatusResponse
import co.evnero.bossemployee.data.response.StatusResponseTaskDetail
import co.evnero.bossemployee.data.response.StorageLeft
import co.evnero.bossemployee.data.response.Task
import co.evnero.bossemployee.data.response.UploadImage
import o2.c0.c

/**
 * Operations return nothing; each outcome is read from the matching LiveData, whose Resource
 * carries data or an error message.
 */
interface HomeDataSource {
    val tasks: LiveData<Resource<MutableList<Task?>?>?>?
    val taskDetail: LiveData<Resource<StatusResponseTaskDetail?>?>?
    val employees: LiveData<Resource<MutableList<Employee?>?>?>?
    val taskDetailStatus: LiveData<Resource<StatusResponseTaskDetail?>?>?
    val updateStatus: LiveData<Resource<StatusResponse?>?>?
    fun syncTasks()
    fun createTask(
        taskName: String?, employeeNo: String?,
        startDate: String?, location: String?
    )

    fun updateTask(
        taskNo: String?, taskName: String?,
        taskDate: String?, notes: String?
    )

    fun deleteTask(taskNo: String?)
    fun cancelTask(taskNo: String?)
    fun assignEmployee(taskNo: String?, employeeNo: String?)
    fun attachFiles(taskNo: String?, files: MutableList<String?>?)
    /**
     * updateStatus is both a property and a function; Kotlin tells them apart by call syntax, not
     * by name.
     */
    fun updateStatus(statusNo: String?, status: String?, openUri: String?, comment: String?, date: String?)
    val token: String?

    fun setTaskPending(taskNo: String?)

    fun setTaskDone(taskNo: String?, status: String?, comment: String?, date: String?, files: MutableList<String?>?)

    /**
     * Takes the same leading arguments as setTaskDone, plus a note before the files.
     */
    fun setTaskPendingWithFiles(
        taskNo: String?, status: String?, comment: String?,
        date: String?, note: String?, files: MutableList<String?>?
    )
    /**
     * Takes the same file type c as the absence and clocking uploads.
     */
    fun uploadFile(imageFile: c?)
    val createStatus: LiveData<Resource<StatusResponse?>?>?
    val approveStatus: LiveData<Resource<StatusResponse?>?>?
    val rejectStatus: LiveData<Resource<StatusResponse?>?>?
    val deleteStatus: LiveData<Resource<StatusResponse?>?>?
    val closeStatus: LiveData<Resource<StatusResponse?>?>?
    val storageLeft: LiveData<Resource<StorageLeft?>?>?
    val uploadImage: LiveData<Resource<UploadImage?>?>?
    val pendingStatus: LiveData<Resource<StatusResponse?>?>?
    val doneStatus: LiveData<Resource<StatusResponse?>?>?
}
