/*
 * Shows the details of one inventory item, decoded with Gson from the JSON string in the
 * "inventory" intent extra. It fills the acquisition date, name, ID, remarks and description,
 * builds a status line for status numbers "2" and "3", and sets up the image carousel. With no
 * extras, none of the views are filled and inventory is never assigned. Image loading and image
 * clicks are handled by InventoryImageLoader and InventoryImageClickHandler, each given this
 * activity.
 */
package co.evnero.bossemployee.module.inventory

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import app.ext.formatDayMonthYear
import app.ext.color
import app.inventory.InventoryImageClickHandler
import app.inventory.InventoryImageLoader
import app.main2.BaseActivity
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.Inventory
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_inventory_detail.*

class InventoryDetailActivity : BaseActivity() {
    // Assigned only inside the extras check in onCreate.
    lateinit var inventory: Inventory
    private val gson = Gson()

    override fun onSupportNavigateUp(): Boolean {
        super.onBackPressed()
        return super.onSupportNavigateUp()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_inventory_detail)

        setSupportActionBar(toolbarTb)
        supportActionBar!!.apply {
            setTitle(getString(R.string.inventory_detail))
            setDisplayHomeAsUpEnabled(true)
        }

        val extras = intent.extras
        if (extras != null) {
            inventory = gson.fromJson(extras.getString("inventory"), Inventory::class.java)

            // The text is the label, one space, then the acquisition date, which is asserted
            // non-null.
            dateTv.text = StringBuilder()
                .append(getString(R.string.date_of_acquisition))
                .append(" ")
                .append(inventory.dateOfAcquisition!!.formatDayMonthYear())
                .toString()
            nameTv.text = inventory.inventoryName
            idTv.text = inventory.inventoryID
            // Null or empty remarks and descriptions are shown as "-".
            remarksTv.text = if (inventory.remarks.isNullOrEmpty()) "-" else inventory.remarks
            descTv.text = if (inventory.description.isNullOrEmpty()) "-" else inventory.description

            // Bold the "you" part that follows the status label
            when(inventory.inventoryStatusNo) {
                "2" -> {
                    val s = "${getString(R.string.loaned_to)} ${getString(R.string.you)} ${getString(R.string.on)} " +
                            inventory.logDate!!.formatDayMonthYear()
                    val spannableString = SpannableString(s)
                    // The bold span starts after the label and its following space, and runs for
                    // the length of "you". For example, a 9-character label gives start 10, and a
                    // 3-character "you" gives end 13. Any status other than "2" or "3" leaves
                    // statusTv as it is.
                    spannableString.setSpan(StyleSpan(Typeface.BOLD),
                        resources.getString(R.string.loaned_to).length + 1,
                        resources.getString(R.string.loaned_to).length + 1 + getString(R.string.you).length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    statusTv.text = spannableString
                    statusTv.isAllCaps = false
                    statusTv.setTextColor(color(R.color.colorPrimary))
                }
                "3" -> {
                    val s = "${getString(R.string.given_to)} ${getString(R.string.you)} ${getString(R.string.on)} " +
                            inventory.logDate!!.formatDayMonthYear()
                    val spannableString = SpannableString(s)
                    spannableString.setSpan(StyleSpan(Typeface.BOLD),
                        resources.getString(R.string.given_to).length + 1,
                        resources.getString(R.string.given_to).length + 1 + getString(R.string.you).length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    statusTv.text = spannableString
                    statusTv.isAllCaps = false
                    statusTv.setTextColor(color(R.color.colorPrimary))
                }
            }

            // Both branches give the number of images, so the page count always equals the list
            // size. The list itself is asserted non-null.
            imageCarousel.pageCount = if (inventory.inventoryImages!!.isNotEmpty()) inventory.inventoryImages!!.size else 0
            // The carousel pulls each page's image from this listener, for as many pages as
            // pageCount.
            imageCarousel.setImageListener(
                InventoryImageLoader(
                    this
                )
            )
            imageCarousel.setImageClickListener(InventoryImageClickHandler(this))
        }
    }
}
