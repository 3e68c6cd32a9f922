/*
 * Binds a list of leads to RecyclerView rows. Each row shows the lead's name, its title at its
 * company, a status label tinted with the lead's hex color, and the latest status update line. The
 * row itself and its more-options icon each get a listener object that holds the adapter and the
 * lead and forwards to the shared LeadListener. The leads list is read by position and is never
 * changed here.
 */
package app.crm.lead.ui

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import crm.lead.listener.LeadListener
import app.ext.formatDayMonthYear
import app.util.ui.inflateLayout
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.Leads

class LeadAdapter(
    val context: Context,
    val leads: List<Leads>,
    val listener: LeadListener
): RecyclerView.Adapter<LeadAdapter.LeadViewHolder>() {
    override fun getItemCount(): Int = leads.size

    override fun onBindViewHolder(holder: LeadViewHolder, position: Int) {
        val item = leads[position]

        holder.leadNameTv.text = item.leadName
        // Reads as "title at company"; leadCompany must be non-null for every bound lead.
        holder.leadTitleTv.text = item.title + " " + context.getString(R.string.at) + " " + item.leadCompany!!.leadCompanyName
        holder.leadStatusTv.text = item.leadStatusName
        holder.leadStatusTv.setTextColor(Color.parseColor(item.hexColor))
        holder.statusColorCard.setCardBackgroundColor(Color.parseColor(item.hexColor))
        // status color with a 0x33 alpha for the card background
        val cardColor = StringBuilder(item.hexColor ?: "")
        // Inserting at index 1 puts the alpha right after '#', so "#4CAF50" becomes "#334CAF50",
        // which parseColor reads as ARGB.
        cardColor.insert(1, "33")
        holder.leadStatusCardCv.setCardBackgroundColor(Color.parseColor(cardColor.toString()))

        // New listener objects are built on every bind, so a recycled holder always forwards the
        // lead now at this position.
        holder.itemView.setOnClickListener(LeadClickListener(this, item))
        holder.moreOptionsIv.setOnClickListener(LeadOptionsClickListener(this, item))

        // Without history, the line shows creation info and prefers leadDate over createdOn when
        // leadDate is non-blank; with history, only the first entry is used.
        if(item.leadStatusHistoryList.isNullOrEmpty()){
            holder.updateStatusTv.text =
                if(item.leadDate.isNullOrBlank()) context.getString(R.string.created_on) + " " + item.createdOn?.formatDayMonthYear() + " " + context.getString(R.string.by) + " " + item.createdBy
                else context.getString(R.string.created_on) + " " + item.leadDate?.formatDayMonthYear() + " " + context.getString(R.string.by) + " " + item.createdBy
            holder.updateDescriptionTv.text = "-"
        }else{
            holder.updateStatusTv.text = context.getString(R.string.updated_on) + " " + item.leadStatusHistoryList!![0].statusDate?.formatDayMonthYear() + " " + context.getString(R.string.by) + " " + item.leadStatusHistoryList!![0].createdBy
            // A null or blank description falls back to a dash, the same text shown when there is
            // no history.
            holder.updateDescriptionTv.text = if(item.leadStatusHistoryList!![0].description.isNullOrBlank()) "-" else item.leadStatusHistoryList!![0].description
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LeadViewHolder {
        val layout = parent.inflateLayout(R.layout.layout_list_leads)

        return LeadViewHolder(layout)
    }

    class LeadViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val statusColorCard: CardView = view.findViewById(R.id.leadStatusColorCv)
        val leadNameTv: TextView = view.findViewById(R.id.leadNameTv)
        val leadTitleTv: TextView = view.findViewById(R.id.leadTitleTv)
        val leadStatusTv: TextView = view.findViewById(R.id.leadStatusTv)
        val leadStatusCardCv: CardView = view.findViewById(R.id.leadStatusCardCv)
        val moreOptionsIv = view.findViewById<ImageView>(R.id.leadMoreOptionsIv)
        val updateStatusTv: TextView = view.findViewById(R.id.leadUpdateStatusTv)
        val updateDescriptionTv: TextView = view.findViewById(R.id.leadUpdateStatusDescriptionTv)
    }
}
