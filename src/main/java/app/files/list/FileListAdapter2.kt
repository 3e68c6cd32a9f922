/*
 * Binds a list of FileDetails into selectable rows showing an icon, name, size or modified date, a
 * lock icon and a checkbox. Selection lives in the caller's selectedFileIds list, which
 * toggleSelection changes in place. Both click listeners call toggleSelection, and it then hands
 * that same list to listener. Lock visibility comes from the comma-separated allowRead of the
 * current folder and of each row.
 */
package app.files.list

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ext.formatDayMonthYear
import app.ext.getAppComponent
import app.feature.config.AppHelper
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.Employee
import co.evnero.bossemployee.data.response.FileDetails
import j.a.a.a.i.filelisteners.OnSelectionChangedListener

class FileListAdapter2(
    private val context: Context,
    private val files: List<FileDetails>,
    private val currentFolder: FileDetails,
    private val selectedFileIds: ArrayList<String>,
    private val employee: Employee?,
    val listener: OnSelectionChangedListener
) : RecyclerView.Adapter<FileListAdapter2.FileViewHolder>() {

    /**
     * Looks up each child view once per inflated row, so rebinding a recycled row skips
     * findViewById.
     */
    class FileViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val fileIcon: ImageView = itemView.findViewById(R.id.fileIconIv)
        val fileName: TextView = itemView.findViewById(R.id.fileNameTv)
        val lockIcon: ImageView = itemView.findViewById(R.id.fileLockIv)
        val fileSize: TextView = itemView.findViewById(R.id.fileSizeTv)
        val moreIcon: ImageView = itemView.findViewById(R.id.moreActionsIv)
        val checkBox: CheckBox = itemView.findViewById(R.id.fileCb)
    }

    /**
     * Adds the id if it is absent and removes it if present, so this path never stores an id
     * twice. The listener receives the live list, not a copy, so later toggles also change what it
     * holds. Throws if fileID is null.
     */
    fun toggleSelection(fileDetails: FileDetails) {
        val id = fileDetails.fileID!!
        if (selectedFileIds.contains(id)) {
            selectedFileIds.remove(id)
        } else {
            selectedFileIds.add(id)
        }
        listener.onSelectionChanged(selectedFileIds)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FileViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView attaches the row itself.
        val view = inflater.inflate(R.layout.layout_list_file, parent, false)
        return FileViewHolder(view)
    }

    override fun getItemCount(): Int = files.size

    /**
     * Matches whole comma-separated tokens only. For allowRead "12,34", employee "34" matches but
     * "3" does not, and " 34" with a space would not match. A null allowRead gives false.
     */
    private fun canRead(file: FileDetails, employeeNo: String): Boolean =
        file.allowRead?.split(",")?.contains(employeeNo) == true

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: FileViewHolder, position: Int) {
        val current = files[position]

        holder.fileName.text = current.fileName

        // Check if directory
        val isDirectory = current.isDirectory!!.contains("1")

        if (isDirectory) {
            context.getAppComponent().load(R.drawable.folder).crossFade().into(holder.fileIcon)
            // Prefers updateOn and falls back to createdOn; if both are null the next line throws.
            val effectiveDate = current.updateOn ?: current.createdOn
            val dp = effectiveDate!!.formatDayMonthYear()
            holder.fileSize.text = "${context.getString(R.string.modified)} $dp"
        } else {
            val res = AppHelper.getFileIconResource(current.fileName!!, current.isDirectory!!.contains("1"))
            context.getAppComponent().load(res).crossFade().into(holder.fileIcon)

            // Bytes become KB here and are promoted to MB at 1024 KB and to GB at 1024 MB. For
            // example, 5368709120 bytes is 5242880 KB, then 5120 MB, then "5.00 GB". A null or
            // non-numeric fileSize throws.
            val size = current.fileSize!!.toDouble() / 1024
            val unit: String
            val adjustedSize: Double = if (size >= 1024) {
                unit = "MB"
                size / 1024
            } else {
                unit = "KB"
                size
            }

            val finalSize = if (adjustedSize >= 1024) {
                adjustedSize / 1024
            } else {
                adjustedSize
            }

            val finalUnit = if (adjustedSize >= 1024) "GB" else unit
            val effectiveDate = current.updateOn ?: current.createdOn
            val dp = effectiveDate!!.formatDayMonthYear()
            // The format uses the default locale, so the decimal separator may be a comma.
            holder.fileSize.text = "%.2f %s, %s %s".format(finalSize, finalUnit, context.getString(R.string.modified), dp)
        }

        // Lock icon logic
        if (employee == null) {
            holder.lockIcon.visibility = View.GONE
        } else {
            val hasAccess = when {
                // "0".toInt() is just 0. A non-numeric fileID throws NumberFormatException.
                isDirectory && current.fileID!!.toInt() > "0".toInt() -> {
                    // Check both current folder and file permissions
                    canRead(currentFolder, employee.employeeNo!!) && canRead(current, employee.employeeNo!!)
                }
                // Folders without a positive ID are always readable
                isDirectory -> true
                else -> {
                    // For files, check current folder permission
                    canRead(currentFolder, employee.employeeNo!!)
                }
            }

            if (!hasAccess) {
                // With no read access, the lock shows only inside a folder with a positive id. At
                // a folder id of 0 or below it stays hidden.
                holder.lockIcon.visibility = if (currentFolder.fileID!!.toInt() > "0".toInt()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            } else {
                holder.lockIcon.visibility = View.GONE
            }
        }

        // Selection mode: hide the more-actions icon and show the checkbox
        holder.moreIcon.visibility = View.GONE
        holder.checkBox.visibility = View.VISIBLE
        // The checked state is reset on every bind because recycled holders keep the previous
        // row's state.
        holder.checkBox.isChecked = selectedFileIds.contains(current.fileID)

        // Row click also flips the checkbox; both then toggle the selection
        holder.itemView.setOnClickListener(RowClickListener(this, holder, current))
        holder.checkBox.setOnClickListener(CheckBoxClickListener(this, current))
    }
}
