/*
 * Shows lead companies as checkbox rows for a multi-select filter, keeping the chosen company
 * numbers in selectedNos, which its click listeners share. Binding sets each tick from that list.
 * Clicks on the checkbox or the row toggle a number and report the whole list through listener.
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
import co.evnero.bossemployee.data.response.LeadCompany

class LeadCompanyFilterAdapter(context: Context, private val leadCompanies: List<LeadCompany>,
                               val selectedNos: ArrayList<String>, val listener: FilterSelectionListener) :
    RecyclerView.Adapter<LeadCompanyFilterAdapter.CompanyViewHolder>() {

    /**
     * Both ids must exist in layout_list_filter_leads, or building the holder fails.
     */
    class CompanyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameText: TextView = view.findViewById<TextView>(R.id.filterNameTv)!!
        val checkBox: CheckBox = view.findViewById<CheckBox>(R.id.filterCheckBox)!!
    }

    override fun getItemCount(): Int {
        return leadCompanies.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CompanyViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_list_filter_leads, parent, false)
        return CompanyViewHolder(view)
    }

    override fun onBindViewHolder(holder: CompanyViewHolder, position: Int) {
        val leadCompany = leadCompanies[position]
        holder.nameText.text = leadCompany.leadCompanyName
        // Holders are recycled, so the tick is reset from selectedNos on every bind.
        holder.checkBox.isChecked = selectedNos.contains(leadCompany.leadCompanyNo)
        // Listeners are replaced on each bind so a reused holder acts on the company now shown.
        holder.checkBox.setOnClickListener(CompanyRowClickListener(this, leadCompany))
        holder.itemView.setOnClickListener(CompanyCheckClickListener(this, holder, leadCompany))
    }
}
