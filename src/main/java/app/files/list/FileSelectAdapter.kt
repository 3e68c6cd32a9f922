/*
 * Binds FileDetails into the same row layout as the file list, but for picking a folder. Plain
 * files are blurred and disabled, and so are items already in selectedFileId when selectable is
 * false; every other row reports taps through onFileInfo. Each row also gets an icon, a
 * size-and-date caption and a lock badge based on the employee's number and the allowRead lists.
 */
package app.files.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ext.formatDayMonthYear
import app.ext.getAppComponent
import app.feature.config.AppHelper
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.Employee
import co.evnero.bossemployee.data.response.FileDetails
import j.a.a.a.i.filelisteners.OnFileDetailsListener

/**
 * selectedFileId is only read here, matched against each item's fileID. selectable matters only
 * for directories, since plain files are blocked regardless.
 */
class FileSelectAdapter(

    val context: Context,
    val employee: Employee?,
    val list: List<FileDetails>,
    val currentFolderDetails: FileDetails,
    val selectedFileId: ArrayList<String>,
    val selectable: Boolean,
    val listener: OnFileDetailsListener

) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class FileSelectViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val fileIcon: ImageView = view.findViewById(R.id.fileIconIv)
        val fileName: TextView = view.findViewById(R.id.fileNameTv)
        val lockIcon: ImageView = view.findViewById(R.id.fileLockIv)
        val blurLayout: FrameLayout = view.findViewById(R.id.fileBlurLayoutFl)
        val fileSize: TextView = view.findViewById(R.id.fileSizeTv)
        val moreActions: ImageView = view.findViewById(R.id.moreActionsIv)

    }

    override fun getItemCount(): Int {

        return list.size

    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {

        val viewHolder = holder as FileSelectViewHolder
        val file = list[position]
        viewHolder.fileName.text = file.fileName
        viewHolder.moreActions.visibility = View.GONE
        // isDirectory is compared as text: "0" blocks the row, "1" picks the folder icon, and any
        // other value leaves the row enabled with a file-type icon.
        if (file.isDirectory == "0" || (!selectable && selectedFileId.contains(file.fileID))) {

            viewHolder.blurLayout.visibility = View.VISIBLE
            // A disabled item view does not fire its click listener, so a listener left on a
            // recycled holder from an earlier bind does not fire.
            viewHolder.itemView.isEnabled = false

        } else {

            viewHolder.blurLayout.visibility = View.GONE
            viewHolder.itemView.isEnabled = true
            viewHolder.itemView.setOnClickListener(FileSelectClickListener(this, file))

        }
        if (file.isDirectory == "1") {

            context.getAppComponent().load(R.drawable.folder).applyDefaults().into(viewHolder.fileIcon)
            // Both captions fall back from updateOn to createdOn and require one of them to be
            // non-null.
            viewHolder.fileSize.text = (String.format("%s %s", context.getString(R.string.modified),
                file.updateOn.let { if (it == null) { file.createdOn } else { it } }!!.formatDayMonthYear()))

        } else {

            context.getAppComponent().load(AppHelper.getFileIconResource(file.fileName!!, file.isDirectory == "1")).applyDefaults().into(viewHolder.fileIcon)
            // Uses the same steps as the file list. For example, 5368709120 becomes 5242880 KB,
            // then 5120 MB, then 5.00 GB.
            var fileSize = file.fileSize!!.toDouble()
            var unit = "KB"
            fileSize /= 1024
            if (fileSize >= 1024) {

                fileSize /= 1024
                unit = "MB"

            }
            if (fileSize >= 1024) {

                fileSize /= 1024
                unit = "GB"

            }
            viewHolder.fileSize.text = String.format("%.2f %s, %s %s", fileSize, unit, context.getString(R.string.modified),
                (file.updateOn.let {if (it == null) { file.createdOn } else { it } }!!.formatDayMonthYear()))

        }
        // Directories need the employee number in both the current folder's and the item's
        // allowRead lists; other items need it only in the current folder's. Unlike the file list,
        // a failed check always shows the lock, with no check on the current folder's fileID.
        var show = false
        employee?.let {
            if (file.isDirectory == "1") {
                if (employee.employeeNo!! in (currentFolderDetails.allowRead?.split(",") ?: emptyList())
                    && employee.employeeNo!! in (file.allowRead?.split(",") ?: emptyList())) {
                    show = true
                }
            } else {
                if (employee.employeeNo!! in (currentFolderDetails.allowRead?.split(",") ?: emptyList())) {
                    show = true
                }
            }
            if (show) {
                viewHolder.lockIcon.visibility = View.GONE
            } else {
                viewHolder.lockIcon.visibility = View.VISIBLE
            }
        } ?: run {
            viewHolder.lockIcon.visibility = View.GONE
        }

    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {

        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_list_file, parent, false)

        return FileSelectViewHolder(view)

    }

}
