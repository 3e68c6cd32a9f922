/*
 * Shows the permission screen for one shared file. onCreate decodes the file's details from the
 * JSON string extra "fileDetails" and shows the file name under the toolbar title. It then hooks
 * three observers to the view model's lookups and asks the file repository to load the company.
 * The list and index fields are public, so the observers, which are each given this activity, can
 * fill and read the employee names, numbers and chosen indexes.
 */
package co.evnero.bossemployee.module.filesharing

import android.os.Bundle
import app.main2.BaseActivity
import app.filesharing.ui.FileDetailsObserver
import app.filesharing.ui.LoadErrorObserver
import app.filesharing.ui.PermissionsLoadedObserver
import app.movefile.viewmodel.SharedFileViewModel
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.Employee
import co.evnero.bossemployee.data.response.FileDetails
import co.evnero.bossemployee.helper.enums.CrudPermission
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_file_permission.*
import org.koin.androidx.viewmodel.ext.android.getViewModel

class FilePermissionActivity : BaseActivity() {

  companion object {
    const val DEFAULT_INDEX: Int = 0
  }

  /**
   * Assigned in onCreate before the toolbar reads fileName; reading it before that throws
   * UninitializedPropertyAccessException.
   */
  lateinit var fileDetails: FileDetails

  /**
   * Built on first use and takes no lock (LazyThreadSafetyMode.NONE), so it must only be touched
   * from the main thread.
   */
  val permissionViewModel: SharedFileViewModel by lazy(LazyThreadSafetyMode.NONE) {
    getViewModel(clazz = SharedFileViewModel::class)
  }

  var employees = ArrayList<Employee>()
  @JvmField var nameList = ArrayList<String>()
  @JvmField var noList = ArrayList<String>()

  /**
   * Both arrays are lateinit and never assigned in this class, so reading either one before
   * something else sets it throws.
   */
  lateinit var empNameList: Array<String>
  lateinit var empNoList: Array<String>

  @JvmField var selectedNames = ArrayList<String>()
  @JvmField var selectedNos = ArrayList<String>()
  var selectedIndexes = ArrayList<Int>()
  var crudIndexes = ArrayList<Int>()
  var grantedIndexes = ArrayList<Int>()
  var deniedIndexes = ArrayList<Int>()

  override fun onSupportNavigateUp(): Boolean {
    // Closes the screen instead of going to a parent activity; returning true marks the up press
    // as handled.
    finish()
    return true
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    setContentView(R.layout.activity_file_permission)

    fileDetails =
      Gson().fromJson(intent.getStringExtra("fileDetails"), FileDetails::class.java)

    setSupportActionBar(toolbarSubtitleTb)

    // The non-null assertion holds because the toolbar was made the action bar on the line above.
    supportActionBar!!.apply {
      title = getString(R.string.set_permission)
      subtitle = fileDetails.fileName
      setDisplayHomeAsUpEnabled(true)
      setHomeAsUpIndicator(R.drawable.ic_close)
    }

    // All three observers are attached before loadCompany() starts the employee request. LiveData passes them
    // values only while this activity is at least started, and ends with its lifecycle.
    permissionViewModel.sharedLookup.observe(this, PermissionsLoadedObserver(this))
    permissionViewModel.sharedListLookup.observe(this, FileDetailsObserver(this))
    permissionViewModel.infoLookup.observe(this, LoadErrorObserver(this))

    permissionViewModel.fileRepository.loadCompany()
  }

  /**
   * Holds references only: the arrays and the index list passed in are the caller's own objects,
   * not copies.
   */
  class FilePermissionData(
      val listName: Array<String>, val listNo: Array<String>,
      val selectedIndex: java.util.ArrayList<Int>,
      val crudPermission: CrudPermission
  )

  // FilePermissionClickListener looks up the loading overlay through this.
  fun getCachedView(id: Int): android.view.View? = findViewById(id)
}
