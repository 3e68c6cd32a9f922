package app.assessment.ui

import android.util.Log
import android.widget.ImageView
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.TaskImage

/**
 * Opens the viewer on the tapped image, with every task image in the fragment as the list.
 */
class ShowImageViewer(
    private val fragment: TaskUpdateProgressFragment
) : Function3<TaskImage, ImageView, Int, Unit> {
    override fun invoke(image: TaskImage, imageView: ImageView, _pos: Int) {
        val context = fragment.requireContext()
        var images = fragment.taskImages.map { it.fullMediaPath }
        val imageLoader = ImageLoader(this)

        val builderData = g2.t.a.e.b.a(images, imageLoader)
        builderData.g = imageView
        builderData.b = _pos
        builderData.d = false
        val viewer = g2.t.a.e.c.a(context, builderData)
        if (builderData.h.isNotEmpty()) {
            viewer.c = true
            viewer.a.show()
        } else {
            // With an empty list the viewer is never shown and only a warning is logged.
            Log.w(context.getString(R.string.library_name), "Images list cannot be empty! Viewer ignored.")
        }
    }
}
