// Stand-in for StfalconImageViewer (com.github.stfalcon-studio:StfalconImageViewer), which no package registry serves.
package com.stfalcon.imageviewer

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.stfalcon.imageviewer.loader.ImageLoader

/** Shows the images full screen in a dialog, one page per image, swiped sideways. */
class StfalconImageViewer<T> private constructor(private val builder: Builder<T>) {
    private val dialog: Dialog = Dialog(
        builder.context,
        if (builder.hiddenStatusBar) android.R.style.Theme_Black_NoTitleBar_Fullscreen
        else android.R.style.Theme_Black_NoTitleBar
    )

    init {
        val pager = ViewPager(builder.context)
        pager.setBackgroundColor(Color.BLACK)
        pager.adapter = object : PagerAdapter() {
            override fun getCount() = builder.images.size

            override fun isViewFromObject(view: View, item: Any) = view === item

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                // Each page is a plain ImageView, without the library's pinch and double-tap zoom.
                val imageView = ImageView(container.context)
                imageView.scaleType = ImageView.ScaleType.FIT_CENTER
                // The tapped thumbnail stands in until the loader has the full image.
                if (position == builder.startPosition) imageView.setImageDrawable(builder.transitionView?.drawable)
                // A tap on an image closes the viewer here. In the library, a single tap only
                // shows or hides the overlay, and the viewer is closed by swiping it away.
                imageView.setOnClickListener { dialog.dismiss() }
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                builder.imageLoader.loadImage(imageView, builder.images[position])
                return imageView
            }

            override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
                container.removeView(item as View)
            }
        }
        pager.currentItem = builder.startPosition
        dialog.setContentView(pager)
    }

    fun show(): StfalconImageViewer<T> {
        if (builder.images.isEmpty()) {
            Log.w("StfalconImageViewer", "Images list cannot be empty! Viewer ignored.")
        } else {
            dialog.show()
        }
        return this
    }

    class Builder<T>(internal val context: Context, internal val images: List<T>, internal val imageLoader: ImageLoader<T>) {
        internal var startPosition = 0
        internal var transitionView: ImageView? = null
        internal var hiddenStatusBar = true

        fun withStartPosition(position: Int): Builder<T> {
            startPosition = position
            return this
        }

        fun withTransitionFrom(imageView: ImageView?): Builder<T> {
            transitionView = imageView
            return this
        }

        fun withHiddenStatusBar(value: Boolean): Builder<T> {
            hiddenStatusBar = value
            return this
        }

        fun show(): StfalconImageViewer<T> = StfalconImageViewer(this).show()
    }
}
