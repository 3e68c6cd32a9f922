/*
 * When a carousel image is tapped, collects the full media path of every image of the detail
 * activity's inventory. It opens all of them in a full-screen viewer that loads each path through
 * the activity's request manager. The viewer animates out from the activity's dummyImageView.
 */
package app.inventory

import android.widget.ImageView
import app.ext.getRequestManager
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.inventory.InventoryDetailActivity
import com.stfalcon.imageviewer.StfalconImageViewer
import com.synnapps.carouselview.ImageClickListener

class InventoryImageClickHandler(private val activity: InventoryDetailActivity) : ImageClickListener {
    override fun onClick(position: Int) {
        // inventoryImages and every fullMediaPath must be non-null, or the !! throws. The tapped
        // position is not passed to the viewer, and nothing happens when the image list is empty.
        if (activity.inventory.inventoryImages!!.isNotEmpty()) {
            val imageStrArr = ArrayList<String>()
            activity.inventory.inventoryImages?.forEach {
                val imagePath = it.fullMediaPath!!
                imageStrArr.add(imagePath)
            }

            // Opens the full screen viewer, animating from the hidden dummy image view
            StfalconImageViewer.Builder<String>(activity, imageStrArr) { imageView: ImageView, source: String ->
                activity.getRequestManager()
                        .asDrawable()
                        .load(source)
                        .into(imageView)
            }
                    .withTransitionFrom(activity.findViewById(R.id.dummyImageView))
                    .show()
        }
    }
}
