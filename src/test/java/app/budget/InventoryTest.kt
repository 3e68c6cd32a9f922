/*
 * Walks the inventory tool: the list of items assigned to employee 101, filtering by search text,
 * an item's detail with its photo carousel and zoom dialog, and the photo pager started directly
 * with the extras it reads. Expected values come from the backend's seeded inventory, read under a
 * lock on backend.state, or are fixed strings for one seeded laptop. A new backend is started and
 * stopped around the test, so nothing carries over between runs.
 */
package app.budget

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import co.evnero.bossemployee.AppLauncher
import co.evnero.bossemployee.HostRunner
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.base.MainActivity
import co.evnero.bossemployee.module.inventory.InventoryActivity
import co.evnero.bossemployee.module.inventory.InventoryDetailActivity
import co.evnero.bossemployee.module.inventory.InventoryImageViewActivity
import com.google.gson.Gson
import com.synnapps.carouselview.CarouselView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog
import standin.backend.StandInBackend

/** Tools > Inventory: the items assigned to me, a search, an item's detail and its photos. */
@RunWith(HostRunner::class)
class InventoryTest {

    private lateinit var backend: StandInBackend

    @Before
    fun start() {
        backend = AppLauncher.startBackend()
    }

    @After
    fun stop() = backend.stop()

    @Test
    fun myItemsWithSearchAndAnItemsDetailAndPhotos() {
        val main = AppLauncher.logIn("alice", "alice123") as MainActivity
        AppLauncher.openPage(main, 2).findViewById<View>(R.id.inventoryRl).performClick()
        val inventory = AppLauncher.follow(main) as InventoryActivity
        AppLauncher.idle()
        val list = inventory.findViewById<RecyclerView>(R.id.inventoryRv)
        // Names of the seeded items assigned to employee 101, the user logged in above.
        val mine = synchronized(backend.state) {
            backend.state.inventory.filter { it.get("EmployeeNo").asString == "101" }.map { it.get("InventoryName").asString }
        }
        // Both sides are sorted, so the check does not depend on the order the list uses.
        assertEquals(mine.sorted(), rows(list).map { it.findViewById<TextView>(R.id.nameTv).text.toString() }.sorted())
        // The loan line combines the assignee text with the loan date.
        assertTrue(AppLauncher.describe(list).contains("Loaned to You on 03 Feb 2026"))

        // Passing false sets the query without submitting it. The list must filter as the text
        // changes.
        inventory.findViewById<SearchView>(R.id.itemSearch).setQuery("lap", false)
        AppLauncher.idle(300)
        // Of the assigned items, only the laptop matches the search text "lap".
        assertEquals(listOf("Laptop ThinkPad T14"), rows(list).map { it.findViewById<TextView>(R.id.nameTv).text.toString() })

        rows(list).single().performClick()
        val detail = AppLauncher.follow(inventory) as InventoryDetailActivity
        AppLauncher.idle()
        assertEquals("LAP-014", detail.findViewById<TextView>(R.id.idTv).text.toString())
        assertEquals("Date of acquisition 15 Nov 2025", detail.findViewById<TextView>(R.id.dateTv).text.toString())
        assertEquals("14-inch laptop with charger and bag", detail.findViewById<TextView>(R.id.descTv).text.toString())
        val carousel = detail.findViewById<CarouselView>(R.id.imageCarousel)
        // The seeded laptop has two photos, and the carousel makes one page for each.
        assertEquals(2, carousel.pageCount)
        val photo = (carousel.getChildAt(0) as ViewGroup).getChildAt(0) as ImageView
        // A drawable shows that the image request to the backend completed and was set on the
        // first page's view.
        assertNotNull("the photo loads from the backend", photo.drawable)

        // Tapping a carousel photo opens a dialog whose content is a ViewPager over all of the
        // item's photos.
        photo.performClick()
        val viewer = ShadowDialog.getLatestDialog()
        assertTrue(viewer.isShowing)
        assertEquals(2, (viewer.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewPager).adapter!!.count)

        // Nothing in the app opens the photo pager: it is started with the extras its code reads.
        val pager = AppLauncher.launch(InventoryImageViewActivity::class.java, Intent(detail, InventoryImageViewActivity::class.java)
            .putExtra("viewInventory", Gson().toJson(detail.inventory)).putExtra("imagePosition", 1))
        AppLauncher.idle()
        val pages = pager.findViewById<ViewPager>(R.id.viewPager)
        // The start index from the extra selects the second page.
        assertEquals(1, pages.currentItem)
        assertEquals(2, pages.adapter!!.count)
        // Checks every page the ViewPager has laid out, not only the selected one.
        assertTrue((0 until pages.childCount).all { pages.getChildAt(it).findViewById<ImageView>(R.id.zoom_image).drawable != null })
    }

    /**
     * Only the rows currently laid out as children, in display order.
     */
    private fun rows(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it) }
}
