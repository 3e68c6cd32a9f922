/*
 * Shows details of one file: it reads the file and its containing folder from JSON intent extras,
 * titles the toolbar with the file name, shows the loading overlay and asks the repository to load
 * the company, whose result reaches FileInfoObserver through recentLookup.
 */
package co.evnero.bossemployee.module.filesharing

import android.os.Bundle

import app.main2.BaseActivity
import app.filesharing.ui.FileInfoObserver
import app.movefile.viewmodel.RecentFileViewModel
import app.ext.setVisible

import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.Employee
import co.evnero.bossemployee.data.response.FileDetails

import com.google.gson.Gson

import kotlinx.android.synthetic.main.activity_file_info.*

import org.koin.androidx.viewmodel.ext.android.viewModel

class FileInfoActivity : BaseActivity() {
    lateinit var fileDetails: FileDetails
    var parentFileDetails: FileDetails? = null
    val viewModel: RecentFileViewModel by viewModel()
    /**
     * Starts empty; nothing in this class adds to it.
     */
    var employees = ArrayList<Employee>()

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_file_info)
        // The fileDetails extra is required. If the currentFolder extra is absent, parentFileDetails
        // stays null.
        fileDetails = Gson().fromJson(intent.getStringExtra("fileDetails"), FileDetails::class.java)
        parentFileDetails = Gson().fromJson(intent.getStringExtra("currentFolder"), FileDetails::class.java)
        setSupportActionBar(toolbarTb)
        supportActionBar!!.run {
            title = fileDetails.fileName
            setDisplayHomeAsUpEnabled(true)
            // Replaces the up arrow with a close icon; onSupportNavigateUp just finishes the
            // activity.
            setHomeAsUpIndicator(R.drawable.ic_close)
        }
        // FileInfoObserver receives recentLookup updates for as long as this activity's lifecycle
        // is active.
        viewModel.recentLookup.observe(this, FileInfoObserver(this))
        loadingRl.setVisible()
        viewModel.fileRepository.loadCompany()

    }

    /** AppUiUtils (Java) looks views up through this. */
    fun findCachedViewById(id: Int): android.view.View? = findViewById(id)
}
