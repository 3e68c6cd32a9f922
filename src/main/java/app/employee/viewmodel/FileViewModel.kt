/*
 * Forwards file and folder requests to the repository under the stored session token and
 * republishes the repository's live streams as one-shot events for the UI. Construction creates
 * every result event and sets the default sort. It then subscribes for good to each repository
 * stream and to the session's company and employee. The sort method and direction are shared
 * state, read only when a file-sharing or system-files result arrives, so a change applies to
 * results that arrive later. Each request method does nothing while the token is null. A company
 * loaded through refreshFiles is passed to the session and comes back into the company field,
 * which loadCompany needs before it requests employees.
 */
package app.employee.viewmodel

import app.data.repository.FileRepository
import app.ext.Resource
import app.feature.config.AppHelper
import app.prefs.PrefStore
import app.state.session.UserSession
import app.ui.widget.SingleLiveEvent
import co.evnero.bossemployee.data.response.Company
import co.evnero.bossemployee.data.response.Employee
import co.evnero.bossemployee.data.response.FileDetails
import co.evnero.bossemployee.data.response.FileSharing
import co.evnero.bossemployee.data.response.StatusResponse
import co.evnero.bossemployee.data.response.StorageLeft
import co.evnero.bossemployee.data.response.SystemFiles
import co.evnero.bossemployee.data.response.SystemFilesDetails
import co.evnero.bossemployee.helper.enums.SortFileMethod

class FileViewModel(
    private val dataSource: FileRepository,
    private val localStorage: PrefStore,
    private val authModel: UserSession
) : FileActions {

    /**
     * The token is `this` inside apply. The result comes back on the repository's fileDetails
     * stream and is published unchanged to fileDetailsResult.
     */
    override fun syncFiles() {
        sessionId?.apply {
            dataSource.loadFileDetails(this)
        }
    }

    /**
     * The nine module strings go to the repository in the same order. When the response arrives,
     * only its clocking, employee, absence, claim, budget and inventory lists are re-sorted.
     */
    override fun updateModules(
        getClocking: String,
        getEmployee: String,
        getAbsence: String,
        getClaim: String,
        getBudget: String,
        getInventory: String,
        getInvoice: String,
        getBulletin: String,
        getTask: String
    ) {
        sessionId?.apply {
            dataSource.fetchSystemFiles(
                this,
                getClocking,
                getEmployee,
                getAbsence,
                getClaim,
                getBudget,
                getInventory,
                getInvoice,
                getBulletin,
                getTask
            )
        }
    }

    /**
     * The folder's contents arrive on fileSharing, are sorted, and are published to three events
     * at once.
     */
    override fun loadFolder(parentFileID: String) {
        sessionId?.apply {
            dataSource.fetchFileSharing(this, parentFileID)
        }
    }

    /**
     * The outcome arrives on permissionsStatus and is published as updateStatusResult.
     */
    override fun updateFilePermissions(
        fileID: String,
        allowCreate: List<String>,
        allowRead: List<String>,
        allowUpdate: List<String>,
        allowDelete: List<String>
    ) {
        sessionId?.apply {
            dataSource.setFilePermissions(
                this,
                fileID,
                allowCreate,
                allowRead,
                allowUpdate,
                allowDelete
            )
        }
    }

    override fun deleteFiles(fileID: List<String>) {
        sessionId?.apply {
            dataSource.deleteFiles(this, fileID)
        }
    }

    /**
     * isCopy is passed through as given. The outcome arrives on moveStatus and goes to
     * moveStatusResult.
     */
    override fun moveFiles(fileID: List<String>, targetFolderID: String, isCopy: String) {
        sessionId?.apply {
            dataSource.moveFiles(this, fileID, targetFolderID, isCopy)
        }
    }

    /**
     * The sort method is assigned in init, so reading it after construction does not throw.
     */
    private lateinit var sortMethod: SortFileMethod
    private var ascending: Boolean = true
    /**
     * Only stores the choice. Lists already published keep their order until the next file-sharing
     * or system-files result is sorted.
     */
    override fun setSortMethod(sortFileMethod: SortFileMethod) {
        sortMethod = sortFileMethod
    }

    override fun getSortMethod(): SortFileMethod {
        return sortMethod
    }

    override fun isAscending(): Boolean {
        return ascending
    }

    override fun setAscending(ascending: Boolean) {
        this.ascending = ascending
    }

    /**
     * fileSharingResult, sharedFilesResult and shareFilesResult always receive the same value, and
     * so do systemFilesResult and sortedSystemFilesResult.
     */
    override val fileSharingResult: SingleLiveEvent<Resource<FileSharing>?>
    override val fileDetailsResult: SingleLiveEvent<Resource<FileDetails>?>
    private val companyResult: SingleLiveEvent<Resource<Company>?>
    override val systemFilesResult: SingleLiveEvent<Resource<SystemFiles>?>
    override val employeeListResult: SingleLiveEvent<Resource<List<Employee>>?>
    override val storageLeftResult: SingleLiveEvent<Resource<StorageLeft>?>
    override val createStatusResult: SingleLiveEvent<Resource<StatusResponse>?>

    override val updateStatusResult: SingleLiveEvent<Resource<StatusResponse>?>
    override val deleteStatusResult: SingleLiveEvent<Resource<StatusResponse>?>
    override val renameStatusResult: SingleLiveEvent<Resource<StatusResponse>?>
    override val moveStatusResult: SingleLiveEvent<Resource<StatusResponse>?>
    override val copyStatusResult: SingleLiveEvent<Resource<StatusResponse>?>
    override val sharedFilesResult: SingleLiveEvent<Resource<FileSharing>?>
    override val sortedSystemFilesResult: SingleLiveEvent<Resource<SystemFiles>?>
    override val shareFilesResult: SingleLiveEvent<Resource<FileSharing>?>
    override val iconStatusResult: SingleLiveEvent<Resource<StatusResponse>?>

    /**
     * Kept in step with the session by the observers at the end of init.
     */
    override var company: Company? = null
    override var employee: Employee? = null
    /**
     * Read from PrefStore on every access, so a new or cleared token takes effect on the next
     * request.
     */
    override val sessionId: String?
        get() = localStorage.token

    init {
        fileSharingResult = SingleLiveEvent<Resource<FileSharing>?>()
        fileDetailsResult = SingleLiveEvent<Resource<FileDetails>?>()
        companyResult = SingleLiveEvent<Resource<Company>?>()
        systemFilesResult = SingleLiveEvent<Resource<SystemFiles>?>()
        employeeListResult = SingleLiveEvent<Resource<List<Employee>>?>()
        storageLeftResult = SingleLiveEvent<Resource<StorageLeft>?>()
        createStatusResult = SingleLiveEvent<Resource<StatusResponse>?>()
        updateStatusResult = SingleLiveEvent<Resource<StatusResponse>?>()
        deleteStatusResult = SingleLiveEvent<Resource<StatusResponse>?>()
        renameStatusResult = SingleLiveEvent<Resource<StatusResponse>?>()
        moveStatusResult = SingleLiveEvent<Resource<StatusResponse>?>()
        copyStatusResult = SingleLiveEvent<Resource<StatusResponse>?>()
        sharedFilesResult = SingleLiveEvent<Resource<FileSharing>?>()
        sortedSystemFilesResult = SingleLiveEvent<Resource<SystemFiles>?>()
        shareFilesResult = SingleLiveEvent<Resource<FileSharing>?>()
        iconStatusResult = SingleLiveEvent<Resource<StatusResponse>?>()
        // The result events exist before any stream is observed below. With no explicit
        // setting, files are sorted by name, ascending.
        sortMethod = SortFileMethod.NAME

        // The files list is replaced on the response's own data object, so all three events
        // publish the sorted list. A null value makes `it!!` throw; the catch prints it and none
        // of the three events is updated.
        dataSource.fileSharing.observeForever {
            try {
                it!!.data?.run {
                    files?.run {
                        if (isNotEmpty()) {
                            // An empty list is left as it is. A non-empty one is copied into a
                            // mutable list, sorted with the current method and direction, and
                            // written back.
                            files = AppHelper.sortFiles(toMutableList(), sortMethod, ascending)
                        }
                    }
                }

                fileSharingResult.value = it
                sharedFilesResult.value = it
                shareFilesResult.value = it
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        dataSource.fileDetails.observeForever {
            try {
                fileDetailsResult.value = it
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        // companyResult is set first. A non-null result then hands its data to the session, which
        // feeds the company observer below. If data is null, `data!!` throws after the event has
        // already been set.
        dataSource.company.observeForever {
            try {
                companyResult.value = it

                it?.apply { authModel.setCompany(data!!) }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        // Each of the six module lists is sorted on its own with the current settings. A null
        // value throws at `it!!`, so neither event is published.
        dataSource.systemFiles.observeForever {
            try {
                it!!.data?.clocking?.apply {
                    if (isNotEmpty()) {
                        // Inside apply, `this` is the clocking list. The sorted copy replaces it
                        // on the same data object that both events receive.
                        it.data?.clocking = AppHelper.sortFiles(this, sortMethod, ascending)
                    }
                }
                it?.data?.employee?.apply {
                    if (isNotEmpty()) {
                        it.data?.employee = AppHelper.sortFiles(this, sortMethod, ascending)
                    }
                }
                it?.data?.absence?.apply {
                    if (isNotEmpty()) {
                        it.data?.absence = AppHelper.sortFiles(this, sortMethod, ascending)
                    }
                }
                it?.data?.claim?.apply {
                    if (isNotEmpty()) {
                        it.data?.claim = AppHelper.sortFiles(this, sortMethod, ascending)
                    }
                }
                it?.data?.budget?.apply {
                    if (isNotEmpty()) {
                        it.data?.budget = AppHelper.sortFiles(this, sortMethod, ascending)
                    }
                }
                it?.data?.inventory?.apply {
                    if (isNotEmpty()) {
                        it.data?.inventory = AppHelper.sortFiles(this, sortMethod, ascending)
                    }
                }

                // Both events receive the same object.
                systemFilesResult.value = it
                sortedSystemFilesResult.value = it
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        // These repository streams are forwarded to their events without change. The try and catch
        // only print any exception, so a failing setter does not end the subscription.
        dataSource.employees.observeForever {
            try {
                employeeListResult.value = it
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        dataSource.storageLeft.observeForever {
            try {
                storageLeftResult.value = it
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        // The repository's create-folder status feeds createStatusResult.
        dataSource.createFolderStatus.observeForever {
            try {
                createStatusResult.value = it
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        dataSource.permissionsStatus.observeForever {
            try {
                updateStatusResult.value = it
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        dataSource.deleteStatus.observeForever {
            try {
                deleteStatusResult.value = it
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        dataSource.renameStatus.observeForever {
            try {
                renameStatusResult.value = it
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        dataSource.moveStatus.observeForever {
            try {
                moveStatusResult.value = it
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        dataSource.copyStatus.observeForever {
            try {
                copyStatusResult.value = it
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        dataSource.iconStatus.observeForever {
            try {
                iconStatusResult.value = it
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        // The company field follows the session, including companies set by the company observer
        // above. This is what lets loadCompany request employees.
        authModel.getCompany().observeForever {
            try {
                company = it
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        authModel.getEmployee().observeForever {
            try {
                employee = it
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

    }

    /**
     * Sent to the repository's createFolder. The outcome arrives on createFolderStatus and goes to
     * createStatusResult.
     */
    override fun createFile(
        fileName: String,
        parentFileID: String,
        allowCreate: List<String>,
        allowRead: List<String>,
        allowUpdate: List<String>,
        allowDelete: List<String>
    ) {
        sessionId?.apply {
            dataSource.createFolder(
                this,
                fileName,
                parentFileID,
                allowCreate,
                allowRead,
                allowUpdate,
                allowDelete
            )
        }
    }

    /**
     * The outcome arrives on iconStatus and goes to iconStatusResult.
     */
    override fun updateIcons(iconID: List<String>, category: String) {
        sessionId?.apply { dataSource.changeFileIcon(this, iconID, category) }
    }

    override fun renameFile(fileID: String, fileName: String) {
        sessionId?.apply {
            dataSource.renameFile(
                this,
                fileID,
                fileName
            )
        }
    }

    /**
     * The outcome arrives on copyStatus and goes to copyStatusResult.
     */
    override fun copyFiles(fileID: List<String>, targetFolderID: String, isCopy: String) {
        sessionId?.apply {
            dataSource.copyFiles(this, fileID, targetFolderID, isCopy)
        }
    }

    /**
     * Loads the company. Its result reaches the session through the company observer and then sets
     * the company field. The token is read a second time through sessionId.
     */
    override fun refreshFiles() {
        sessionId?.apply {
            dataSource.loadCompany(sessionId!!)
        }
    }

    /**
     * Requests the remaining storage. The answer arrives on storageLeft and is published as
     * storageLeftResult.
     */
    override fun clearSession() {
        sessionId?.apply { dataSource.loadStorageLeft(this) }
    }

    /**
     * Requests the employee list only once a company has been set. Before that the call does
     * nothing.
     */
    override fun loadCompany() {
        sessionId?.apply {
            if (company != null) {
                dataSource.loadEmployees(this)
            }
        }
    }

    /**
     * Requests the shared files with the current token.
     */
    override fun loadStorage() {
        sessionId?.apply {
            dataSource.fetchSharedFiles(
                this
            )
        }
    }
}

/**
 * Sorts one module's system files by the same rules as the shared files. Each entry is sorted
 * through the FileDetails the file list builds from it (a file, never a folder) and comes back as
 * the original entry.
 */
private fun AppHelper.sortFiles(list: List<SystemFilesDetails>, sortFileMethod: SortFileMethod, sortAslByName: Boolean): List<SystemFilesDetails> {
    // A LinkedHashMap keeps the input order for the keys and maps each built FileDetails back to
    // the entry it came from.
    val entries = LinkedHashMap<FileDetails, SystemFilesDetails>()
    list.forEach {
        // Each entry's username and update time fill two pairs of constructor slots, and its size
        // goes last. The remaining slots are null.
        entries[FileDetails(it.iconID, it.iconName, null, "0", null, it.iconPath, it.username, it.updateOn,
            it.username, it.updateOn, null, null, null, null, it.fileSize)] = it
    }
    // The key list holds FileDetails, so this call resolves to AppHelper's own sortFiles and not
    // back to this function. getValue throws NoSuchElementException for any returned item not
    // equal to a stored key. Otherwise each sorted key becomes its original entry again.
    return sortFiles(entries.keys.toMutableList(), sortFileMethod, sortAslByName).map { entries.getValue(it) }
}
