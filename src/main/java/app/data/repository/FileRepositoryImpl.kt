/*
 * Implements FileRepository by turning each request method into one asynchronous Retrofit call on
 * ApiService and writing the outcome into a private SingleLiveEvent, which the matching public
 * property exposes as read-only LiveData. Every callback follows one pattern: a response becomes
 * Resource(response.body()), while a thrown exception or a transport failure becomes
 * Resource(null, message). Nothing is published when a request starts, so an observer keeps the
 * previous value until the callback runs. Each method has its own stream, except fetchFileSharing
 * and fetchSharedFiles, which both write fileSharingLiveData.
 */
package app.data.repository

import androidx.lifecycle.LiveData
import app.ext.ApiService
import app.ext.Resource
import app.ui.widget.SingleLiveEvent
import co.evnero.bossemployee.data.response.Company
import co.evnero.bossemployee.data.response.Employee
import co.evnero.bossemployee.data.response.FileDetails
import co.evnero.bossemployee.data.response.FileSharing
import co.evnero.bossemployee.data.response.StatusResponse
import co.evnero.bossemployee.data.response.StorageLeft
import co.evnero.bossemployee.data.response.SystemFiles
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Holds no state besides the outcome streams; calling a method twice enqueues two requests, and
 * whichever answers last sets the stream's final value.
 */
class FileRepositoryImpl(val apiService: ApiService) : FileRepository {
    /**
     * All seven status streams carry StatusResponse, so a screen watching several must observe
     * each by its own property to know which operation answered.
     */
    private val deleteStatusLiveData = SingleLiveEvent<Resource<StatusResponse>>()
    private val moveStatusLiveData = SingleLiveEvent<Resource<StatusResponse>>()
    private val copyStatusLiveData = SingleLiveEvent<Resource<StatusResponse>>()
    private val iconStatusLiveData = SingleLiveEvent<Resource<StatusResponse>>()
    private val permissionsStatusLiveData = SingleLiveEvent<Resource<StatusResponse>>()
    private val createFolderStatusLiveData = SingleLiveEvent<Resource<StatusResponse>>()
    private val renameStatusLiveData = SingleLiveEvent<Resource<StatusResponse>>()
    /**
     * Written by two methods, so a value here does not say by itself whether it came from
     * getSubFiles or getFiles.
     */
    private val fileSharingLiveData = SingleLiveEvent<Resource<FileSharing>>()
    private val storageLeftLiveData = SingleLiveEvent<Resource<StorageLeft>>()
    /**
     * Data is null rather than an empty list whenever no body was read.
     */
    private val employeesLiveData = SingleLiveEvent<Resource<List<Employee>>>()
    private val fileDetailsLiveData = SingleLiveEvent<Resource<FileDetails>>()
    private val companyLiveData = SingleLiveEvent<Resource<Company>>()
    private val systemFilesLiveData = SingleLiveEvent<Resource<SystemFiles>>()

    /**
     * Forwards the nine flags to getSystemFiles unchanged and in declared order; their values are
     * not checked here.
     */
    override fun fetchSystemFiles(apiKey: String, getClocking: String, getEmployee: String, getAbsence: String, getClaim: String, getBudget: String, getInventory: String, getInvoice: String, getBulletin: String, getTask: String) {
        apiService.getSystemFiles(apiKey, getClocking, getEmployee, getAbsence, getClaim, getBudget, getInventory, getInvoice, getBulletin, getTask)
            .enqueue(object : Callback<SystemFiles> {
                // Retrofit runs this callback on Android's main thread, which is what permits
                // assigning value directly instead of posting it.
                override fun onResponse(call: Call<SystemFiles>, response: Response<SystemFiles>) {
                    try {
                        // Retrofit calls onResponse for HTTP error statuses too and leaves body()
                        // null then, so a server error arrives as a Resource with null data and no
                        // message rather than through onFailure.
                        systemFilesLiveData.value = Resource(response.body())
                    } catch (e: Exception) {
                        // Catches anything thrown while building or setting the Resource and
                        // publishes its localized message instead, so the observer still receives
                        // an outcome.
                        e.printStackTrace()
                        systemFilesLiveData.value = Resource(null, e.localizedMessage)
                    }
                }

                // Reached when no HTTP response was obtained or it could not be converted;
                // localizedMessage can be null, so the error text may be absent.
                override fun onFailure(call: Call<SystemFiles>, t: Throwable) {
                    systemFilesLiveData.value = Resource(null, t.localizedMessage)
                }

            })
    }

    /**
     * Same pattern as fetchSystemFiles, publishing a single Company object.
     */
    override fun loadCompany(apiKey: String) {
        apiService.getCompany(apiKey).enqueue(object : Callback<Company> {
            override fun onResponse(call: Call<Company>, response: Response<Company>) {
                try {
                    companyLiveData.value = Resource(response.body())
                } catch (e: Exception) {
                    e.printStackTrace()
                    companyLiveData.value = Resource(null, e.localizedMessage)
                }
            }

            override fun onFailure(call: Call<Company>, t: Throwable) {
                companyLiveData.value = Resource(null, t.localizedMessage)
            }

        })
    }

    /**
     * Same pattern, publishing one FileDetails object for the account identified by apiKey.
     */
    override fun loadFileDetails(apiKey: String) {
        apiService.getFileDetails(apiKey).enqueue(object : Callback<FileDetails> {
            override fun onResponse(call: Call<FileDetails>, response: Response<FileDetails>) {
                try {
                    fileDetailsLiveData.value = Resource(response.body())
                } catch (e: Exception) {
                    e.printStackTrace()
                    fileDetailsLiveData.value = Resource(null, e.localizedMessage)
                }
            }

            override fun onFailure(call: Call<FileDetails>, t: Throwable) {
                fileDetailsLiveData.value = Resource(null, t.localizedMessage)
            }

        })
    }

    /**
     * Publishes the whole employee list from getAllEmployees in one Resource; no paging or
     * filtering happens here.
     */
    override fun loadEmployees(apiKey: String) {
        apiService.getAllEmployees(apiKey).enqueue(object : Callback<List<Employee>> {
            override fun onResponse(call: Call<List<Employee>>, response: Response<List<Employee>>) {
                try {
                    employeesLiveData.value = Resource(response.body())
                } catch (e: Exception) {
                    e.printStackTrace()
                    employeesLiveData.value = Resource(null, e.localizedMessage)
                }
            }

            override fun onFailure(call: Call<List<Employee>>, t: Throwable) {
                employeesLiveData.value = Resource(null, t.localizedMessage)
            }
        })
    }

    /**
     * The permission lists go to the API exactly as given; empty or duplicate entries are passed
     * through.
     */
    override fun createFolder(apiKey: String, fileName: String, parentFileID: String, allowCreate: List<String>, allowRead: List<String>, allowUpdate: List<String>, allowDelete: List<String>) {
        apiService.createFolder(apiKey, fileName, parentFileID, allowCreate, allowRead, allowUpdate, allowDelete)
            .enqueue(object : Callback<StatusResponse> {
                override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                    try {
                        createFolderStatusLiveData.value = Resource(response.body())
                    } catch (e: Exception) {
                        e.printStackTrace()
                        createFolderStatusLiveData.value = Resource(null, e.localizedMessage)
                    }
                }

                override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                    createFolderStatusLiveData.value = Resource(null, t.localizedMessage)
                }

            })
    }

    /**
     * Only the outcome is published; no listing is refreshed afterwards, so a screen showing the
     * old name must reload it itself.
     */
    override fun renameFile(apiKey: String, fileID: String, fileName: String) {
        apiService.renameFile(apiKey, fileID, fileName).enqueue(object : Callback<StatusResponse> {
            override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                try {
                    renameStatusLiveData.value = Resource(response.body())
                } catch (e: Exception) {
                    e.printStackTrace()
                    renameStatusLiveData.value = Resource(null, e.localizedMessage)
                }
            }

            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                renameStatusLiveData.value = Resource(null, t.localizedMessage)
            }

        })
    }

    /**
     * Sends iconID and category to deleteImages and reports on iconStatusLiveData, which no other
     * method writes.
     */
    override fun changeFileIcon(apiKey: String, iconID: List<String>, category: String) {
        apiService.deleteImages(apiKey, iconID, category).enqueue(object : Callback<StatusResponse> {
            override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                try {
                    iconStatusLiveData.value = Resource(response.body())
                } catch (e: Exception) {
                    e.printStackTrace()
                    iconStatusLiveData.value = Resource(null, e.localizedMessage)
                }
            }

            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                iconStatusLiveData.value = Resource(null, t.localizedMessage)
            }
        })
    }

    /**
     * Targets an existing fileID, whereas createFolder sets the same four lists on a new folder.
     */
    override fun setFilePermissions(apiKey: String, fileID: String, allowCreate: List<String>, allowRead: List<String>, allowUpdate: List<String>, allowDelete: List<String>) {
        apiService.updateFilePermissions(apiKey, fileID, allowCreate, allowRead, allowUpdate, allowDelete)
            .enqueue(object : Callback<StatusResponse> {
                override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                    try {
                        permissionsStatusLiveData.value = Resource(response.body())
                    } catch (e: Exception) {
                        e.printStackTrace()
                        permissionsStatusLiveData.value = Resource(null, e.localizedMessage)
                    }
                }

                override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                    permissionsStatusLiveData.value = Resource(null, t.localizedMessage)
                }
            })
    }

    /**
     * Loads the children of parentFileID into fileSharingLiveData, the same stream
     * fetchSharedFiles writes; if both are in flight, the later response replaces the earlier one.
     */
    override fun fetchFileSharing(apiKey: String, parentFileID: String) {
        apiService.getSubFiles(apiKey, parentFileID).enqueue(object : Callback<FileSharing> {
            override fun onResponse(call: Call<FileSharing>, response: Response<FileSharing>) {
                try {
                    fileSharingLiveData.value = Resource(response.body())
                } catch (e: Exception) {
                    e.printStackTrace()
                    fileSharingLiveData.value = Resource(null, e.localizedMessage)
                }
            }

            override fun onFailure(call: Call<FileSharing>, t: Throwable) {
                fileSharingLiveData.value = Resource(null, t.localizedMessage)
            }

        })
    }

    /**
     * Same pattern, publishing one StorageLeft object.
     */
    override fun loadStorageLeft(apiKey: String) {
        apiService.getStorageLeft(apiKey).enqueue(object : Callback<StorageLeft> {
            override fun onResponse(call: Call<StorageLeft>, response: Response<StorageLeft>) {
                try {
                    storageLeftLiveData.value = Resource(response.body())
                } catch (e: Exception) {
                    e.printStackTrace()
                    storageLeftLiveData.value = Resource(null, e.localizedMessage)
                }
            }

            override fun onFailure(call: Call<StorageLeft>, t: Throwable) {
                storageLeftLiveData.value = Resource(null, t.localizedMessage)
            }

        })
    }

    /**
     * Takes no folder ID and calls getFiles instead of getSubFiles, but publishes into the same
     * fileSharingLiveData as fetchFileSharing.
     */
    override fun fetchSharedFiles(apiKey: String) {
        apiService.getFiles(apiKey).enqueue(object : Callback<FileSharing> {
            override fun onResponse(call: Call<FileSharing>, response: Response<FileSharing>) {
                try {
                    fileSharingLiveData.value = Resource(response.body())
                } catch (e: Exception) {
                    e.printStackTrace()
                    fileSharingLiveData.value = Resource(null, e.localizedMessage)
                }
            }

            override fun onFailure(call: Call<FileSharing>, t: Throwable) {
                fileSharingLiveData.value = Resource(null, t.localizedMessage)
            }
        })
    }


    /**
     * All IDs go out in one request, so the single StatusResponse stands for the whole list;
     * results are not split per file here.
     */
    override fun deleteFiles(apiKey: String, fileID: List<String>) {
        apiService.deleteFile(apiKey, fileID).enqueue(object : Callback<StatusResponse> {
            override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                try {
                    deleteStatusLiveData.value = Resource(response.body())
                } catch (e: Exception) {
                    e.printStackTrace()
                    deleteStatusLiveData.value = Resource(null, e.localizedMessage)
                }
            }

            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                deleteStatusLiveData.value = Resource(null, t.localizedMessage)
            }

        })
    }

    /**
     * isCopy is forwarded unchanged to moveFile, so the caller, not this method's name, decides
     * how the request is flagged.
     */
    override fun moveFiles(apiKey: String, fileID: List<String>, targetFolderID: String, isCopy: String) {
        apiService.moveFile(apiKey, fileID, targetFolderID, isCopy).enqueue(object : Callback<StatusResponse> {
            override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                try {
                    moveStatusLiveData.value = Resource(response.body())
                } catch (e: Exception) {
                    e.printStackTrace()
                    moveStatusLiveData.value = Resource(null, e.localizedMessage)
                }
            }

            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                moveStatusLiveData.value = Resource(null, t.localizedMessage)
            }

        })
    }

    /**
     * Calls moveImages with isCopy as given and reports on copyStatusLiveData, keeping its outcome
     * apart from moveFiles even though the arguments are identical.
     */
    override fun copyFiles(apiKey: String, fileID: List<String>, targetFolderID: String, isCopy: String) {
        apiService.moveImages(apiKey, fileID, targetFolderID, isCopy).enqueue(object : Callback<StatusResponse> {
            override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                try {
                    copyStatusLiveData.value = Resource(response.body())
                } catch (e: Exception) {
                    e.printStackTrace()
                    copyStatusLiveData.value = Resource(null, e.localizedMessage)
                }
            }

            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                copyStatusLiveData.value = Resource(null, t.localizedMessage)
            }

        })
    }

    /**
     * Each property returns its private stream typed as LiveData, whose setValue is not public, so
     * only this class's callbacks can publish outcomes.
     */
    override val deleteStatus: LiveData<Resource<StatusResponse>>
        get() = deleteStatusLiveData
    override val moveStatus: LiveData<Resource<StatusResponse>>
        get() = moveStatusLiveData
    override val copyStatus: LiveData<Resource<StatusResponse>>
        get() = copyStatusLiveData
    override val iconStatus: LiveData<Resource<StatusResponse>>
        get() = iconStatusLiveData
    override val permissionsStatus: LiveData<Resource<StatusResponse>>
        get() = permissionsStatusLiveData
    override val createFolderStatus: LiveData<Resource<StatusResponse>>
        get() = createFolderStatusLiveData
    override val renameStatus: LiveData<Resource<StatusResponse>>
        get() = renameStatusLiveData
    /**
     * Observers of this property receive results from both fetchFileSharing and fetchSharedFiles.
     */
    override val fileSharing: LiveData<Resource<FileSharing>>
        get() = fileSharingLiveData
    override val storageLeft: LiveData<Resource<StorageLeft>>
        get() = storageLeftLiveData
    override val employees: LiveData<Resource<List<Employee>>>
        get() = employeesLiveData
    override val fileDetails: LiveData<Resource<FileDetails>>
        get() = fileDetailsLiveData
    override val company: LiveData<Resource<Company>>
        get() = companyLiveData
    /**
     * Holds the latest fetchSystemFiles outcome, or none until the first callback runs.
     */
    override val systemFiles: LiveData<Resource<SystemFiles>>
        get() = systemFilesLiveData
}
