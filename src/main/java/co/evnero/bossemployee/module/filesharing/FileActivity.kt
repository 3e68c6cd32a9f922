/*
 * Runs a folder-browsing screen for shared files, with a breadcrumb of opened folders kept in
 * pathStack, a FileListFragment in the fileFl container, and toolbar actions for sorting and
 * multi-select. openFolder pushes a folder onto pathStack and swaps in a fragment for it, while
 * goUpPath and onBackPressed pop entries so the breadcrumb stays in step with the fragment back
 * stack. Picking a file runs through requestFilePick, the permission callback and
 * onActivityResult, and uploadFile posts a file as a multipart request. Read and create rights
 * come from comma-separated employee-number lists on the selected FileDetails, checked against the
 * repository's employee.
 */
package co.evnero.bossemployee.module.filesharing

import app.prefs.PrefStore
import org.koin.android.ext.android.get
import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.LifecycleOwner

import app.main2.BaseActivity
import app.filesharing.ui.AddFileClickListener
import app.filesharing.ui.FileActivityActions
import app.filesharing.ui.FileActivityObserver
import app.filesharing.ui.FileListFragment
import app.filesharing.ui.SortFileDialog
import app.filesharing.ui.StorageLeftObserver
import app.filesharing.ui.UploadResultReceiver
import app.files.list.FilePathAdapter
import j.a.a.a.i.filelisteners.OnFilePositionListener
import j.a.a.a.i.filelisteners.OnSortListener
import app.movefile.viewmodel.FileDetailsViewModel
import app.ext.setVisible

import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.FileDetails
import co.evnero.bossemployee.helper.enums.SortFileMethod

import com.google.gson.Gson

import kotlinx.android.synthetic.main.activity_file.*

import net.gotev.uploadservice.protocols.multipart.MultipartUploadRequest

import org.koin.androidx.viewmodel.ext.android.viewModel

import unnamed.FileActivityClickListener

class FileActivity : BaseActivity() {
    /**
     * Folder the user last chose; uploadFile, isCreateAllowed and the select action read it, and
     * showFileList passes it to the new fragment.
     */
    var selectedFile: FileDetails? = null
    /**
     * These two indexes track breadcrumb depth; goUpPath pops only while they differ, and
     * onBackPressed lowers both by one, so either can drop below zero.
     */
    var currentPathIndex: Int = initialIndex
    var clickedPathIndex: Int = initialIndex
    /**
     * URI returned by the file picker; onActivityResult stores it here and does not start the
     * upload itself.
     */
    var pendingUri: Uri? = null
    lateinit var scaleUpAnim : Animation
    lateinit var scaleDownAnim : Animation
    val viewModel: FileDetailsViewModel by viewModel()
    private val gson = Gson()
    /**
     * Breadcrumb of opened folders, root first; its last entry is the folder that openFolder last
     * showed.
     */
    private val pathStack: ArrayList<FileDetails> = ArrayList()
    private lateinit var pathAdapter: FilePathAdapter
    private lateinit var selectItem : MenuItem
    private lateinit var sortItem : MenuItem
    // The toolbar's sort and select items, usable once onCreateOptionsMenu has run.
    val itemSort: MenuItem get() = sortItem
    val itemSelect: MenuItem get() = selectItem

    fun clearSelectedFileDetails() {
        selectedFile = null
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    /**
     * Builds a new FilePathAdapter over pathStack on every call. Tapping a crumb records its index
     * and calls goUpPath, and scrolling to the last position keeps the newest crumb in view once
     * there are two or more.
     */
    private fun refreshPathAdapter() {
        pathAdapter = FilePathAdapter(this, pathStack, listener = object : OnFilePositionListener {
            override fun onFilePositionChanged(fileDetails: FileDetails, index: Int) {
                clickedPathIndex = index
                goUpPath(this@FileActivity)
            }

        })
        filePathRv.adapter = pathAdapter
        if (pathStack.size > 1) {
            filePathRv.scrollToPosition(pathStack.size - 1)
        }
    }

    companion object {
        private const val initialIndex = 0

        /**
         * The folder is passed to the fragment as JSON under fileDetails. details and the root
         * folder in folderLookup must both be non-null, or the !! throws.
         */
        fun openFolder(activity: FileActivity, details: FileDetails?) {
            activity.pathStack.add(details!!)
            activity.refreshPathAdapter()
            val fragment = FileListFragment().apply {
                listener = FileActivityActions(activity)
                arguments = Bundle().apply {
                    putString("fileDetails", activity.gson.toJson(details))
                }
            }
            val transaction = activity.supportFragmentManager.beginTransaction()
            transaction.replace(R.id.fileFl, fragment)
            // The root folder, with the same fileID as the folderLookup result, gets no back-stack
            // entry, so back from the root has no fragment transaction to undo.
            if (details.fileID != activity.viewModel.folderLookup.value!!.data!!.fileID)
                transaction.addToBackStack(null)
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            transaction.commit()

        }

        /**
         * allowCreate is split on commas and matched exactly: with "12,34" an employeeNo of "34"
         * gives true, but with "12, 34" the piece is " 34" and gives false. Null or empty gives
         * false.
         */
        fun isCreateAllowed(activity: FileActivity): Boolean {
            return if (activity.selectedFile!!.allowCreate.isNullOrEmpty())
                false
            else {
                activity.selectedFile!!.allowCreate!!
                    .split(",")
                    .contains(activity.viewModel.fileRepository.employee!!.employeeNo)
            }
        }

        /**
         * Does nothing when the session id or the selected folder's fileID is null; otherwise
         * UploadResultReceiver, subscribed with the given lifecycle, receives the upload's
         * outcome.
         */
        fun uploadFile(activity: FileActivity, uri: Uri, context: Context, lifecycle: LifecycleOwner) {
            Log.d("CheckFIle","Path")
            val str = uri.toString()
            var writePath: String = ""
            if (str.startsWith("file://"))
                writePath = "/" + str.substring(str.indexOf('s'))
            else
                writePath = uri.toString()
            val apikey = activity.viewModel.fileRepository.sessionId
            if (apikey != null) {
                val fileId = activity.selectedFile?.fileID
                if (fileId != null) {
                    // Posts to the PrefStore base URL plus api/uploadFile, or to a fixed host when
                    // that URL is null; the file goes in the userfile part.
                    val uploadRequest = MultipartUploadRequest(activity, (activity.get<PrefStore>().baseUrl ?: "https://app.fileshare.example/") + "api/uploadFile").run {
                        addFileToUpload(writePath, "userfile")
                        setMethod("POST")
                        addParameter("APIKEY", apikey)
                        addParameter("ParentFileID", fileId)
                        // Uses the text after the last "%2F" in the URI. For
                        // "...Download%2Freport.pdf" this gives "report.pdf".
                        addParameter("FileName",uri.toString().substring(uri.toString().lastIndexOf("%2F")+3))
                        subscribe(context, lifecycle, UploadResultReceiver(apikey, activity, writePath, uri, context, lifecycle))
                    }
                }
            }
        }

        /**
         * Pops one level per call. With currentPathIndex 3 and clickedPathIndex 1, one tap lowers
         * currentPathIndex to 2, drops one crumb and one fragment entry, and stops there.
         */
        fun goUpPath(activity: FileActivity) {
            if (activity.currentPathIndex != activity.clickedPathIndex) {
                activity.currentPathIndex--
                activity.pathStack.removeAt(activity.pathStack.lastIndex)
                activity.pathAdapter.notifyDataSetChanged()
                if (activity.pathStack.size > 1) activity.filePathRv.scrollToPosition(activity.pathStack.size - 1)
                activity.supportFragmentManager.popBackStack()
            }
        }

        /**
         * Replaces the list for selectedFile without a back-stack entry and leaves the breadcrumb
         * untouched; with no selectedFile the fragment gets no arguments.
         */
        fun showFileList(activity: FileActivity) {
            val fragment = FileListFragment().apply {
                listener = FileActivityActions(activity)
                if (activity.selectedFile != null)
                    arguments = Bundle().apply {
                        putString("fileDetails", Gson().toJson(activity.selectedFile))
                    }
            }
            val transaction = activity.supportFragmentManager.beginTransaction()
            transaction.replace(R.id.fileFl, fragment)
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            transaction.commit()
        }
    }

    fun refreshFiles() {
        showFileList(this)
    }

    /**
     * Request code 100 tags the picker result and 200 tags the permission request; after a grant,
     * onRequestPermissionsResult calls this again, which then opens the picker.
     */
    fun requestFilePick() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            val iFile = Intent(Intent.ACTION_GET_CONTENT)
            iFile.type = "*/*"
            iFile.putExtra(Intent.EXTRA_LOCAL_ONLY, true)
            startActivityForResult(iFile, 100)
        } else
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 200)


    }

    /**
     * Only a successful pick with code 100 is handled; a cancelled pick leaves pendingUri
     * unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100 && resultCode == RESULT_OK) {
            pendingUri = data?.data
            viewModel.fileRepository.clearSession()
        }
    }

    /**
     * Pops the breadcrumb before super pops the fragment back stack or finishes; the indexes drop
     * even when pathStack is already empty.
     */
    override fun onBackPressed() {
        currentPathIndex--
        clickedPathIndex--
        if (pathStack.isNotEmpty()) {
            pathStack.removeAt(pathStack.lastIndex)
            refreshPathAdapter()
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_file)
        // Sort is reset to name, ascending, each time the activity is created.
        viewModel.fileRepository.setSortMethod(SortFileMethod.NAME)
        viewModel.fileRepository.setAscending(true)
        scaleUpAnim = AnimationUtils.loadAnimation(this, R.anim.scale_up)
        scaleDownAnim = AnimationUtils.loadAnimation(this, R.anim.scale_down)
        setSupportActionBar(toolbarTb)
        supportActionBar!!.run {
            title = getString(R.string.file_sharing)
            setDisplayHomeAsUpEnabled(true)
        }
        // FileActivityObserver receives the folder result and StorageLeftObserver the details
        // result of the repository loads started below.
        viewModel.folderLookup.observe(this, FileActivityObserver(this))
        viewModel.detailsLookup.observe(this, StorageLeftObserver(this))
        loadingRl.setVisible()
        // In FileViewModel, refreshFiles loads the company, clearSession the storage left and
        // syncFiles the root folder.
        viewModel.fileRepository.refreshFiles()
        viewModel.fileRepository.clearSession()
        viewModel.fileRepository.syncFiles()
        sortLl.setOnClickListener(FileActivityClickListener(0, this))
        newFolderFab.setOnClickListener(AddFileClickListener(this@FileActivity))
        uploadFileFab.setOnClickListener(FileActivityClickListener(1, this))

    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_filesharing, menu)
        // Stores both items for itemSort and itemSelect; menu must be non-null here.
        selectItem = menu!!.findItem(R.id.itemSelect)
        sortItem = menu.findItem(R.id.itemSort)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.itemSort -> {
                // The dialog gets the current sort method's name under sortFile; a change updates
                // the repository and the sortTv label, then rebuilds the list.
                val dialog = SortFileDialog().apply {
                    listener = object : OnSortListener {
                        override fun onSortChanged(sortFileMethod: SortFileMethod) {
                            viewModel.fileRepository.setSortMethod(sortFileMethod)
                            this@FileActivity.sortTv.text = when (sortFileMethod) {
                                SortFileMethod.NAME -> this@FileActivity.getString(R.string.name)
                                SortFileMethod.LAST_MODIFIED -> this@FileActivity.getString(R.string.last_modified)
                                SortFileMethod.TYPE -> this@FileActivity.getString(R.string.type)
                            }
                            showFileList(this@FileActivity)
                        }

                    }
                    arguments = Bundle().apply {
                        putString("sortFile", viewModel.fileRepository.getSortMethod().toString())
                    }
                }
                dialog.show(supportFragmentManager, null)
            }
            R.id.itemSelect -> {
                // With no chosen folder the root from folderLookup is used; if that has no data,
                // an error dialog is shown and the action ends.
                if (selectedFile == null){
                    if (viewModel.folderLookup.value?.data == null) {
                        val dialog = AlertDialog.Builder(this).apply {
                            setTitle(getString(R.string.request_error))
                            setMessage(getString(R.string.retrieving_data_failed_please_refresh))
                            setCancelable(true)
                            setPositiveButton(R.string.close, null)
                            show()
                        }
                        return true
                    } else {
                        selectedFile = viewModel.folderLookup.value!!.data
                    }

                }

                val intent = Intent(this,MultiSelectFileActivity::class.java)
                intent.putExtra("fileDetails", Gson().toJson(selectedFile))

                var readPermission = true

                //Check Permission
                if (selectedFile!!.fileID!!.toInt() <= 0){
                    if (viewModel.fileRepository.company!!.isAllowViewSystemFolder == null || viewModel.fileRepository.company!!.isAllowViewSystemFolder.equals("0"))
                        readPermission = false
                }else{
                    val employeeNo = viewModel.fileRepository.employee!!.employeeNo!!
                    readPermission = if (selectedFile!!.allowRead !=null && selectedFile!!.allowRead!!.split(",").contains(employeeNo))
                        true
                    else
                        false
                }

                // A denial shows this dialog, yet MultiSelectFileActivity is still started, with
                // readPermission false.
                if (!readPermission){
                    val dialog = AlertDialog.Builder(this).apply {
                        setTitle(getString(R.string.access_denied))
                        setMessage(getString(R.string.not_allowed_access_file_by_current_permission))
                        setCancelable(true)
                        setPositiveButton(R.string.close, null)
                        show()
                    }
                }


                intent.putExtra("readPermission", readPermission)
                startActivity(intent)
            }
        }
        // Both handled items still fall through to the superclass.
        return super.onOptionsItemSelected(item)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {

        // Only code 200 is handled; a grant retries the pick, and anything else, including an
        // empty result array, shows the denial dialog.
        if (requestCode == 200)
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                this.requestFilePick()
            } else {
                val dialog = AlertDialog.Builder(this).apply {
                    setTitle(getString(R.string.access_denied))
                    setMessage(getString(R.string.device_storage_is_required_to_pick_file))
                    setCancelable(true)
                    setPositiveButton(R.string.close, null)
                    show()
                }
            }
    }
}
