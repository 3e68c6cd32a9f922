/*
 * Shows one folder of a shared file store as a list, and checks every open, preview, edit and
 * delete against comma-separated employee lists and a company-wide flag for system folders. The
 * folder arrives as JSON in the arguments. onResume shows the loading overlay and calls
 * refreshFileList, which either builds the module folders locally or asks the view model to load a
 * folder. populateFileList rebuilds the adapter over the shared files list whenever employee data
 * arrives. Item taps run read checks before navigating, previewing or opening, while downloads
 * pass through pendingDownload, a permission request with code 100 and DownloadManager, with one
 * completion receiver held between downloadFile and onDestroyView.
 */
package app.filesharing.ui

import android.Manifest
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ext.setGone
import app.ext.setVisible
import app.feature.config.FeatureConfig
import app.files.list.FileListAdapter
import j.a.a.a.i.filelisteners.OnFileActionListener
import j.a.a.a.i.filelisteners.OnFileItemListener
import app.movefile.viewmodel.EmployeeFileViewModel
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.FileDetails
import co.evnero.bossemployee.module.filesharing.MultiSelectFileActivity
import com.google.gson.Gson
import com.stfalcon.imageviewer.StfalconImageViewer
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.ResponseObserver

/**
 * A host must assign listener and supply a "fileDetails" JSON argument before the fragment
 * resumes, because onResume and the tap handlers use both without checks.
 */
class FileListFragment : Fragment() {

    companion object {
        /**
         * IDs at or below this value count as system folders: "0" is the root and module folders
         * are negative. For them, access depends only on the company's isAllowViewSystemFolder
         * flag and not on per-folder lists.
         */
        const val ROOT_ID: Int = 0
    }

    /*** View Model API */
    val fileViewModel: EmployeeFileViewModel by viewModel()

    /**
     * Receives onFileClicked when a readable folder is tapped, and onFileLongClicked with the
     * current folder on every resume. Because it is lateinit, reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var listener: OnFileActionListener

    /**
     * The folder this fragment lists, decoded in onActivityCreated. Its allowRead, allowUpdate and
     * allowDelete lists are the current-folder half of every permission check, and most methods
     * here dereference it with !!, so it must be set before them.
     */
    var fileDetails: FileDetails? = null
    /**
     * The file waiting to be downloaded. downloadFile consumes and clears it once storage
     * permission is held, and a denied or unrelated permission result also clears it, so a later
     * grant cannot download a stale file.
     */
    var pendingDownload: FileDetails? = null
    /**
     * The completion receiver for DownloadManager, registered on the first download and
     * unregistered in onDestroyView; null means none is registered.
     */
    private var downloadReceiver: DownloadCompleteReceiver? = null

    /**
     * Handed by reference to each new FileListAdapter, so changes made here show up once
     * populateFileList builds the next adapter. Whether it is empty also decides whether the
     * empty-state image or the list is shown.
     */
    var files = ArrayList<FileDetails>()

    /**
     * Replaces the RecyclerView adapter with a new one over files, the current folder and the view
     * model's employee, then toggles the empty state. It needs the view and fileDetails to exist,
     * since it is called from the employeeLookup observer and from refreshFileList.
     */
    fun populateFileList() {
        val fileRv: RecyclerView = requireView().findViewById(R.id.fileRv)
        fileRv.adapter =
                FileListAdapter(requireContext(),
                        this@FileListFragment.fileViewModel.employee,
                        this@FileListFragment.fileDetails!!,
                        this@FileListFragment.files,
                        object : OnFileItemListener {
                            // Opens the multi-select screen for the tapped item. The
                            // readPermission extra is computed by checkReadPermission for the
                            // current folder, not for the tapped item, and that method shows the
                            // access-denied dialog itself whenever it returns false.
                            override fun onFileOpen(fileDetails: FileDetails) {
                                Intent(requireContext(),
                                        MultiSelectFileActivity::class.java).apply {
                                    putExtra("fileDetails", Gson().toJson(fileDetails))
                                    putExtra("readPermission", checkReadPermission())
                                }.run(::startActivity)
                            }

                            // Decides what a tap on an item does. For a folder, both the tapped
                            // folder and the current folder must be readable before the host
                            // navigates. For a file, only the current folder is checked, and the
                            // file is then previewed by its extension. Each denial shows a dialog
                            // and returns early.
                            override fun onFileIconClick(fileDetails: FileDetails,
                                                         imageView: ImageView) {
                                // Directories are marked with the string "1"; any other value,
                                // including null, takes the file branch.
                                when (fileDetails.isDirectory == "1") {
                                    true -> {
                                        // The folder itself must be readable
                                        when (fileDetails.fileID!!.toInt() <= ROOT_ID) {
                                            // A system folder, with ID 0 or below, is readable
                                            // only when the company flag is neither null nor "0";
                                            // a value such as "1" lets it through.
                                            true -> {
                                                if (this@FileListFragment.fileViewModel.company!!
                                                                .isAllowViewSystemFolder == null
                                                        || this@FileListFragment
                                                                    .fileViewModel
                                                                    .company!!
                                                                    .isAllowViewSystemFolder == "0") {
                                                    // Denial dialogs are cancelable and have a single
                                                    // close button that only dismisses them; the return
                                                    // that follows leaves onFileIconClick, so nothing
                                                    // opens.
                                                    AlertDialog.Builder(requireContext()).run {
                                                        setTitle(getString(R.string.access_denied))
                                                        setMessage(getString(R.string.not_allowed_access_folder_by_destination_permission))
                                                        setCancelable(true)
                                                        setPositiveButton(R.string.close, null)
                                                    }.show()
                                                    return
                                                }
                                            }

                                            false -> {
                                                // Ordinary folders are checked against their own
                                                // allowRead list. The employee and its number must
                                                // be present, since !! throws otherwise.
                                                val employeeNo: String = this@FileListFragment
                                                        .fileViewModel
                                                        .employee!!
                                                        .employeeNo!!
                                                // allowRead holds employee numbers separated by
                                                // commas, matched as whole elements: with "12,34",
                                                // employee "34" passes and employee "3" does not. A
                                                // null list makes the ?. chain yield null, which is
                                                // not true, so the tap is denied.
                                                if (fileDetails.allowRead
                                                                ?.split(",")
                                                                ?.contains(employeeNo) != true) {
                                                    AlertDialog.Builder(requireContext()).run {
                                                        setTitle(getString(R.string.access_denied))
                                                        setMessage(getString(R.string.not_allowed_access_folder_by_destination_permission))
                                                        setCancelable(true)
                                                        setPositiveButton(R.string.close, null)
                                                    }.show()
                                                    return
                                                }
                                            }
                                        }

                                        // The current folder must be readable as well
                                        if (this@FileListFragment.fileDetails!!
                                                        .fileID!!.toInt() > ROOT_ID) {
                                            // Checked only when the current folder is not a system
                                            // folder. The message names the current folder rather
                                            // than the tapped one as the reason for the denial.
                                            val currentFile: FileDetails = this@FileListFragment.fileDetails!!
                                            val employeeNo: String = this@FileListFragment
                                                    .fileViewModel
                                                    .employee!!
                                                    .employeeNo!!
                                            if (currentFile.allowRead
                                                            ?.split(",")
                                                            ?.contains(employeeNo) != true) {
                                                AlertDialog.Builder(requireContext()).run {
                                                    setTitle(getString(R.string.access_denied))
                                                    setMessage(getString(R.string.not_allowed_access_folder_by_current_permission))
                                                    setCancelable(true)
                                                    setPositiveButton(R.string.close, null)
                                                }.show()
                                                return
                                            }
                                        }

                                        // Both checks passed; the host handles moving into the
                                        // tapped folder.
                                        listener.onFileClicked(fileDetails)
                                    }

                                    false -> {
                                        // For a file, only the containing folder is checked, with
                                        // the same system-folder and allowRead rules as for
                                        // folders.
                                        when (this@FileListFragment.fileDetails!!
                                                .fileID!!.toInt() <= ROOT_ID) {
                                            true -> {
                                                if (this@FileListFragment.fileViewModel.company!!
                                                                .isAllowViewSystemFolder == null
                                                        || this@FileListFragment
                                                                    .fileViewModel
                                                                    .company!!
                                                                    .isAllowViewSystemFolder == "0") {
                                                    AlertDialog.Builder(requireContext()).run {
                                                        setTitle(getString(R.string.access_denied))
                                                        setMessage(getString(R.string.not_allowed_access_file_by_current_permission))
                                                        setCancelable(true)
                                                        setPositiveButton(R.string.close, null)
                                                    }.show()
                                                    return
                                                }
                                            }

                                            false -> {
                                                val currentFile: FileDetails = this@FileListFragment.fileDetails!!
                                                val employeeNo: String = this@FileListFragment
                                                        .fileViewModel
                                                        .employee!!
                                                        .employeeNo!!
                                                if (currentFile.allowRead
                                                                ?.split(",")
                                                                ?.contains(employeeNo) != true) {
                                                    AlertDialog.Builder(requireContext()).run {
                                                        setTitle(getString(R.string.access_denied))
                                                        setMessage(getString(R.string.not_allowed_access_file_by_current_permission))
                                                        setCancelable(true)
                                                        setPositiveButton(R.string.close, null)
                                                    }.show()
                                                    return
                                                }
                                            }
                                        }

                                        // fileName must be non-null here. Matching is a plain
                                        // suffix test on the whole name.
                                        val fileName: String = fileDetails.fileName!!
                                        // Images open in the in-app viewer. Listed media and
                                        // document types go to any app that handles ACTION_VIEW on
                                        // fullPath, and every other name only gets a toast.
                                        when (arrayOf(".jpg", ".jpeg", ".png", ".gif", ".bmp")
                                                .any { fileName.endsWith(it) }) {
                                            true -> {
                                                // The viewer gets a single image and animates from
                                                // the tapped icon.
                                                StfalconImageViewer.Builder(requireContext(),
                                                        listOf(fileDetails.fullPath),
                                                        ImageLoader(this@FileListFragment))
                                                        .withTransitionFrom(imageView)
                                                        .show()
                                            }

                                            false -> {
                                                val viewableFileName: String = fileDetails.fileName!!
                                                when (arrayOf(".pdf", ".svg", ".mp3", ".wav", ".mp4", ".m4v", "webm")
                                                        .any { viewableFileName.endsWith(it) }) {
                                                    true -> {
                                                        // Only the URI parsed from fullPath is set, with no
                                                        // MIME type, so the system chooses a handler from
                                                        // the URI alone.
                                                        Intent(Intent.ACTION_VIEW).apply {
                                                            data =
                                                                    Uri.parse(fileDetails.fullPath)
                                                        }.run(::startActivity)
                                                    }

                                                    false -> {
                                                        Toast.makeText(requireContext(),
                                                                R.string.unable_to_preview,
                                                                Toast.LENGTH_SHORT).show()
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            // Shows the options sheet for the item. The sheet gets the item as
                            // JSON in its arguments and a FileOptionsHandler bound to this
                            // fragment as its options listener, and it is shown in the parent
                            // fragment manager without a tag.
                            override fun onFileMoreClick(fileDetails: FileDetails) {
                                FileOptionsSheet().apply {
                                    setOnFileOptionsListener(FileOptionsHandler(this@FileListFragment))

                                    arguments = Bundle().apply {
                                        putString("fileDetails", Gson().toJson(fileDetails))
                                    }
                                }.run {
                                    show(this@FileListFragment.parentFragmentManager,
                                            null)
                                }
                            }
                        })

        // After this block exactly one of the empty-state layout and the list is visible,
        // depending on whether files has any entries.
        when (files.isEmpty()) {
            true -> {
                val emptyImageLayout: RelativeLayout =
                        requireView().findViewById(R.id.emptyImageLayout)
                emptyImageLayout.setVisible()

                val fileRv: RecyclerView = requireView().findViewById(R.id.fileRv)
                fileRv.setGone()
            }

            false -> {
                val emptyImageLayout: RelativeLayout =
                        requireView().findViewById(R.id.emptyImageLayout)
                emptyImageLayout.setGone()

                val fileRv: RecyclerView = requireView().findViewById(R.id.fileRv)
                fileRv.setVisible()
            }
        }
    }

    /**
     * Inserts a synthetic folder entry at index and shifts later entries; index must lie between 0
     * and files.size or add throws. fullPath and every permission field stay null, so a tap on
     * such a folder passes the tapped-folder read check only through the system-folder branch,
     * which applies when fileId is "0" or negative.
     */
    fun addFolderItem(fileId: String,
                      folderName: String,
                      parentFileId: String,
                      filePath: String,
                      index: Int) {
        files.add(index,
                FileDetails(fileID = fileId,
                        fileName = folderName,
                        parentFileID = parentFileId,
                        isDirectory = "1",
                        filePath = filePath,
                        fullPath = null,
                        createdBy = null,
                        createdOn = null,
                        updateBy = null,
                        updateOn = null,
                        allowCreate = null,
                        allowRead = null,
                        allowUpdate = null,
                        allowDelete = null,
                        fileSize = null))
    }

    /**
     * Starts loading the contents of the current folder. Only the "0" branch fills files and
     * updates the views itself; the other branches only call the view model or its repository.
     */
    fun refreshFileList() {
        // When the current folder matches the one held in infoLookup, the storage listing is
        // loaded instead of a plain folder. infoLookup must already hold data, because every step
        // of the chain uses !!.
        if (fileDetails!!.fileID == fileViewModel.infoLookup.value.value!!.data!!.fileID) {
            // In FileViewModel, loadStorage lists the root folder (getFiles).
            fileViewModel.fileRepository.loadStorage()
        } else {
            when (fileDetails!!.fileID) {
                // The root folder lists the module folders without a request
                "0" -> {
                    // The root listing is rebuilt from FeatureConfig.moduleTypes on each refresh,
                    // and clearing first keeps entries from being duplicated.
                    files.clear()

                    // withIndex yields 0, 1, 2 and so on, so the modules keep their configured
                    // order. Each child path is the parent path, a slash and the folder name; for
                    // example, "/a" and "B" give "/a/B".
                    for ((index, item) in FeatureConfig.moduleTypes.withIndex()) {
                        addFolderItem(item.fileID,
                                item.folderName,
                                fileDetails!!.fileID!!,
                                "${fileDetails!!.filePath}/${item.folderName}",
                                index)
                    }

                    // No request is made for the root, so the swipe spinner and the loading
                    // overlay shown in onResume are cleared here directly.
                    val refreshFileSrl: SwipeRefreshLayout = requireView().findViewById(R.id.fileRefreshSrl)
                    refreshFileSrl.isRefreshing = false

                    val loadingRl: RelativeLayout = requireView().findViewById(R.id.loadingRl)
                    loadingRl.setGone()

                    // Called after files is filled, so the new adapter sees the module folders.
                    populateFileList()
                }

                else -> {
                    (when (fileDetails!!.fileID!!.toInt() < 0) {
                        // Module folders have negative IDs, each one selects its module flag
                        true -> {
                            // The ID picks which of the nine flags passed to moveFiles is "1":
                            // "-1" sets the first, "-3" the third, and so on up to "-9". Any other
                            // negative ID matches no branch and starts no load.
                            when (fileDetails!!.fileID) {
                                "-1" -> {
                                    this@FileListFragment.fileViewModel.moveFiles("1",
                                            "0",
                                            "0",
                                            "0",
                                            "0",
                                            "0",
                                            "0",
                                            "0",
                                            "0")
                                }

                                "-2" -> {
                                    this@FileListFragment.fileViewModel.moveFiles("0",
                                            "1",
                                            "0",
                                            "0",
                                            "0",
                                            "0",
                                            "0",
                                            "0",
                                            "0")
                                }

                                "-3" -> {
                                    this@FileListFragment.fileViewModel.moveFiles("0",
                                            "0",
                                            "1",
                                            "0",
                                            "0",
                                            "0",
                                            "0",
                                            "0",
                                            "0")
                                }

                                "-4" -> {
                                    this@FileListFragment.fileViewModel.moveFiles("0",
                                            "0",
                                            "0",
                                            "1",
                                            "0",
                                            "0",
                                            "0",
                                            "0",
                                            "0")
                                }

                                "-5" -> {
                                    this@FileListFragment.fileViewModel.moveFiles("0",
                                            "0",
                                            "0",
                                            "0",
                                            "1",
                                            "0",
                                            "0",
                                            "0",
                                            "0")
                                }

                                "-6" -> {
                                    this@FileListFragment.fileViewModel.moveFiles("0",
                                            "0",
                                            "0",
                                            "0",
                                            "0",
                                            "1",
                                            "0",
                                            "0",
                                            "0")
                                }

                                "-7" -> {
                                    this@FileListFragment.fileViewModel.moveFiles("0",
                                            "0",
                                            "0",
                                            "0",
                                            "0",
                                            "0",
                                            "1",
                                            "0",
                                            "0")
                                }

                                "-8" -> {
                                    this@FileListFragment.fileViewModel.moveFiles("0",
                                            "0",
                                            "0",
                                            "0",
                                            "0",
                                            "0",
                                            "0",
                                            "1",
                                            "0")
                                }

                                "-9" -> {
                                    this@FileListFragment.fileViewModel.moveFiles("0",
                                            "0",
                                            "0",
                                            "0",
                                            "0",
                                            "0",
                                            "0",
                                            "0",
                                            "1")
                                }
                            }
                        }

                        // Positive IDs are ordinary folders loaded by ID. toInt requires every ID
                        // to be numeric, as it does throughout this class.
                        false -> {
                            fileViewModel.fileRepository.loadFolder(fileDetails!!.fileID!!)
                        }
                    })
                }
            }
        }
    }

    /**
     * Decodes the current folder from the "fileDetails" argument, wires pull-to-refresh and
     * scrolling, and subscribes to the view model. If the argument is missing, Gson returns null,
     * which leaves fileDetails null for the later !! calls.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val gson = Gson()
        fileDetails = gson.fromJson(arguments?.getString("fileDetails"), FileDetails::class.java)

        val refreshFileSrl: SwipeRefreshLayout = requireView().findViewById(R.id.fileRefreshSrl)
        refreshFileSrl.setOnRefreshListener(RefreshListener(this))

        val fileRv: RecyclerView = requireView().findViewById(R.id.fileRv)
        fileRv.addOnScrollListener(ScrollListener(this))

        // Every observer is tied to viewLifecycleOwner, so it stops when the view is destroyed and
        // is added again when the view is recreated.
        fileViewModel.topLookup.value.observe(viewLifecycleOwner, FileListObserver(this))

        fileViewModel.detailsLookup.value.observe(viewLifecycleOwner,
                FileListObserver2<Any>(this))

        // A module file's delete (updateIcons) answers on companyLookup and reloads the list, as a
        // delete does; the list is rebuilt whenever employeeLookup arrives.
        fileViewModel.companyLookup.value.observe(viewLifecycleOwner, ResponseObserver<Any>(0, this))

        // Each employeeLookup emission rebuilds the adapter, which reads fileViewModel.employee.
        fileViewModel.employeeLookup.value.observe(viewLifecycleOwner,
                Observer {
                    populateFileList()
                })

        // Delete results go to the same observer type, with the same arguments, as companyLookup.
        fileViewModel.fileRepository.deleteStatusResult.observe(viewLifecycleOwner, ResponseObserver<Any>(0, this))
    }

    /**
     * Inflates without attaching, since the fragment manager adds the returned view to the
     * container.
     */
    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_file, container, false)
    }

    /**
     * Runs on every return to the fragment: the host is given the current folder through
     * onFileLongClicked, the loading overlay is shown, and the list is reloaded. The overlay is
     * shown before refreshFileList so that the root branch, which finishes synchronously, can hide
     * it again.
     */
    override fun onResume() {
        super.onResume()
        listener.onFileLongClicked(fileDetails!!)

        val loadingRl: RelativeLayout = requireView().findViewById(R.id.loadingRl)
        loadingRl.setVisible()
        refreshFileList()
    }

    /**
     * Unregisters the download receiver along with the view and clears the field, so the next
     * downloadFile registers a new one; otherwise the receiver would stay registered on the
     * context.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        downloadReceiver?.let { requireContext().unregisterReceiver(it) }
        downloadReceiver = null
    }

    /**
     * Code 100 is the storage request made in downloadFile. When it is granted, downloadFile runs
     * again and now finds the permission held. An empty result array, as when the request is
     * interrupted, counts as a denial.
     */
    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<out String>,
                                            grantResults: IntArray) {
        when (requestCode) {
            100 -> {
                when (grantResults.isNotEmpty()
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    true -> {
                        downloadFile()
                    }

                    false -> {
                        pendingDownload = null

                        AlertDialog.Builder(requireContext()).run {
                            setTitle(getString(R.string.access_denied))
                            setMessage(getString(R.string.device_storage_is_required_to_pick_file))
                            setCancelable(true)
                            setPositiveButton(R.string.close, null)
                        }.show()
                    }
                }
            }

            else -> {
                // Any other request code drops the pending download.
                pendingDownload = null
            }
        }
    }

    /**
     * Downloads pendingDownload to the public Downloads folder once WRITE_EXTERNAL_STORAGE is
     * held. Otherwise it requests that permission and leaves pendingDownload in place for
     * onRequestPermissionsResult. pendingDownload must be set before the call.
     */
    fun downloadFile() {
        when (ContextCompat.checkSelfPermission(this.requireActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            true -> {
                val file: FileDetails = pendingDownload!!
                // Cleared before enqueuing, so a later call cannot queue the same file again.
                pendingDownload = null

                (requireContext().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager).apply {
                    /**
                     * Listener for the receiver of download file
                     */
                    if (downloadReceiver == null) {
                        downloadReceiver = DownloadCompleteReceiver()
                        // Registered on the fragment's context, the same context onDestroyView
                        // unregisters it from.
                        requireContext().registerReceiver(downloadReceiver,
                                IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
                    }

                    // fullPath must parse to an http or https URI, the only schemes
                    // DownloadManager.Request accepts.
                    val uri: Uri = Uri.parse(file.fullPath)

                    /**
                     * Folder where file will be downloaded is hereby created
                     */
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                            .mkdir()

                    // Allowed over mobile data or Wi-Fi but not while roaming. The notification
                    // stays visible during the download and after it completes.
                    enqueue(DownloadManager.Request(uri).apply {
                        setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
                                or DownloadManager.Request.NETWORK_WIFI)
                        setAllowedOverRoaming(false)

                        // The file name is both the notification title and the name the file is
                        // saved under in Downloads.
                        setTitle(file.fileName)

                        /**
                         * Description for the download notification
                         */
                        setDescription(getString(R.string.downloading))
                        val d = file.fileName

                        /**
                         * File name to be used to saved file as in device
                         */
                        setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, d)
                        setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    })
                }
            }

            false -> {
                // Request code 100 ties the answer back to onRequestPermissionsResult.
                requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 100)
            }
        }
    }

    /**
     * Returns null when the employee may delete the given item of the current folder, otherwise
     * the message to show. The item's parentFileID picks the branch: under a system folder only
     * the company flag counts. Elsewhere the current folder's allowDelete list must contain the
     * employee number, and for a folder item its own allowDelete list must contain it too.
     */
    fun checkDeletePermission(fileDetails: FileDetails): String? {
        return when (fileDetails.parentFileID!!.toInt() <= ROOT_ID) {
            true -> {
                if (fileViewModel.company!!.isAllowViewSystemFolder == null
                        || fileViewModel.company!!.isAllowViewSystemFolder == "0") {
                    getString(R.string.not_allowed_delete_file_folder_by_current_permission)
                } else {
                    null
                }
            }

            false -> {
                // A missing or empty list on the current folder denies every item in it before the
                // item itself is looked at.
                when (this@FileListFragment.fileDetails!!.allowDelete.isNullOrEmpty()) {
                    true -> {
                        getString(R.string.not_allowed_delete_file_folder_by_current_permission)
                    }

                    false -> {
                        when (fileDetails.isDirectory == "1") {
                            true -> {
                                when (fileDetails.allowDelete.isNullOrEmpty()) {
                                    true -> {
                                        getString(R.string.not_allowed_delete_folder_by_destination_permission)
                                    }

                                    false -> {
                                        // Worked case: the current folder's allowDelete is "5,7"
                                        // and the item folder's is "7". Employee "7" passes both
                                        // lists and gets null. Employee "5" passes here but fails
                                        // the item's list and gets the destination message.
                                        when (!this@FileListFragment.fileDetails!!
                                                .allowDelete!!.split(",")
                                                .contains(fileViewModel.employee!!.employeeNo)) {
                                            true -> {
                                                getString(R.string.not_allowed_delete_file_folder_by_current_permission)
                                            }

                                            false -> {
                                                when (fileDetails.isDirectory == "1") {
                                                    true -> {
                                                        when (!fileDetails.allowDelete!!
                                                                .split(",")
                                                                .contains(fileViewModel.employee!!.employeeNo)) {
                                                            true -> {
                                                                getString(R.string.not_allowed_delete_folder_by_destination_permission)
                                                            }

                                                            false -> {
                                                                null
                                                            }
                                                        }
                                                    }

                                                    false -> {
                                                        null
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            // Plain files need only the current folder's list.
                            false -> {
                                when (!this@FileListFragment.fileDetails!!.allowDelete!!.split(",")
                                        .contains(fileViewModel.employee!!.employeeNo)) {
                                    true -> {
                                        getString(R.string.not_allowed_delete_file_folder_by_current_permission)
                                    }

                                    false -> {
                                        null
                                    }
                                }
                            }
                        }

                    }
                }
            }
        }
    }

    /**
     * Follows the same decision tree as checkDeletePermission, applied to allowUpdate lists and
     * edit messages; null means editing is allowed.
     */
    fun checkEditPermission(fileDetails: FileDetails): String? {
        return when (fileDetails.parentFileID!!.toInt() <= ROOT_ID) {
            true -> {
                when (fileViewModel.company!!.isAllowViewSystemFolder == null
                        || fileViewModel.company!!.isAllowViewSystemFolder == "0") {
                    true -> {
                        getString(R.string.not_allowed_edit_file_folder_by_current_permission)
                    }

                    false -> {
                        null
                    }
                }
            }

            false -> {
                // A missing or empty allowUpdate on the current folder denies editing any item in
                // it.
                when (this@FileListFragment.fileDetails!!.allowUpdate.isNullOrEmpty()) {
                    true -> {
                        getString(R.string.not_allowed_edit_file_folder_by_current_permission)
                    }

                    false -> {
                        when (fileDetails.isDirectory == "1") {
                            true -> {
                                when (fileDetails.allowUpdate.isNullOrEmpty()) {
                                    true -> {
                                        getString(R.string.not_allowed_edit_folder_by_destination_permission)
                                    }

                                    false -> {
                                        when (!this@FileListFragment.fileDetails!!
                                                .allowUpdate!!.split(",")
                                                .contains(fileViewModel.employee!!.employeeNo)) {
                                            true -> {
                                                getString(R.string.not_allowed_edit_file_folder_by_current_permission)
                                            }

                                            false -> {
                                                when (fileDetails.isDirectory == "1") {
                                                    true -> {
                                                        when (!fileDetails.allowUpdate!!
                                                                .split(",")
                                                                .contains(fileViewModel.employee!!.employeeNo)) {
                                                            true -> {
                                                                getString(R.string.not_allowed_edit_folder_by_destination_permission)
                                                            }

                                                            false -> {
                                                                null
                                                            }
                                                        }
                                                    }

                                                    false -> {
                                                        null
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            false -> {
                                // For a file, a current-folder allowUpdate of "2,9" with employee
                                // "9" gives null, while employee "4" gives the current-permission
                                // message.
                                when (!this@FileListFragment.fileDetails!!.allowUpdate!!.split(",")
                                        .contains(fileViewModel.employee!!.employeeNo)) {
                                    true -> {
                                        getString(R.string.not_allowed_edit_file_folder_by_current_permission)
                                    }

                                    false -> {
                                        null
                                    }
                                }
                            }
                        }

                    }
                }
            }
        }
    }

    /**
     * Reports whether the current folder, not any single item, is readable, using the same
     * system-folder and allowRead rules as onFileIconClick. On false it also shows the
     * access-denied dialog, so each call that denies access puts a dialog on screen.
     */
    fun checkReadPermission(): Boolean {
        return when (fileDetails!!.fileID!!.toInt() <= ROOT_ID) {
            true -> {
                when (fileViewModel.company!!.isAllowViewSystemFolder == null
                        || fileViewModel.company!!.isAllowViewSystemFolder == "0") {
                    true -> {
                        AlertDialog.Builder(requireContext()).run {
                            setTitle(getString(R.string.access_denied))
                            setMessage(getString(R.string.not_allowed_access_file_by_current_permission))
                            setCancelable(true)
                            setPositiveButton(R.string.close, null)
                        }.show()

                        false
                    }

                    false -> {
                        true
                    }
                }
            }

            false -> {
                val currentFile: FileDetails = fileDetails!!
                // The employee number must be present here, because !! throws otherwise.
                val employeeNo: String = fileViewModel.employee!!.employeeNo!!
                when (currentFile.allowRead?.split(",")?.contains(employeeNo) != true) {
                    true -> {
                        AlertDialog.Builder(requireContext()).run {
                            setTitle(getString(R.string.access_denied))
                            setMessage(getString(R.string.not_allowed_access_file_by_current_permission))
                            setCancelable(true)
                            setPositiveButton(R.string.close, null)
                        }.show()

                        false
                    }

                    false -> {
                        true
                    }
                }
            }
        }
    }

    // ResponseObserver looks up the loading overlay through this.
    fun findCachedView(id: Int): View? = view?.findViewById(id)
}
