package app.assessment.ui

import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * Loads each task image path into the viewer's ImageView with Glide.
 */
class ImageLoader(private val viewer: ShowImageViewer) : com.stfalcon.imageviewer.loader.ImageLoader<String?> {
    override fun loadImage(imageView: ImageView, image: String?) {
        Glide.with(imageView).load(image).into(imageView)
    }
}
