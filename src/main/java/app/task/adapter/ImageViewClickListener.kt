/*
 * Forwards a thumbnail click to the listener with the image, the holder's imageView and the
 * holder's adapter position.
 */
package app.task.adapter

import android.view.View
import android.widget.ImageView
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.TaskImage

internal class ImageViewClickListener(
    private val holder: TaskImageAdapter.TaskImageHolder,
    private val listener: (TaskImage, ImageView, Int) -> Unit,
    private val image: TaskImage
) : View.OnClickListener {

    override fun onClick(view: View) {
        val imageView: ImageView = holder.v.findViewById(R.id.imageView)
        // The position is read at click time, not bind time.
        listener.invoke(image, imageView, holder.adapterPosition)
    }
}
