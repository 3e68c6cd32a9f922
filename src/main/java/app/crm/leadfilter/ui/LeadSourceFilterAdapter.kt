/*
 * Lists lead sources as checkbox rows for a multi-select filter. The chosen source numbers are
 * held in selectedNos and shared with the click listeners, which toggle entries and report the
 * list through listener.
 */
package app.crm.leadfilter.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.LeadSource

class LeadSourceFilterAdapter(context: Context, private val leadSources: List<LeadSource>,
                              val selectedNos: ArrayList<String>,
                              val listener: FilterSelectionListener) :
    RecyclerView.Adapter<LeadSourceFilterAdapter.LeadSourceViewHolder>() {

    /**
     * Both ids must exist in layout_list_filter_leads, or building the holder fails.
     */
    class LeadSourceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameText: TextView = view.findViewById<TextView>(R.id.filterNameTv)!!
        val checkBox: CheckBox = view.findViewById<CheckBox>(R.id.filterCheckBox)!!
    }

    override fun getItemCount(): Int = leadSources.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LeadSourceViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_list_filter_leads, parent, false)
        return LeadSourceViewHolder(view)
    }

    override fun onBindViewHolder(holder: LeadSourceViewHolder, position: Int) {
        val source = leadSources[position]
        holder.nameText.text = source.leadSourceName
        // Ticks are reset from selectedNos on every bind, since holders are recycled across rows.
        holder.checkBox.isChecked = selectedNos.contains(source.leadSourceNo)
        // Fresh listeners on each bind tie a reused holder to the source now shown.
        holder.checkBox.setOnClickListener(LeadSourceRowClickListener(this, source))
        holder.itemView.setOnClickListener(LeadSourceCheckClickListener(this, holder, source))
    }
}
