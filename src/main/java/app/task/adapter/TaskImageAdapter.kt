/*
 * Shows task images in a RecyclerView, loading each one from its fullMediaPath with Glide and
 * rounding its corners. Each bind wires the row click through ImageViewClickListener, which gets
 * the holder, the detail function and the image. The delete icon goes through
 * ImageDeleteClickListener, which gets the icon, the delete function and the image. Both are
 * rebuilt on every bind, so a recycled holder is rewired to its current image.
 */
package app.task.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.ext.setGone
import app.ext.setVisible
import com.bumptech.glide.Glide
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.TaskImage
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import kotlinx.android.synthetic.main.layout_task_progress_image_item.view.*

class TaskImageAdapter(
    private val list: List<TaskImage>,
    private val showDelete: Boolean,
    private val detail: (TaskImage, ImageView, Int) -> Unit,
    private val delete: (TaskImage) -> Unit
) : RecyclerView.Adapter<TaskImageAdapter.TaskImageHolder>() {
    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: TaskImageHolder, position: Int) {
        val taskImage = list[position]

        val imageView = holder.v.imageView
        // Glide.with(imageView) ties the request to that view, so loading into a recycled view
        // replaces its earlier request. RoundedCorners(16) uses a 16 pixel radius.
        Glide.with(imageView)
            .load(taskImage.fullMediaPath)
            .apply(RequestOptions().transform(RoundedCorners(16)))
            .into(imageView)
        if (showDelete) holder.v.deleteIv.setGone()
        else holder.v.deleteIv.setVisible()

        holder.v.setOnClickListener(ImageViewClickListener(holder, detail, taskImage))
        holder.v.deleteIv.setOnClickListener(
            ImageDeleteClickListener(
                holder.v.deleteIv,
                delete,
                taskImage
            )
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = TaskImageHolder(
        LayoutInflater.from(parent.context).inflate(
            R.layout.layout_task_progress_image_item,
            parent,
            false
        )
    )

    class TaskImageHolder(val v: View) : RecyclerView.ViewHolder(v)
}
