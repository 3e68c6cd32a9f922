/*
 * Lists LeadSourceStatistic entries as rows showing a color swatch, the source name, a count and a
 * lead or leads unit word. It uses the same row layout and view ids as the industry and status
 * lists. onBindViewHolder fills the cached views of SourceViewHolder and attaches a
 * SourceItemClickListener, which hands the tapped statistic to the non-null listener.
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
import co.evnero.bossemployee.data.response.LeadSourceStatistic

class SourceAdapter(
    private val context: Context,
    private val sources: List<LeadSourceStatistic>,
    val listener: SourceClickListener
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = sources.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.layout_list_crm_statistic_piechart, parent, false
        )
        return SourceViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val currentHolder = holder as SourceViewHolder
        val statistic = sources[position]

        // hexColor must be a color string that Color.parseColor accepts, such as #RRGGBB;
        // otherwise binding throws.
        currentHolder.colorCard.setCardBackgroundColor(
            Color.parseColor(statistic.hexColor)
        )
        currentHolder.nameText.text = statistic.leadSourceName
        currentHolder.countText.text = statistic.total
        // A non-numeric or null total throws here. "2" picks unit_leads, while "1" or "0" picks
        // unit_lead.
        currentHolder.unitText.text = if (statistic.total!!.toLong() > 1) {
            context.getString(R.string.unit_leads)
        } else {
            context.getString(R.string.unit_lead)
        }

        currentHolder.itemView.setOnClickListener(
            SourceItemClickListener(this, statistic)
        )
    }

    class SourceViewHolder(view: View): RecyclerView.ViewHolder(view) {

        /**
         * Each lookup is checked with !!, so a layout missing one of these ids fails when the
         * holder is created.
         */
        val colorCard = itemView.findViewById<CardView>(R.id.itemColorCv)!!
        val nameText = itemView.findViewById<TextView>(R.id.itemNameTv)!!
        val countText = itemView.findViewById<TextView>(R.id.leadCountTv)!!
        val unitText = itemView.findViewById<TextView>(R.id.leadCountUnitTv)!!

    }

}
