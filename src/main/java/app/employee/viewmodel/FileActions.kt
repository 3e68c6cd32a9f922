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
 * Unit, so callers observe results rather than receive return values.
 */
interface FileActions {
    val currentFolder: String
    /**
     * This is the only mutable property, so callers may assign a sort order directly while folder
     * and selection state stay read-only.
     */
    var sortMethod: SortFileMethod
    val isSelectionMode: Boolean

    val employee: Employee
    /**
     * Company may be null while employee is non-null, so callers must handle a missing company.
     */
    val company: Company?

    val systemFilesLiveData: LiveData<Resource<SystemFiles>>
    val folderFilesLiveData: LiveData<Resource<SystemFiles>>
    val sharedWithMeLiveData: LiveData<Resource<FileSharing>>
    val fileSharingLiveData: LiveData<Resource<FileSharing>>
    val sharingListLiveData: LiveData<Resource<FileSharing>>
    val fileDetailsLiveData: LiveData<Resource<FileDetails>>
    val employeesLiveData: LiveData<Resource<List<Employee>>>
    val storageLeftLiveData: LiveData<Resource<StorageLeft>>
    val uploadStatusLiveData: LiveData<Resource<StatusResponse>>
    val renameStatusLiveData: LiveData<Resource<StatusResponse>>
    val deleteStatusLiveData: LiveData<Resource<StatusResponse>>
    val shareStatusLiveData: LiveData<Resource<StatusResponse>>
    val moveStatusLiveData: LiveData<Resource<StatusResponse>>
    val copyStatusLiveData: LiveData<Resource<StatusResponse>>
    val storageStatusLiveData: LiveData<Resource<StatusResponse>>

    fun setLoading(isLoading: Boolean)
    fun setFolderName(folder: String, path: String)
    fun openFolder(folder: String)
    fun loadFiles()
    fun refreshFiles()
    fun createSharing(
        sharingId: String, path: String, fileName: String,
        sharingName: String, folderName: String, eid: String,
        itemName: String, alertBody: String, distributionDate: String
    )
    fun shareFiles(fileName: String, employees: List<String>, groups: List<String>, roles: List<String>, companies: List<String>)
    fun shareFilesWithUsers(sessionId: String, name: String, employees: List<String>, groups: List<String>, roles: List<String>, companies: List<String>)
    fun renameFile(files: List<String>, fileName: String)
    fun deleteFiles(files: List<String>)
    /**
     * Move and copy take the same arguments: file names plus a source and a destination folder.
     */
    fun moveFiles(files: List<String>, sourceFolder: String, destFolder: String)
    fun copyFiles(files: List<String>, sourceFolder: String, destFolder: String)
    fun clearCache()
    fun cancelUpload()
    fun clearSelection()
}
