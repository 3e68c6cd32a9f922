/*
 * Fills each carousel slot on the inventory detail screen from the image's full media path at that
 * position. It loads the ic_bpc2 drawable when the inventory has no images.
 */
package app.inventory

import android.widget.ImageView
import app.ext.getRequestManager
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.inventory.InventoryDetailActivity
import com.synnapps.carouselview.ImageListener

class InventoryImageLoader(private val activity: InventoryDetailActivity) : ImageListener {
    override fun setImageForPosition(position: Int, imageView: ImageView) {
        // inventoryImages must be non-null. The position indexes the list directly, so it must be
        // below the list's size.
        if (activity.inventory.inventoryImages!!.isEmpty())
            activity.getRequestManager()
                    .load(R.drawable.ic_bpc2)
                    .into(imageView)
        else
            activity.getRequestManager()
                    .load(activity.inventory.inventoryImages!![position].fullMediaPath)
                    .into(imageView)
    }
}
