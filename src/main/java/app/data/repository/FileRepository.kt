/*
 * Declares a file, employee and company data layer whose request methods return nothing; a caller
 * observes the matching LiveData property, then calls the method, and the outcome arrives later
 * wrapped in Resource. The write operations each get their own StatusResponse property, while
 * FileSharing has only one property, which in FileRepositoryImpl both fetchSharedFiles and
 * fetchFileSharing feed.
 */
package app.data.repository

import androidx.lifecycle.LiveData
import app.ext.Resource
import co.evnero.bossemployee.data.response.Company
import co.evnero.bossemployee.data.response.Employee
import co.evnero.bossemployee.data.response.FileDetails
import co.evnero.bossemployee.data.response.FileSharing
import co.evnero.bossemployee.data.response.StatusResponse
import co.evnero.bossemployee.data.response.StorageLeft
import co.evnero.bossemployee.data.response.SystemFiles

interface FileRepository {
    fun loadFileDetails(apiKey: String)
    fun loadCompany(apiKey: String)
    /**
     * The nine flag strings are positional and all of type String, so swapping two arguments still
     * compiles but changes the request.
     */
    fun fetchSystemFiles(apiKey: String, getClocking: String, getEmployee: String, getAbsence: String, getClaim: String, getBudget: String, getInventory: String, getInvoice: String, getBulletin: String, getTask: String)
    fun loadEmployees(apiKey: String)
    fun loadStorageLeft(apiKey: String)
    fun fetchSharedFiles(apiKey: String)
    fun fetchFileSharing(apiKey: String, parentFileID: String)
    /**
     * The four permission lists mirror those of setFilePermissions, letting a folder be created
     * with its access already set.
     */
    fun createFolder(apiKey: String, fileName: String, parentFileID: String, allowCreate: List<String>,
                     allowRead: List<String>, allowUpdate: List<String>, allowDelete: List<String>)
    fun renameFile(apiKey: String, fileID: String, fileName: String)
    fun changeFileIcon(apiKey: String, iconID: List<String>, category: String)
    fun setFilePermissions(apiKey: String, fileID: String, allowCreate: List<String>,
                           allowRead: List<String>, allowUpdate: List<String>, allowDelete: List<String>)
    fun deleteFiles(apiKey: String, fileID: List<String>)
    /**
     * moveFiles and copyFiles share one signature, including isCopy, so the method chosen decides
     * which status property reports the result.
     */
    fun moveFiles(apiKey: String, fileID: List<String>, targetFolderID: String, isCopy: String)
    fun copyFiles(apiKey: String, fileID: List<String>, targetFolderID: String, isCopy: String)

    /**
     * Each status property answers exactly one write method.
     */
    val deleteStatus: LiveData<Resource<StatusResponse>>
    val moveStatus: LiveData<Resource<StatusResponse>>
    val copyStatus: LiveData<Resource<StatusResponse>>
    val iconStatus: LiveData<Resource<StatusResponse>>
    val permissionsStatus: LiveData<Resource<StatusResponse>>
    val createFolderStatus: LiveData<Resource<StatusResponse>>
    val renameStatus: LiveData<Resource<StatusResponse>>
    val fileSharing: LiveData<Resource<FileSharing>>
    val storageLeft: LiveData<Resource<StorageLeft>>
    val employees: LiveData<Resource<List<Employee>>>
    val fileDetails: LiveData<Resource<FileDetails>>
    val company: LiveData<Resource<Company>>
    val systemFiles: LiveData<Resource<SystemFiles>>

}
