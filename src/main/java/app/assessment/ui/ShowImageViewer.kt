/*
 * Opens a full-screen viewer over all of the fragment's task images, starting at the tapped
 * position and animating from the tapped thumbnail.
 */
package app.assessment.ui

import android.widget.ImageView
import co.evnero.bossemployee.data.response.TaskImage
import com.stfalcon.imageviewer.StfalconImageViewer

class ShowImageViewer(
    private val fragment: TaskUpdateProgressFragment
) : Function3<TaskImage, ImageView, Int, Unit> {
    override fun invoke(image: TaskImage, imageView: ImageView, _pos: Int) {
        val context = fragment.requireContext()
        // Paths keep the order of taskImages, so _pos must index that list for the viewer to open
        // on the tapped image.
        var images = fragment.taskImages.map { it.fullMediaPath }
        val imageLoader = ImageLoader(this)

        StfalconImageViewer.Builder(context, images, imageLoader)
            .withTransitionFrom(imageView)
            .withStartPosition(_pos)
            .withHiddenStatusBar(false)
            .show()
    }
}
