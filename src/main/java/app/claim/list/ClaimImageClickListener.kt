/*
 * Opens the claim's attachment in a full-screen viewer when clicked. The viewer receives the
 * claim's one media path and a loader that fills its ImageView with Glide, and it opens animated
 * from the attachmentIv view.
 */
package app.claim.list

import android.view.View
import android.widget.ImageView
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.claim.ClaimDetailActivity
import com.bumptech.glide.Glide
import com.stfalcon.imageviewer.StfalconImageViewer
import com.stfalcon.imageviewer.loader.ImageLoader

/**
 * Opens the claim's attachment full screen.
 */
class ClaimImageClickListener(val activity: ClaimDetailActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The viewer pages through a list, and here that list holds exactly one path.
        val urlList = listOf(activity.claim.fullMediaPath)

        val imageLoader = object : ImageLoader<String?> {
            override fun loadImage(imageView: ImageView, image: String?) {
                Glide.with(activity).load(image).into(imageView)
            }
        }

        StfalconImageViewer.Builder(activity, urlList, imageLoader)
            .withTransitionFrom(activity.findViewById(R.id.attachmentIv))
            .show()
    }
}
