/*
 * Loads each image string into the given view as a drawable request from the fragment's component;
 * a null view throws.
 */
package app.filesharing.ui

import android.widget.ImageView
import app.ext.getFragmentComponent

class ImageLoader(private val fragment: FileListFragment) : com.stfalcon.imageviewer.loader.ImageLoader<String?> {

    override fun loadImage(imageView: ImageView?, image: String?) {
        val request = fragment.getFragmentComponent().asDrawable()
        request.load(image)
        request.into(imageView!!)
    }
}
