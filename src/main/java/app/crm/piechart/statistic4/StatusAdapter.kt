/*
 * Lists LeadStatusStatistic entries as rows showing a color swatch, the status name, a count and a
 * lead or leads unit word. onCreateViewHolder inflates the shared statistic row, and
 * StatusViewHolder caches its views. onBindViewHolder fills them and attaches a
 * StatusItemClickListener, which delivers the tapped statistic to the non-null listener.
 */
package app.crm.piechart.statistic4

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.LeadStatusStatistic

class StatusAdapter(
    private val context: Context,
    private val statuses: List<LeadStatusStatistic>,
    val listener: StatusClickListener
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = statuses.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.layout_list_crm_statistic_piechart, parent, false
        )
        return StatusViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast relies on onCreateViewHolder only ever creating StatusViewHolder.
        val currentHolder = holder as StatusViewHolder
        val statistic = statuses[position]

        // Color.parseColor throws IllegalArgumentException for a hexColor that is not #RRGGBB,
        // #AARRGGBB or a color name it knows.
        currentHolder.colorCard.setCardBackgroundColor(
            Color.parseColor(statistic.hexColor)
        )
        currentHolder.nameText.text = statistic.leadStatusName
        currentHolder.countText.text = statistic.total
        // total must parse as a Long. "3" gives unit_leads, while "1" and "0" give unit_lead.
        currentHolder.unitText.text = if (statistic.total!!.toLong() > 1) {
            context.getString(R.string.unit_leads)
        } else {
            context.getString(R.string.unit_lead)
        }

        currentHolder.itemView.setOnClickListener(
            StatusItemClickListener(this, statistic)
        )
    }

    class StatusViewHolder(view: View): RecyclerView.ViewHolder(view) {

        val colorCard = itemView.findViewById<CardView>(R.id.itemColorCv)!!
        val nameText = itemView.findViewById<TextView>(R.id.itemNameTv)!!
        val countText = itemView.findViewById<TextView>(R.id.leadCountTv)!!
        val unitText = itemView.findViewById<TextView>(R.id.leadCountUnitTv)!!

    }

}
