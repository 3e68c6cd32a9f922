/*
 * Displays one inventory image in its own fragment. The layout is inflated first, and the image
 * load starts only once the activity has been created.
 */
package app.inventory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.ext.getFragmentComponent
import co.evnero.bossemployee.R
import kotlinx.android.synthetic.main.fragment_inventory_image_view.*

class InventoryImageFragment : Fragment() {
    // Shows the image whose path comes in the "viewInventory" argument
    // in a zoomable view, loaded through Glide.
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_inventory_image_view, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // The load waits until onActivityCreated because zoom_image is found in the view that
        // onCreateView inflated. When the "viewInventory" argument is missing, null is passed as
        // the source.
        getFragmentComponent()
                .load(arguments?.getString("viewInventory"))
                .dontAnimate()
                .into(zoom_image)
        super.onActivityCreated(savedInstanceState)
    }
}
