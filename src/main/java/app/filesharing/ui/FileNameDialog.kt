/*
 * Shows a single text-input dialog that either renames a file or creates a folder, depending on
 * which JSON-encoded FileDetails argument the fragment was given. Pressing Save checks the name
 * for emptiness and forbidden characters. A valid name is then sent to the view model's file
 * repository while a loading overlay is shown. Results come back through the view model's
 * folderLookup and fileLookup streams: success closes the dialog and calls onRefreshListener, and
 * an error shows a warning.
 */
package app.filesharing.ui

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import j.a.a.a.i.filelisteners.OnRefreshListener
import app.movefile.viewmodel.FileListViewModel
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.FileDetails
import com.google.gson.Gson
import com.xw.repo.XEditText
import org.koin.androidx.viewmodel.ext.android.viewModel

class FileNameDialog : DialogFragment() {


    private lateinit var inputDialog: Dialog
    private lateinit var positiveButton: Button
    private lateinit var inputXet: XEditText
    lateinit var inputWarningTv: TextView
    lateinit var loadingRl: View
    private var fileDetails: FileDetails? = null
    private var currentFolderDetails: FileDetails? = null
    /**
     * The caller must assign this before a successful result arrives; because it is lateinit, a
     * success while it is unset throws UninitializedPropertyAccessException.
     */
    lateinit var onRefreshListener: OnRefreshListener
    private val viewModel: FileListViewModel by viewModel()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())

        if (arguments?.getString("fileDetails") != null) {
            fileDetails = Gson().fromJson(arguments?.getString("fileDetails"), FileDetails::class.java)
            builder.setTitle(R.string.rename)
        }

        // When both arguments are present, this title wins and Save runs both the rename and the
        // folder creation.
        if (arguments?.getString("currentFolderDetails") != null) {
            currentFolderDetails = Gson().fromJson(arguments?.getString("currentFolderDetails"), FileDetails::class.java)
            builder.setTitle(R.string.new_folder)
        }

        val view = requireActivity().layoutInflater.inflate(R.layout.dialog_standard_input, null)
        inputXet = view.findViewById(R.id.inputXet)
        inputWarningTv = view.findViewById(R.id.inputWarningTv)
        loadingRl = view.findViewById(R.id.loadingRl)

        if (fileDetails != null) {
            inputXet.setText(fileDetails!!.fileName)
        }

        builder.setView(view)
        // Passing null still creates the button. The real handler is attached in the show
        // listener, so a click with invalid input no longer dismisses the dialog as AlertDialog's
        // default handling would.
        builder.setPositiveButton(R.string.save, null)
        builder.setNegativeButton(R.string.cancel, null)

        inputDialog = builder.create()
        inputDialog.setOnShowListener {
            // getButton only returns the button once the dialog has been shown, which is why it is
            // looked up inside the show listener.
            positiveButton = (inputDialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE)

            positiveButton.setOnClickListener {
                val inputText = inputXet.textTrimmed
                if (inputText.isNotEmpty()) {
                    // Any one of these characters rejects the name. For example, "a/b" matches "/"
                    // and shows the warning with the full character list appended, and nothing is
                    // sent to the repository.
                    val forbiddenCharacters = arrayOf("\\", "/", ":", "*", "?", "\"", "<", ">", "|")
                    for (index in forbiddenCharacters) {
                        if (inputText.contains(index)) {
                            inputWarningTv.text =
                                getString(R.string.a_file_name_cant_contain_any_of_the_following_characters) + "\\ / : * ? \" < > |"
                            return@setOnClickListener

                        }
                    }
                    loadingRl.visibility = View.VISIBLE
                    if (fileDetails != null)
                        getFileViewModel().fileRepository.renameFile(fileDetails!!.fileID!!, inputText)
                    if (currentFolderDetails != null){
                        val dsc: ArrayList<String> = ArrayList()
                        // The new folder gets the same one-element list, holding the repository
                        // employee's number, for all four list arguments. Both employee and
                        // employeeNo are asserted non-null.
                        dsc.add(getFileViewModel().fileRepository.employee!!.employeeNo!!)
                        getFileViewModel().fileRepository.createFile(inputText, currentFolderDetails!!.fileID!!, dsc, dsc, dsc, dsc)
                    }
                } else {
                    inputWarningTv.text = getString(R.string.file_name_is_required)
                }
            }
        }

        // Both streams are observed with the dialog fragment itself as lifecycle owner. Any
        // emission hides the loading overlay. Data closes the dialog and triggers the refresh,
        // while an error keeps the dialog open with a generic warning.
        getFileViewModel().folderLookup.observe(this@FileNameDialog, Observer {
            loadingRl.visibility = View.GONE
            if (it?.data != null) {
                dismiss()
                onRefreshListener.onRefresh()
            } else if (it?.error != null) {
                inputWarningTv.text = getString(R.string.something_went_wrong)
            }
        })

        getFileViewModel().fileLookup.observe(this@FileNameDialog, Observer {
            loadingRl.visibility = View.GONE
            if (it?.data != null) {
                dismiss()
                onRefreshListener.onRefresh()
            } else if (it?.error != null) {
                inputWarningTv.text = getString(R.string.something_went_wrong)
            }
        })

        return inputDialog
    }

    /**
     * Returns the Koin-injected view model, which the viewModel() delegate resolves lazily on
     * first access.
     */
    private fun getFileViewModel() = viewModel

    override fun onDestroy() {
        super.onDestroy()
    }


}
