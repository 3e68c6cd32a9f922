/*
 * Shows an inventory item's images as a full-screen gallery that the user can swipe through. The
 * activity decodes an Inventory from the JSON in the "viewInventory" extra and passes it to a
 * pager adapter that builds one InventoryImageFragment per image. The pager then opens at the
 * "imagePosition" extra, or at 0 when that extra is absent. Each fragment gets only its image's
 * fullMediaPath, under the argument key "viewInventory".
 */
package co.evnero.bossemployee.module.inventory

import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.inventory.InventoryImageFragment
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.Inventory
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.google.gson.Gson

class InventoryImageViewActivity : AppCompatActivity() {

    private val gson: Gson = Gson()
    private lateinit var inventory: Inventory

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The window feature must be requested before setContentView below, or the framework
        // throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        this.window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        this.setContentView(R.layout.activity_inventory_image_view)

        // The extras and the "viewInventory" string must be present, because the !! throws when
        // the intent has no extras.
        inventory = gson.fromJson(
            intent.extras!!.getString("viewInventory"),
            Inventory::class.java
        )

        val adapter = InventoryImagePagerAdapter(supportFragmentManager, inventory)
        val viewPageText = findViewById<ViewPager>(R.id.viewPager)
        viewPageText.adapter = adapter

        (findViewById<View>(R.id.viewPager) as ViewPager).currentItem = intent
            .getIntExtra("imagePosition", 0)
    }

    class InventoryImagePagerAdapter(fm: FragmentManager, val inventory: Inventory)
        : FragmentPagerAdapter(fm) {

        override fun getCount(): Int {
            // The image list must be non-null; its size sets how many pages there are.
            return inventory.inventoryImages!!.size
        }

        override fun getItem(position: Int): Fragment {
            val bundle = Bundle()
            val fragment = InventoryImageFragment()

            // Each page receives the media path of the image at its position, not the whole
            // inventory JSON.
            bundle.putString("viewInventory", inventory
                .inventoryImages!![position].fullMediaPath)

            fragment.arguments = bundle

            return fragment
        }
    }
}
