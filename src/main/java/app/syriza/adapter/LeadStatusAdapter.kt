/*
 * Binds lead statuses to rows that show a colour swatch, the name in that same colour, and a check
 * on the status whose leadStatusNo matches selectedStatus. Unlike the company and source adapters,
 * this one always needs a selection. A tap goes to LeadStatusClickListener, which replaces
 * selectedStatus and calls listener. Inside LeadStatusDialog, that callback then calls
 * notifyDataSetChanged to redraw the checks.
 */
package app.syriza.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.crm.leads.listeners.LeadStatusCallback
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.LeadStatus

class LeadStatusAdapter(
    context: Context,
    private val statuses: List<LeadStatus>,
    var selectedStatus: LeadStatus,
    val listener: LeadStatusCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int = statuses.size

    class LeadStatusViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val colorCard: CardView = view.findViewById(R.id.leadStatusColorCv)
        val nameText: TextView = view.findViewById(R.id.leadStatusNameTv)
        val checkIcon: ImageView = view.findViewById(R.id.leadStatusCheckIv)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        with(holder as LeadStatusViewHolder) {
            val status = statuses[position]
            // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
            // IllegalArgumentException for any other hexColor, which makes the bind fail.
            colorCard.setCardBackgroundColor(Color.parseColor(status.hexColor))
            nameText.setTextColor(Color.parseColor(status.hexColor))
            nameText.text = status.leadStatusName
            // Rows are reused, so both visibility branches are needed to clear a check left over
            // from an earlier binding.
            if (status.leadStatusNo == selectedStatus.leadStatusNo) {
                checkIcon.visibility = View.VISIBLE
            } else {
                checkIcon.visibility = View.INVISIBLE
            }
            itemView.setOnClickListener(LeadStatusClickListener(this@LeadStatusAdapter, status))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_list_lead_status_check, parent, false)
        return LeadStatusViewHolder(view)
    }
}
