/*
 * Opens the absence attachment full screen on tap: the single media path goes in as a one-item
 * list, is loaded through the app's image request manager and animates out of the detail screen's
 * thumbnail.
 */
package app.absence.manage

import com.stfalcon.imageviewer.StfalconImageViewer
import com.stfalcon.imageviewer.loader.ImageLoader
import android.view.View
import android.widget.ImageView
import app.ext.getRequestManager
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.absence.AbsenceDetailActivity

class AttachmentClickListener(val activity: AbsenceDetailActivity) : View.OnClickListener {

    override fun onClick(v: View?) {

        val urlList = listOf(activity.absence.fullMediaPath)

        val imageLoader = object : ImageLoader<String?> {

            // The viewer calls this for each image and passes the path on unchanged, null
            // included.
            override fun loadImage(imageView: ImageView, imagePath: String?) {

                getRequestManager(activity).asDrawable()
                    .load(imagePath)
                    .into(imageView)


            }

        }

        // The viewer opens only when urlList has items; otherwise it logs a warning.
        StfalconImageViewer.Builder(activity, urlList, imageLoader)
            .withTransitionFrom(activity.findViewById(R.id.attachmentIv))
            .show()

    }
}
