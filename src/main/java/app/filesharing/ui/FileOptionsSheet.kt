/*
 * A bottom sheet that shows one file's name, path and icon, plus the file actions allowed for it.
 * The file comes from the fragment arguments as JSON and is parsed in onCreateView. The file's
 * fileID, parentFileID and isDirectory values decide which action rows are visible. The info icon
 * and every action row get an InvoiceActionClickListener that carries a fixed index and this
 * sheet. getFileDetails works only after onCreateView has run, and getListener works only after
 * setOnFileOptionsListener has been called, because both fields are lateinit.
 */
package app.filesharing.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.ext.getFragmentComponent
import app.feature.config.AppHelper
import j.a.a.a.i.filelisteners.OnFileMenuListener
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.FileDetails
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import unnamed.InvoiceActionClickListener

class FileOptionsSheet : BottomSheetDialogFragment() {

    /**
     * Assigned only in onCreateView from the "fileDetails" argument; reading it earlier throws.
     */
    private lateinit var fileDetails: FileDetails
    /**
     * Set only through setOnFileOptionsListener; getListener throws if that was never called.
     */
    private lateinit var listener: OnFileMenuListener

    fun getFileDetails(): FileDetails {
        return fileDetails
    }

    fun getListener(): OnFileMenuListener {
        return listener
    }

    fun setOnFileOptionsListener(listener: OnFileMenuListener) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.bottomsheet_filesharing, container, false)
        // The arguments bundle must hold the file as JSON under the "fileDetails" key.
        fileDetails = Gson().fromJson(arguments?.getString("fileDetails"), FileDetails::class.java)

        // The !! makes any view ID missing from the inflated layout throw right here, not later.
        val filePathTv = view.findViewById<TextView>(R.id.filePathTv)!!
        val fileNameTv = view.findViewById<TextView>(R.id.fileNameTv)!!
        val fileIconIv = view.findViewById<ImageView>(R.id.fileIconIv)!!
        val fileInfoIv = view.findViewById<ImageView>(R.id.fileInfoIv)!!
        val filePermissionLl = view.findViewById<LinearLayout>(R.id.filePermissionLl)!!
        val fileDownloadLl = view.findViewById<LinearLayout>(R.id.fileDownloadLl)!!
        val fileRenameLl = view.findViewById<LinearLayout>(R.id.fileRenameLl)!!
        val fileCopyLl = view.findViewById<LinearLayout>(R.id.fileCopyLl)!!
        val fileMoveLl = view.findViewById<LinearLayout>(R.id.fileMoveLl)!!
        val fileDeleteLl = view.findViewById<LinearLayout>(R.id.fileDeleteLl)!!

        fileNameTv.text = fileDetails.fileName
        // Keeps the path from its first "/" onward behind the home label, e.g. "root/docs/a.pdf"
        // shows as the home string plus "/docs/a.pdf". A path without "/" makes indexOf return -1,
        // so substring throws, and a null path throws at the !!.
        filePathTv.text = getString(R.string.home) +
                fileDetails.filePath!!.substring(fileDetails.filePath!!.indexOf("/"))
        // A fileID of "0" gets the folder_copy icon and every action row hidden; this code leaves
        // only the info icon unchanged.
        if (fileDetails.fileID == "0") {
            getFragmentComponent().load(R.drawable.folder_copy).into(fileIconIv)
            filePermissionLl.visibility = View.GONE
            fileDownloadLl.visibility = View.GONE
            fileRenameLl.visibility = View.GONE
            fileCopyLl.visibility = View.GONE
            fileMoveLl.visibility = View.GONE
            fileDeleteLl.visibility = View.GONE
        } else if (fileDetails.parentFileID == "0") {
            getFragmentComponent().load(R.drawable.folder).into(fileIconIv)
            filePermissionLl.visibility = View.GONE
            fileDownloadLl.visibility = View.GONE
            fileRenameLl.visibility = View.GONE
            fileCopyLl.visibility = View.GONE
            fileMoveLl.visibility = View.GONE
            fileDeleteLl.visibility = View.GONE
        } else {
            // A negative parentFileID, e.g. "-3", allows download, copy, move and delete, but not
            // permission or rename, whether or not the item is a directory. toInt throws on text
            // that is not a number.
            if (fileDetails.parentFileID != null && fileDetails.parentFileID!!.toInt() < 0) {
                getFragmentComponent().load(AppHelper.getFileIconResource(fileDetails.fileName!!,
                    fileDetails.isDirectory.equals("1"))).into(fileIconIv)
                filePermissionLl.visibility = View.GONE
                fileDownloadLl.visibility = View.VISIBLE
                fileRenameLl.visibility = View.GONE
                fileCopyLl.visibility = View.VISIBLE
                fileMoveLl.visibility = View.VISIBLE
                fileDeleteLl.visibility = View.VISIBLE
            } else {
                getFragmentComponent().load(AppHelper.getFileIconResource(fileDetails.fileName!!,
                    fileDetails.isDirectory.equals("1"))).into(fileIconIv)
                if (fileDetails.isDirectory.equals("1")) {
                    filePermissionLl.visibility = View.VISIBLE
                    fileDownloadLl.visibility = View.GONE
                } else {
                    filePermissionLl.visibility = View.GONE
                    fileDownloadLl.visibility = View.VISIBLE
                }
                fileRenameLl.visibility = View.VISIBLE
                fileCopyLl.visibility = View.VISIBLE
                fileMoveLl.visibility = View.VISIBLE
                fileDeleteLl.visibility = View.VISIBLE
            }
        }

        // The indexes run from 0 for info to 6 for delete, each in the same order as the rows
        // above.
        fileInfoIv.setOnClickListener(InvoiceActionClickListener(0, this))
        filePermissionLl.setOnClickListener(InvoiceActionClickListener(1, this))
        fileDownloadLl.setOnClickListener(InvoiceActionClickListener(2, this))
        fileRenameLl.setOnClickListener(InvoiceActionClickListener(3, this))
        fileCopyLl.setOnClickListener(InvoiceActionClickListener(4, this))
        fileMoveLl.setOnClickListener(InvoiceActionClickListener(5, this))
        fileDeleteLl.setOnClickListener(InvoiceActionClickListener(6, this))

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
