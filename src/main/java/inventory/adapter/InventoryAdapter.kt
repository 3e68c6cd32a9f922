/*
 * Binds each Inventory to a row: its name and ID, its first image loaded from fullMediaPath with a
 * no-image placeholder, and, for status values 2 and 3, a line naming the current user in bold.
 * Each row click goes through InventoryClickListener to the InventoryListener given to the
 * constructor.
 */
package inventory.adapter

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ext.formatDayMonthYear
import app.ext.getAppComponent
import app.ext.color
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.Inventory
import inventory.listener.InventoryListener

class InventoryAdapter(val context: Context, val list: List<Inventory>, val listener: InventoryListener)
    : RecyclerView.Adapter<InventoryAdapter.InventoryViewHolder>() {

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: InventoryViewHolder, position: Int) {
        val inventory = list[position]

        holder.nameView.text = inventory.inventoryName
        holder.idView.text = inventory.inventoryID

        // A null or empty image list shows the placeholder directly; otherwise only the first
        // image is loaded.
        if (inventory.inventoryImages.isNullOrEmpty())
            holder.imageView.setImageResource(R.drawable.bosspintar_noimage)
        else {
            context.getAppComponent().load(inventory.inventoryImages!![0].fullMediaPath)
                .placeholder(R.drawable.bosspintar_noimage).into(holder.imageView)
        }

        // Only status 3 (given_to) and status 2 (loaned_to) change statusView; other values leave
        // it as the layout or an earlier bind set it.
        when (inventory.inventoryStatusNo) {
            "3" -> {

                // Do the formatting for the text
                val givenTo = context.getString(R.string.given_to)
                val user = context.getString(R.string.you)
                // logDate must be non-null for statuses 2 and 3, as !! throws otherwise.
                val finalText = "$givenTo $user on ${inventory.logDate!!.formatDayMonthYear()}"
                val ss1 = SpannableString(finalText)
                // The bold span starts after the label and its space and covers the you text. For
                // example, an 8-character label and a 3-character you text make characters 9 to 12
                // bold (end exclusive).
                ss1.setSpan(StyleSpan(Typeface.BOLD), context.resources.getString(R.string.given_to).length + 1, context.resources.getString(R.string.given_to).length + 1 + context.getString(R.string.you).length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                holder.statusView.text = ss1
                holder.statusView.isAllCaps = false
                holder.statusView.setTextColor(context.color(R.color.colorPrimary))
            }
            "2" -> {
                // Do the formatting for the text
                val loanedTo = context.getString(R.string.loaned_to)
                val user = context.getString(R.string.you)
                val finalText = "$loanedTo $user on ${inventory.logDate!!.formatDayMonthYear()}"
                val ss1 = SpannableString(finalText)
                // Same span layout as status 3, offset by the length of the loaned_to label.
                ss1.setSpan(StyleSpan(Typeface.BOLD), context.resources.getString(R.string.loaned_to).length + 1, context.resources.getString(R.string.loaned_to).length + 1 + context.getString(R.string.you).length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                holder.statusView.text = ss1
                holder.statusView.isAllCaps = false
                holder.statusView.setTextColor(context.color(R.color.colorPrimary))
            }
        }

        // A new listener on each bind ties the row to the item it now shows, since holders are
        // reused across positions.
        holder.rowLayout.setOnClickListener(InventoryClickListener(this, inventory))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InventoryViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_inventory, parent, false)
        return InventoryViewHolder(view)
    }

    /**
     * Looks up the row's views once when the holder is created, so binding does not repeat
     * findViewById.
     */
    class InventoryViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val nameView: TextView = v.findViewById(R.id.nameTv)
        val imageView: ImageView = v.findViewById(R.id.inventoryIv)
        val idView: TextView = v.findViewById(R.id.idTv)
        val statusView: TextView = v.findViewById(R.id.statusTv)
        val rowLayout: RelativeLayout = v.findViewById(R.id.inventoryRl)
    }
}
