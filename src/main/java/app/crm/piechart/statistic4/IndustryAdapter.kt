/*
 * Lists LeadIndustryStatistic entries as rows showing a color swatch, the industry name, a count
 * and a singular or plural unit word. onCreateViewHolder inflates the shared statistic row layout,
 * and IndustryViewHolder caches its four views. onBindViewHolder fills them and attaches an
 * IndustryItemClickListener, which sends the tapped statistic to the required, non-null listener.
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
import co.evnero.bossemployee.data.response.LeadIndustryStatistic

class IndustryAdapter(
    private val context: Context,
    private val industries: List<LeadIndustryStatistic>,
    val listener: IndustryClickListener
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = industries.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.layout_list_crm_statistic_piechart, parent, false
        )
        return IndustryViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val currentHolder = holder as IndustryViewHolder
        val statistic = industries[position]

        // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
        // IllegalArgumentException on anything it cannot parse, so hexColor must hold one of them.
        currentHolder.colorCard.setCardBackgroundColor(
            Color.parseColor(statistic.hexColor)
        )
        currentHolder.nameText.text = statistic.industry
        currentHolder.countText.text = statistic.total
        // total is text and must be a non-null whole number. "5" gives the plural unit, while "1"
        // and "0" both give the singular, since only values above 1 count as plural.
        currentHolder.unitText.text = if (statistic.total!!.toLong() > 1) {
            context.getString(R.string.unit_companies)
        } else {
            context.getString(R.string.unit_company)
        }

        currentHolder.itemView.setOnClickListener(
            IndustryItemClickListener(this, statistic)
        )
    }

    class IndustryViewHolder(view: View): RecyclerView.ViewHolder(view) {

        val colorCard = itemView.findViewById<CardView>(R.id.itemColorCv)!!
        val nameText = itemView.findViewById<TextView>(R.id.itemNameTv)!!
        val countText = itemView.findViewById<TextView>(R.id.leadCountTv)!!
        val unitText = itemView.findViewById<TextView>(R.id.leadCountUnitTv)!!

    }

}
