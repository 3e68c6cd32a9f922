/*
 * Lists one folder's contents so the user can pick where the selected files go, in move or copy
 * mode. onStart reads the folder JSON, the selected ids and the copy flag from the arguments and
 * shows the loading view. It then calls onFileDeselected and asks the repository for either that
 * folder (openFolder) or the storage root (loadStorage). The observer set in onActivityCreated
 * hides the loading view and, on success with a known folder, builds a FileSelectAdapter over the
 * returned files.
 */
package app.filesharing.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.ext.Resource
import app.ext.setGone
import app.ext.setVisible
import j.a.a.a.i.filelisteners.OnFileSelectionListener
import app.files.list.FileSelectAdapter
import app.movefile.viewmodel.EmployeeViewModel
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.FileDetails
import com.google.gson.Gson
import kotlinx.android.synthetic.main.fragment_move_file.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class MoveFileFragment : Fragment() {
    /**
     * Folder being browsed; stays null until onStart parses it or reads it from fileDetailsResult,
     * and the adapter is built only while it is set.
     */
    var details: FileDetails? = null
    private var copyMode: Boolean = false
    /**
     * Must be assigned before onStart, which reads it and would otherwise throw
     * UninitializedPropertyAccessException.
     */
    lateinit var listener: OnFileSelectionListener

    val viewModel: EmployeeViewModel by viewModel()
    private var files = ArrayList<FileDetails>()
    private var selectedFileIds = ArrayList<String>()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed; the loading
        // view is hidden on every update, failed or not.
        viewModel.employeeLookup.observe(viewLifecycleOwner, Observer { resource ->
            loadingRl.setGone()
            val context = requireContext()
            // Comparing with true makes a null resource count as a failure.
            val isSuccessful = resource?.handleForGeneralAPI(context) == true
            if (isSuccessful) {
                // The !! calls throw if a successful response has no data or no files list.
                files = ArrayList(resource!!.data!!.files!!)
                details?.let {
                    val employee = viewModel.employee
                    // FolderAccessChecker checks read access, then hands the folder picked in the
                    // list on to the listener
                    val adapter = FileSelectAdapter(context, employee, files, it, selectedFileIds, copyMode, FolderAccessChecker(this@MoveFileFragment))
                    moveFileRv.adapter = adapter
                    // An empty folder (itemCount 0) swaps the list for the empty image; any other
                    // count shows the list.
                    if (moveFileRv.adapter!!.itemCount == 0) {
                        moveFileRv.setGone()
                        emptyImageLayout.setVisible()
                    } else {
                        moveFileRv.setVisible()
                        emptyImageLayout.setGone()
                    }
                }
            }
        })
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_move_file, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()

        // The ids and copy flag are read only when folder JSON is present; otherwise earlier
        // values stay.
        arguments?.let {
            if (it.getString("currentFolderDetails") != null) {
                details = Gson().fromJson(it.getString("currentFolderDetails")
                        , FileDetails::class.java)
                selectedFileIds = it.getStringArrayList("selectedFileId") ?: ArrayList()
                copyMode = it.getBoolean("isCopy")
            }
        }
        loadingRl.setVisible()

        // fileID!! throws if the parsed folder has no id.
        details?.let {
            listener.onFileDeselected(details)
            viewModel.openFolder(it.fileID!!)
        } ?: run {
            // Without folder arguments, the current folder comes from the repository's last
            // fileDetailsResult value, which may be null.
            details = (viewModel.fileRepository.fileDetailsResult.value as Resource<FileDetails?>?)?.data
            listener.onFileDeselected(null)
            // In FileViewModel, loadStorage lists the root folder (getFiles).
            viewModel.fileRepository.loadStorage()
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
