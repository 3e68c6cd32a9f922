/*
 * Binds a list of FileDetails into file-list rows, choosing per item an icon, a background, a
 * size-and-date caption and a lock badge, and wiring three per-row listeners that report back
 * through the adapter's listener. Rows with a numeric fileID above 0 get the full treatment; the
 * rest show only a folder icon. The lock badge compares the employee's number against the
 * comma-separated allowRead lists of the current folder and of the item.
 */
package app.files.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ext.formatDayMonthYear
import app.ext.getAppComponent
import app.feature.config.AppHelper
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.Employee
import co.evnero.bossemployee.data.response.FileDetails
import j.a.a.a.i.filelisteners.OnFileItemListener

/**
 * The employee and current folder are used only to decide lock visibility, and a null employee
 * hides every lock. The click listener classes keep a reference to this adapter and read its
 * listener field.
 */
class FileListAdapter(

    val context: Context,
    val employee: Employee?,
    val currentFolderDetails: FileDetails,
    val list: List<FileDetails>,
    val listener: OnFileItemListener

) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class FileViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val fileIcon: ImageView = view.findViewById(R.id.fileIconIv)
        val fileName: TextView = view.findViewById(R.id.fileNameTv)
        val lockIcon: ImageView = view.findViewById(R.id.fileLockIv)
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

        // The cast holds because onCreateViewHolder returns a FileViewHolder for every view type.
        val viewHolder = holder as FileViewHolder
        val file = list[position]
        viewHolder.fileName.text = file.fileName
        // fileID must be non-null and parse as an Int. Values above 0 take this branch, while 0
        // and negatives take the else branch below.
        if (file.fileID!!.toInt() > "0".toInt()) {
            viewHolder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorWhite))
            viewHolder.fileSize.visibility = View.VISIBLE
            if (file.isDirectory == "1") {
                context.getAppComponent().load(R.drawable.folder).applyDefaults().into(viewHolder.fileIcon)
                // updateOn falls back to createdOn, and for folders one of the two must be
                // non-null.
                viewHolder.fileSize.text = (String.format("%s %s", context.getString(R.string.modified),
                            file.updateOn.let { if (it == null) { file.createdOn } else { it } }!!.formatDayMonthYear()))
            } else {
                context.getAppComponent().load(AppHelper.getFileIconResource(file.fileName!!, file.isDirectory == "1")).applyDefaults().into(viewHolder.fileIcon)
                // fileSize is divided by 1024 once for KB, then once more for each further step of
                // 1024. For example, 3145728 gives 3072 KB, then 3.00 MB, and stops there. Values
                // under 1024 still read as KB, so 512 shows 0.50 KB.
                var fileSize = file.fileSize!!.toDouble()
                var unit = "KB"
                fileSize /= 1024.0
                if (fileSize >= 1024.0) {
                    fileSize /= 1024.0
                    unit = "MB"
                }
                if (fileSize >= 1024.0) {
                    fileSize /= 1024.0
                    unit = "GB"
                }
                // Unlike the folder branch, a null or blank date here yields an empty date text
                // instead of a failure.
                viewHolder.fileSize.text = String.format(
                    "%.2f %s, %s %s",
                    fileSize,
                    unit,
                    context.getString(R.string.modified),
                    (file.updateOn.let {if (it == null) { file.createdOn } else { it } }).let { if (it.isNullOrBlank()) "" else it.formatDayMonthYear() }
                )
            }
            // Folders need the employee number in both the current folder's and the item's
            // allowRead lists; other items need it only in the current folder's. Splitting on
            // commas does not trim, so "7,12" matches "12" but "7, 12" does not.
            var show = false
            employee?.let {
                if (file.isDirectory == "1" && file.fileID!!.toInt() > "0".toInt()) {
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
                    // An unreadable item shows the lock only when the current folder's own fileID
                    // is above 0, so that fileID must also be non-null and numeric.
                    if (currentFolderDetails.fileID!!.toInt() > "0".toInt()) {
                        viewHolder.lockIcon.visibility = View.VISIBLE
                    } else {
                        viewHolder.lockIcon.visibility = View.GONE
                    }
                }
            } ?: kotlin.run {
                viewHolder.lockIcon.visibility = View.GONE
            }
        } else {
            // A fileID of exactly "0" gets the folder_copy icon and negative ones the plain folder
            // icon; both hide the size and the lock.
            if (file.fileID == "0") {
                context.getAppComponent().load(R.drawable.folder_copy).applyDefaults().into(viewHolder.fileIcon)
                viewHolder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorWhite))
            } else {
                context.getAppComponent().load(R.drawable.folder).applyDefaults()
                    .into(viewHolder.fileIcon)
                viewHolder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorWhite))
            }
            viewHolder.fileSize.visibility = View.GONE
            viewHolder.lockIcon.visibility = View.GONE
        }
        // Listeners are replaced on every bind because holders are recycled and would otherwise
        // report the item they last showed.
        viewHolder.moreActions.setOnClickListener(FileListMoreActionsClickListener(this, file))
        viewHolder.itemView.setOnClickListener(FileListItemClickListener(this, file, viewHolder))
        viewHolder.itemView.setOnLongClickListener(FileListLongClickListener(this, file))

    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {

        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_list_file, parent, false)

        return FileViewHolder(view)

    }

}
