/*
 * Opens a folder-browsing screen for copying or moving the selected files. onCreate reads the copy
 * flag, the file IDs and the system-file flag from the intent, then sets up the toolbar. It
 * attaches MoveFileResultObserver to the view model's folders and files and wires the paste and
 * cancel buttons. showMoveFragment stacks a MoveFileFragment for currentFolder. currentFolder and
 * selectedFileIds are public, so the listeners given this activity can change them before the next
 * call.
 */
package co.evnero.bossemployee.module.filesharing

import android.os.Bundle
import androidx.fragment.app.FragmentTransaction
import app.main2.BaseActivity
import app.filesharing.ui.CloseActivityClick
import app.filesharing.ui.CopyMoveConfirmClick
import app.filesharing.ui.MoveFileFolderListener
import app.filesharing.ui.MoveFileFragment
import app.movefile.viewmodel.FolderViewModel
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.FileDetails
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_move_file.*
import org.koin.androidx.viewmodel.ext.android.getViewModel
import unnamed.MoveFileResultObserver

class MoveFileActivity : BaseActivity() {

  /**
   * While this is null, showMoveFragment passes the JSON text null as the folder and keeps that
   * fragment off the back stack.
   */
  var currentFolder: FileDetails? = null
  var isCopy = false
  var systemFile = false

  var selectedFileIds = ArrayList<String>()

  val moveFileViewModel by lazy(LazyThreadSafetyMode.NONE) {
    getViewModel(clazz = FolderViewModel::class)
  }

  override fun onSupportNavigateUp(): Boolean {
    finish()
    return true
  }

  /**
   * Each call adds a new fragment on top of the last one in moveFileFl instead of replacing it.
   * Only non-null folders go on the back stack, so Back steps out of a subfolder to its parent,
   * while the first fragment stays put.
   */
  fun showMoveFragment() {
    val fragment = MoveFileFragment()
    val bundle = Bundle().apply {
      putString("currentFolderDetails", Gson().toJson(currentFolder))
      putStringArrayList("selectedFileId", selectedFileIds)
      putBoolean("isCopy", isCopy)
    }
    fragment.arguments = bundle

    // The listener is a plain field that the fragment framework does not save, so onCreate sets it
    // again after recreation.
    fragment.listener = MoveFileFolderListener(this)

    supportFragmentManager.beginTransaction()
        .apply {
          add(R.id.moveFileFl, fragment)
          setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
          if (currentFolder != null) {
            addToBackStack(null)
          }
        }
        .commit()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    setContentView(R.layout.activity_move_file)

    isCopy = intent.getBooleanExtra("isCopy", false)
    // This key differs from the "selectedFileId" argument written in showMoveFragment; a missing
    // extra gives an empty list.
    selectedFileIds = intent.getStringArrayListExtra("selectedFileID") ?: ArrayList()
    systemFile = intent.getBooleanExtra("isSystemFile", false)

    setSupportActionBar(toolbarSubtitleTb)

    supportActionBar!!.apply {
      title = getString(R.string.select_destination)
      subtitle = getString(R.string.home)
      setDisplayHomeAsUpEnabled(true)
      setHomeAsUpIndicator(R.drawable.ic_close)
    }

    // The first argument, 0 here and 1 for files, is the only thing that tells the two observers
    // apart.
    moveFileViewModel.folders.observe(this, MoveFileResultObserver<Any>(0, this))
    moveFileViewModel.files.observe(this, MoveFileResultObserver<Any>(1, this))

    pasteFileBt.setOnClickListener(CopyMoveConfirmClick(this))
    cancelBt.setOnClickListener(CloseActivityClick(this))

    // After recreation the FragmentManager restores the fragments itself, so adding one here would
    // stack a duplicate; only the lost listeners are put back.
    if (savedInstanceState == null) {
      showMoveFragment()
    } else {
      supportFragmentManager.fragments.filterIsInstance<MoveFileFragment>()
          .forEach { it.listener = MoveFileFolderListener(this) }
    }
  }

  // MoveFileResultObserver looks up the loading overlay through this.
  fun getCachedView(id: Int): android.view.View? = findViewById(id)
}
