/*
 * Binds a list of leads to rows showing a status colour chip, the status name in that colour, the
 * lead name and a formatted date. Rows become clickable only when a selection listener is passed
 * in. Each click goes through LeadClickListener, which reads the listener back from the adapter.
 */
package app.crm.leadcompany.details

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.ext.Utils
import app.util.ui.AppUiUtils
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.Leads

class LeadsAdapter(
    val context: Context,
    val list: List<Leads>,
    val listener: LeadSelectionListener?
) : RecyclerView.Adapter<LeadsAdapter.LeadViewHolder>() {
    class LeadViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val statusColorCard: CardView = itemView.findViewById(R.id.leadStatusColorCv)
        val statusName: TextView = itemView.findViewById(R.id.leadStatusNameTv)
        val leadName: TextView = itemView.findViewById(R.id.leadNameTv)
        val createdOnText: TextView = itemView.findViewById(R.id.leadCreatedOnTv)
    }

    override fun getItemCount() = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LeadViewHolder {
        // Inflated with attachToRoot false, since RecyclerView attaches the row itself.
        return LayoutInflater.from(parent.context).inflate(R.layout.layout_list_lead_company_leads, parent, false).let(::LeadViewHolder)
    }

    override fun onBindViewHolder(holder: LeadViewHolder, position: Int) {
        val lead = list[position]
        holder.apply {
            // hexColor must be a string Color.parseColor accepts, such as "#RRGGBB"; the same
            // colour tints both the chip and the status text.
            statusColorCard.setCardBackgroundColor(Color.parseColor(lead.hexColor, ))
            statusName.apply {
                setTextColor(Color.parseColor(lead.hexColor))
                text = lead.leadStatusName
            }

            leadName.text = lead.leadName

            // Falls back to the creation date when the lead has no date of its own
            AppUiUtils.setTextFromBuilder(
                StringBuilder(context.getString(R.string.created_on), ).append(' '),
                (lead.leadDate ?: lead.createdOn)?.let { Utils.formatDayMonthYear(it) },
                createdOnText
            )

            // LeadClickListener dereferences adapter.listener with !!, so rows get a click
            // listener only when one exists.
            if (listener != null) {
                itemView.setOnClickListener(LeadClickListener(this@LeadsAdapter, lead))
            }
        }

    }
}
