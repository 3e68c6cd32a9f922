/*
 * Binds a list of LeadIndustry rows to single-text item views, shading gray the row whose name
 * equals selectedIndustry and the rest white. Each row gets an IndustryItemClickListener that
 * reports the tapped name through this adapter's listener. The list and selection are fixed at
 * construction, so showing a new selection needs a new adapter.
 */
package app.crm.leadcompany.industry

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.util.ui.AppUiUtils
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.LeadIndustry

/**************************************************************************************************
IndustryAdapter
1. Lists lead industries and highlights the selected one
 *************************************************************************************************/
class IndustryAdapter (val context: Context, val industries: List<LeadIndustry>, val selectedIndustry: String?, val listener: IndustryListener) : RecyclerView.Adapter<IndustryAdapter.IndustryViewHolder>() {
    override fun getItemCount (): Int {
        return industries.size
    }

    override fun onBindViewHolder (holder: IndustryViewHolder, position: Int) {
        val industry = industries[position]
        holder.itemView.apply {
            // Display data
            holder.nameView.text = industry.leadIndustryName
            // Highlight selected industry in list
            if (industry.leadIndustryName == selectedIndustry) {
                // Background is set in both branches because recycled views keep the previous
                // row's color.
                setBackgroundColor(ContextCompat.getColor(this@IndustryAdapter.context, R.color.colorBackgroundGray))
            }
            else {
                setBackgroundColor(Color.WHITE)
            }
            // Set industry click listener to return name back to calling activity
            setOnClickListener(IndustryItemClickListener(this@IndustryAdapter, industry))
        }
    }

    override fun onCreateViewHolder (parent: ViewGroup, viewType: Int): IndustryViewHolder {
        return IndustryViewHolder(
            AppUiUtils.inflateView(parent, R.layout.layout_list_textonly, parent, false,
                "LayoutInflater.from(pare\u2026_textonly, parent, false)")
        )
    }

    class IndustryViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        /**
         * A layout without itemTv fails here, when the holder is created, rather than at bind
         * time.
         */
        val nameView: TextView = itemView.findViewById<TextView>(R.id.itemTv)!!
    }
}
