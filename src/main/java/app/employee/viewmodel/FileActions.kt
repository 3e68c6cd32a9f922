package app.employee.viewmodel

import androidx.lifecycle.LiveData
import app.ext.Resource
import co.evnero.bossemployee.data.response.Company
import co.evnero.bossemployee.data.response.Employee
import co.evnero.bossemployee.data.response.FileDetails
import co.evnero.bossemployee.data.response.FileSharing
import co.evnero.bossemployee.data.response.StatusResponse
import co.evnero.bossemployee.data.response.StorageLeft
import co.evnero.bossemployee.data.response.SystemFiles
import co.evnero.bossemployee.helper.enums.SortFileMethod

/**
 * Each operation reports its outcome through a LiveData of Resource, and every command returns
 * Unit, so callers observe results rather than receive return values. FileViewModel implements it.
 */
interface FileActions {
    /**
     * Company and employee may be null until the session has delivered them, so callers must
     * handle a missing value.
     */
    val company: Company?
    val employee: Employee?
    val sessionId: String?

    val fileSharingResult: LiveData<Resource<FileSharing>?>
    val fileDetailsResult: LiveData<Resource<FileDetails>?>
    val systemFilesResult: LiveData<Resource<SystemFiles>?>
    val employeeListResult: LiveData<Resource<List<Employee>>?>
    val storageLeftResult: LiveData<Resource<StorageLeft>?>
    val createStatusResult: LiveData<Resource<StatusResponse>?>
    val updateStatusResult: LiveData<Resource<StatusResponse>?>
    val deleteStatusResult: LiveData<Resource<StatusResponse>?>
    val renameStatusResult: LiveData<Resource<StatusResponse>?>
    val moveStatusResult: LiveData<Resource<StatusResponse>?>
    val copyStatusResult: LiveData<Resource<StatusResponse>?>
    val sharedFilesResult: LiveData<Resource<FileSharing>?>
    val sortedSystemFilesResult: LiveData<Resource<SystemFiles>?>
    val shareFilesResult: LiveData<Resource<FileSharing>?>
    val iconStatusResult: LiveData<Resource<StatusResponse>?>

    fun setSortMethod(sortFileMethod: SortFileMethod)
    fun getSortMethod(): SortFileMethod
    fun isAscending(): Boolean
    fun setAscending(ascending: Boolean)

    fun syncFiles()
    fun updateModules(
        getClocking: String, getEmployee: String, getAbsence: String,
        getClaim: String, getBudget: String, getInventory: String,
        getInvoice: String, getBulletin: String, getTask: String
    )
    fun loadFolder(parentFileID: String)
    fun createFile(
        fileName: String, parentFileID: String, allowCreate: List<String>,
        allowRead: List<String>, allowUpdate: List<String>, allowDelete: List<String>
    )
    fun updateFilePermissions(
        fileID: String, allowCreate: List<String>, allowRead: List<String>,
        allowUpdate: List<String>, allowDelete: List<String>
    )
    fun updateIcons(iconID: List<String>, category: String)
    fun renameFile(fileID: String, fileName: String)
    fun deleteFiles(fileID: List<String>)
    /**
     * Move and copy take the same arguments: file IDs, the target folder and the isCopy flag.
     */
    fun moveFiles(fileID: List<String>, targetFolderID: String, isCopy: String)
    fun copyFiles(fileID: List<String>, targetFolderID: String, isCopy: String)
    fun refreshFiles()
    fun clearSession()
    fun loadCompany()
    fun loadStorage()
}
