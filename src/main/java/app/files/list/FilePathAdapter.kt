/*
 * Renders a breadcrumb path of folders, one FileDetails per entry, and reports taps back with the
 * entry and its index. The first entry is always labelled with the home string whatever its
 * fileName, and every entry except the last shows a trailing separator.
 */
package app.files.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.FileDetails
import j.a.a.a.i.filelisteners.OnFilePositionListener

class FilePathAdapter(

    val context: Context,
    val list: List<FileDetails>,
    val listener: OnFilePositionListener

) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class FilePathViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val folderName: TextView = view.findViewById(R.id.folderNameTv)
        val separator: ImageView = view.findViewById(R.id.separatorIv)

    }

    override fun getItemCount(): Int {

        return list.size

    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {

        val viewHolder = holder as FilePathViewHolder
        val path = list[position]

        if (position == 0) { viewHolder.folderName.text = context.getString(R.string.home) }
        else { viewHolder.folderName.text = path.fileName }

        // itemCount is list.size, so only the final entry hides its separator, and a one-entry
        // path shows just the home label.
        if (position == itemCount - 1) viewHolder.separator.visibility = View.GONE
        else viewHolder.separator.visibility = View.VISIBLE

        // The position is captured at bind time, so the list must be rebound if entries shift.
        viewHolder.folderName.setOnClickListener(FilePathClickListener(this, path, position))

    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {

        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_list_filepath, parent, false)

        return FilePathViewHolder(view)

    }

}
