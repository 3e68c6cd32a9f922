/*
 * Binds a fixed list of BulletinPost to rows that each hold a text and an image view, choosing
 * which one shows by the item's format. Taps on every row go to a LinkClickListener built from the
 * item and the callback passed to the constructor, which decides what a tap does.
 */
package app.bulletin.preview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ext.setGone
import app.ext.setVisible
import app.model.payload.BulletinPost
import co.evnero.bossemployee.R
import co.evnero.bossemployee.helper.enums.BulletinEditorFormat
import com.bumptech.glide.Glide

/**
 * One row per bulletin item. Images load from the item's path (title), the creator row shows the
 * author and date, every other format shows its message; LINK rows open their URL on tap.
 */
class BulletinPreviewAdapter(private val items: List<BulletinPost>, private val listener: (String) -> Unit)
    : RecyclerView.Adapter<BulletinPreviewAdapter.BulletinViewHolder>() {

    /**
     * Both views exist in every row; binding hides one, so a recycled row never shows its previous
     * item's other view.
     */
    class BulletinViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val messageTv: TextView = view.findViewById(R.id.messageTv)
        val imageIv: ImageView = view.findViewById(R.id.imageIv)
    }

    /**
     * All formats share one layout, so no view type is used.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BulletinViewHolder =
        BulletinViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_bulletin_preview_item, parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: BulletinViewHolder, position: Int) {
        val item = items[position]
        when (item.format) {
            BulletinEditorFormat.IMAGE -> {
                holder.messageTv.setGone()
                holder.imageIv.setVisible()
                Glide.with(holder.imageIv).load(item.title).into(holder.imageIv)
            }
            BulletinEditorFormat.CREATOR -> {
                holder.imageIv.setGone()
                holder.messageTv.setVisible()
                // A null name or date becomes empty, so a row with neither shows only the line
                // break.
                holder.messageTv.text = StringBuilder().append(item.name ?: "").append('\n').append(item.dateTime ?: "").toString()
            }
            else -> {
                holder.imageIv.setGone()
                holder.messageTv.setVisible()
                holder.messageTv.text = item.message
            }
        }
        holder.itemView.setOnClickListener(LinkClickListener(item, listener))
    }
}
