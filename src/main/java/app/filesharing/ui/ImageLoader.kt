package app.filesharing.ui

import android.widget.ImageView
import app.ext.getFragmentComponent
import g2.t.a.d.a

class ImageLoader(private val fragment: FileListFragment) : a<String> {

    override fun a(imageView: ImageView?, image: String?) {
        val request = fragment.getFragmentComponent().k()
        request.load(image)
        // A null image view throws NullPointerException here instead of being skipped.
        request.into(imageView!!)
    }
}
