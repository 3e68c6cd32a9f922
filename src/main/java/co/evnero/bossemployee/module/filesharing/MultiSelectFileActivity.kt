/*
 * Shows the files of one folder as a list where several can be checked, then copies, moves,
 * downloads or deletes the checked ones. The folder arrives as JSON in the launching intent, and
 * onCreate asks the view model to load it: the nine-flag moveFiles call for a negative folder ID,
 * loadFolder otherwise. Observers on the view model's LiveData end the activity when either lookup
 * emits. Selection changes reported by the adapter drive the subtitle count and which menu items
 * are enabled. Downloads start in a coroutine after a storage permission check, and the completion
 * receiver finishes the activity once pendingDownloadIds is empty.
 */
package co.evnero.bossemployee.module.filesharing

import android.Manifest
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.feature.config.DualActionListener
import app.main2.BaseActivity
import app.filesharing.ui.doDownloadCoroutine
import app.filesharing.ui.hasFailed
import app.filesharing.ui.MultiSelectFileObserver
import app.filesharing.ui.MultiSelectFilesObserver
import app.files.list.FileListAdapter2
import j.a.a.a.i.filelisteners.OnSelectionChangedListener
import app.movefile.viewmodel.FileMoveViewModel
import app.ext.setGone
import app.ext.setVisible
import app.ext.toast as showToastResource
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.FileDetails
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_multi_select_file.*
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class MultiSelectFileActivity : BaseActivity() {

  /**
   * Injected by Koin on first access; its fileRepository supplies the current role and does the
   * load, delete and icon updates.
   */
  val fileViewModel: FileMoveViewModel by viewModel()

  private lateinit var adapter: FileListAdapter2
  var files: ArrayList<FileDetails> = arrayListOf()
  /**
   * Replaced by the list the adapter reports on each selection change; copy, move, download and
   * delete all read it.
   */
  private var selectedFileIds: ArrayList<String> = arrayListOf()

  /**
   * Assigned in onCreateOptionsMenu; touching these earlier throws, so selection callbacks need
   * the menu to exist first.
   */
  private lateinit var itemMove: MenuItem
  private lateinit var itemCopy: MenuItem
  private lateinit var itemDownload: MenuItem
  private lateinit var itemDelete: MenuItem

  lateinit var currentFolderDetails: FileDetails
  /**
   * True when the folder ID is zero or negative; passed on to MoveFileActivity.
   */
  private var isSystemFile = false

  var downloadManager: DownloadManager? = null
  var downloadId: Long? = null
  private val downloadList: MutableList<FileDetails> = mutableListOf()
  /**
   * IDs of downloads still running; the receiver removes finished ones and ends the activity when
   * the list is empty.
   */
  var pendingDownloadIds: MutableList<Long> = mutableListOf()
  /**
   * Read from the intent; while false, the download item is never enabled.
   */
  private var readPermission = false

  companion object {
    /**
     * Serves both as the number 0 for the system-folder test and, as the string "0", in view model
     * calls and the first subtitle.
     */
    const val DEFAULT_ZERO = 0
  }

  override fun onSupportNavigateUp(): Boolean {
    finish()
    return true
  }

  fun updateFileList() {
    // Builds a fresh adapter on every call from files, the current folder and the present
    // selection, so checked items survive a refresh; currentFolderDetails must already be set by
    // onCreate.
    val currentRole = fileViewModel.fileRepository.employee
    adapter = FileListAdapter2(this,
        files,
        currentFolderDetails,
        selectedFileIds,
        currentRole,
        object : OnSelectionChangedListener {
          override fun onSelectionChanged(selectedFiles: java.util.ArrayList<String>) {
            selectedFileIds = selectedFiles

            // Example: two IDs give a subtitle of "2" followed by the localized word for selected,
            // and enable the items.
            supportActionBar!!.subtitle =
                "${selectedFileIds.size} ${getString(R.string.selected)}"
            itemMove.isEnabled = selectedFileIds.size > 0
            itemCopy.isEnabled = selectedFileIds.size > 0
            // Download stays disabled from onCreateOptionsMenu when the intent did not grant
            // readPermission.
            if (readPermission) {
              itemDownload.isEnabled = selectedFileIds.size > 0
            }
            itemDelete.isEnabled = selectedFileIds.size > 0
          }
        })
    multiSelectFileRv.adapter = adapter
    //showing the empty placeholder when there are no files
    if (adapter.itemCount == 0) {
      multiSelectFileRv.setGone()
      emptyImageLayout.setVisible()
    } else {
      multiSelectFileRv.setVisible()
      emptyImageLayout.setGone()
    }
  }

  /**
   * With write permission held, this downloads downloadList; otherwise it asks for the permission
   * with request code 200, and the answer arrives in onRequestPermissionsResult.
   */
  suspend fun getExternalStoragePermission() {
    if (ContextCompat.checkSelfPermission(this,
            Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
            PackageManager.PERMISSION_GRANTED) {
      val file = downloadList


      val parent =
        android.os.Environment.getExternalStoragePublicDirectory(
            android.os.Environment.DIRECTORY_DOWNLOADS)
      // mkdir creates only this one directory and returns false if it already exists; the result
      // is ignored.
      parent.mkdir()

      // Cleared before the new batch so IDs from an earlier batch cannot keep the receiver from
      // finishing.
      pendingDownloadIds.clear()
      // coroutineScope suspends until doDownloadCoroutine and anything it launches in that scope
      // complete.
      coroutineScope { doDownloadCoroutine(this, this@MultiSelectFileActivity, file) }

    } else {
      ActivityCompat.requestPermissions(this,
          arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
          200)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_multi_select_file)

    // Registered first so no completion is missed; onDestroy unregisters the same receiver.
    registerReceiver(downloadReceiver, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
    downloadManager = getSystemService(DOWNLOAD_SERVICE) as DownloadManager

    currentFolderDetails =
      Gson().fromJson(intent.getStringExtra("fileDetails"), FileDetails::class.java)

    readPermission = intent.getBooleanExtra("readPermission", false)

    setSupportActionBar(toolbarSubtitleTb)
    supportActionBar?.run {
      setTitle(getString(R.string.file))
      setSubtitle("$DEFAULT_ZERO ${getString(R.string.selected)}")
      setDisplayHomeAsUpEnabled(true)
      setHomeAsUpIndicator(R.drawable.ic_close)
    }

    // The two lookup observers below react to any emission by hiding the spinner and finishing the
    // activity.
    fileViewModel.repositoryRequests.value.observe(this, MultiSelectFilesObserver<Any?>(this))
    fileViewModel.repositoryWrites.value.observe(this, MultiSelectFileObserver<Any?>(this))
    fileViewModel.requestsLookup.value.observe(this, Observer {
      loadingRl.setGone()
      finish()
    })
    fileViewModel.writesLookup.value.observe(this, Observer {
      loadingRl.setGone()
      finish()
    })

    loadingRl.setVisible()
    //checking for system files and folder
    if (currentFolderDetails.fileID!!.toInt() <= DEFAULT_ZERO.toString().toInt()) {
      isSystemFile = true
      // Each ID from "-1" to "-9" puts "1" in the matching one of the nine arguments and "0" in
      // the rest; for "-3", only the third argument is "1".
      when (currentFolderDetails.fileID!!) {
        "-1" -> {
          fileViewModel.moveFiles("1",
              "0",
              "0",
              "0",
              DEFAULT_ZERO.toString(),
              DEFAULT_ZERO.toString(),
              DEFAULT_ZERO.toString(),
              DEFAULT_ZERO.toString(),
              DEFAULT_ZERO.toString())
        }
        "-2" -> {
          fileViewModel.moveFiles(DEFAULT_ZERO.toString(),
              "1",
              "0",
              "0",
              "0",
              DEFAULT_ZERO.toString(),
              DEFAULT_ZERO.toString(),
              DEFAULT_ZERO.toString(),
              DEFAULT_ZERO.toString())
        }
        "-3" -> {
          fileViewModel.moveFiles(DEFAULT_ZERO.toString(),
              "0",
              "1",
              "0",
              "0",
              "0",
              DEFAULT_ZERO.toString(),
              DEFAULT_ZERO.toString(),
              DEFAULT_ZERO.toString())
        }
        "-4" -> {
          fileViewModel.moveFiles(DEFAULT_ZERO.toString(),
              "0",
              "0",
              "1",
              "0",
              "0",
              "0",
              DEFAULT_ZERO.toString(),
              DEFAULT_ZERO.toString())
        }
        "-5" -> {
          fileViewModel.moveFiles(DEFAULT_ZERO.toString(),
              "0",
              "0",
              "0",
              "1",
              "0",
              "0",
              "0",
              DEFAULT_ZERO.toString())
        }
        "-6" -> {
          fileViewModel.moveFiles(DEFAULT_ZERO.toString(),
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
          fileViewModel.moveFiles(DEFAULT_ZERO.toString(),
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
          fileViewModel.moveFiles(DEFAULT_ZERO.toString(),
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
          fileViewModel.moveFiles(DEFAULT_ZERO.toString(),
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
    } else {
      isSystemFile = false
      // A positive ID is loaded as an ordinary folder.
      fileViewModel.fileRepository.loadFolder(currentFolderDetails.fileID!!)
    }

  }

  override fun onCreateOptionsMenu(menu: Menu?): Boolean {
    menuInflater.inflate(R.menu.menu_filesharing_multiselect, menu)
    itemMove = menu!!.findItem(R.id.itemMove)
    itemCopy = menu.findItem(R.id.itemCopy)
    itemDownload = menu.findItem(R.id.itemDownload)
    itemDelete = menu.findItem(R.id.itemDelete)

    // Every action starts disabled; only a selection change enables them.
    itemMove.isEnabled = false
    itemCopy.isEnabled = false
    itemDownload.isEnabled = false
    itemDelete.isEnabled = false

    return super.onCreateOptionsMenu(menu)
  }

  var downloadReceiver: BroadcastReceiver? = object : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
      // -1 is the default when the intent has no ID extra, so id is null only when the intent
      // itself is null.
      val id: Long? = intent?.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
      // Every download-complete broadcast reaches this receiver. One whose ID is not pending
      // changes nothing, yet if the list is already empty, the activity still finishes.
      Log.e("IN", "$id")
      // Downloads are added from background coroutines, so removal shares their lock.
      val noneLeft = synchronized(pendingDownloadIds) { pendingDownloadIds.remove(id); pendingDownloadIds.isEmpty() }
      // The download named in the intent counts as failed when it is known and did not succeed.
      val failed = id != null && downloadManager?.hasFailed(id) == true
      // finish() happens only when no pending IDs are left after removing this one; the success
      // toast is skipped when this download failed.
      if (noneLeft) {
        if (!failed) showToastResource(R.string.download_success)
        finish()
      }
    }
  }

  override fun onDestroy() {
    // The receiver is nullable, so unregistering is skipped if it has been set to null.
    downloadReceiver?.also { unregisterReceiver(it) }
    super.onDestroy()
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    when (item.itemId) {
      R.id.itemSelectAll -> {
        with(adapter) {
          // Toggle: with 3 of 5 selected, all 5 IDs become selected; with 5 of 5, the selection is
          // cleared.
          if (selectedFileIds.size < files.size) {
            selectedFileIds.clear()
            files.forEach {
              selectedFileIds.add(it.fileID!!)
            }
          } else {
            selectedFileIds.clear()
          }
          // Passes the new selection to listener, then redraws every row.
          listener.onSelectionChanged(selectedFileIds)
        }
        adapter.notifyDataSetChanged()
      }
      R.id.itemCopy -> {
        // Copy and move differ only in isCopy; this activity finishes before the next one starts,
        // so Back does not return here.
        val intent = Intent(this, MoveFileActivity::class.java).apply {
          putExtra("isCopy", true)
          putExtra("selectedFileID", selectedFileIds)
          putExtra("isSystemFile", isSystemFile)
        }
        finish()
        startActivity(intent)
      }
      R.id.itemMove -> {
        val intent = Intent(this, MoveFileActivity::class.java).apply {
          putExtra("isCopy", false)
          putExtra("selectedFileID", selectedFileIds)
          putExtra("isSystemFile", isSystemFile)
        }
        finish()
        startActivity(intent)
      }
      R.id.itemDownload -> {
        downloadList.clear()
        // Only selected entries whose isDirectory is not "1" are queued; selecting one folder and
        // one file queues just the file.
        for (id in selectedFileIds) {
          files.forEach { x ->
            if (x.fileID == id && x.isDirectory != "1") {
              downloadList.add(x)
            }
          }
        }
        if (downloadList.isEmpty()) {
          showToastResource(R.string.nothing_files_downloaded)
          // Returning false skips the super call. The other branch starts the download on a
          // background thread through GlobalScope.
          return false
        } else {
          GlobalScope.launch {
            getExternalStoragePermission()
          }
        }
      }
      R.id.itemDelete -> {
        // The Yes button below calls onNegative, which performs the delete; No calls onPositive,
        // which does nothing.
        val dualActionListener = object : DualActionListener {
          override fun onNegative() {
            loadingRl.setVisible()
            // Negative folder IDs go to updateIcons with the ID made positive, so "-4"
            // becomes "4". A folder ID of 0 falls through to deleteFiles.
            if (currentFolderDetails.fileID!!.toInt() < DEFAULT_ZERO.toString().toInt()) {
              val folderId = selectedFileIds
              val fileId =
                Math.abs(currentFolderDetails.fileID!!.toInt()).toString()
              fileViewModel.fileRepository.updateIcons(folderId, fileId)
            } else {
              val list = selectedFileIds
              // The selected IDs are handed to the repository for deletion.
              fileViewModel.fileRepository.deleteFiles(list)
            }
          }

          override fun onPositive() {
          }
        }
        val title = R.string.are_you_sure_you_want_to_delete_these_files
        val message = R.string.this_action_cannot_be_undone
        val alertBuilder = AlertDialog.Builder(this).run {
          setTitle(getString(title))
          setMessage(getString(message))
          // Not cancelable, so the dialog closes only through Yes or No.
          setCancelable(false)
        }
        alertBuilder.setPositiveButton(getString(R.string.yes)) { dialog, _ ->
          dialog.dismiss()
          dualActionListener.onNegative()
        }
        alertBuilder.setNegativeButton(getString(R.string.no)) { dialog, _ ->
          dialog.dismiss()
          dualActionListener.onPositive()
        }
        alertBuilder.create().show()
      }
    }
    // Every branch except the empty-download case ends here.
    return super.onOptionsItemSelected(item)
  }

  override fun onRequestPermissionsResult(requestCode: Int,
      permissions: Array<out String>,
      grantResults: IntArray) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    when (requestCode) {
      200 -> {
        // Granted: the retry now takes the granted branch and downloads the downloadList built
        // when Download was chosen.
        if ((grantResults.isNotEmpty()) &&
            (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
          // Permission is granted, now you can perform your action
          GlobalScope.launch {
            getExternalStoragePermission()
          }
        } else {
          // Permission is denied, display a message or take appropriate action
          val alertBuilder = AlertDialog.Builder(this).run {
            setTitle(getString(R.string.access_denied))
            setMessage(getString(R.string.device_storage_is_required_to_pick_file))
            setCancelable(true)
          }
          alertBuilder.setPositiveButton(R.string.close, null)
          alertBuilder.create().show()
        }
      }
    }
  }
}
