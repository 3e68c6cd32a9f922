/*
 * Shows lead companies in a RecyclerView, each with its name and lead count, and sends row clicks
 * to the listener through CompanyClickListener. Counts come from a separate list matched on
 * leadCompanyNo, not from the company object itself.
 */
package app.crm.lead.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import crm.lead.listener.LeadCompanyListener
import app.util.ui.inflateLayout
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.LeadCompany
import co.evnero.bossemployee.data.response.LeadCompanyCount

class LeadCompanyAdapter(
    val context: Context,
    val leadCompanies: List<LeadCompany>,
    val leadCompanyCounts: List<LeadCompanyCount>,
    val listener: LeadCompanyListener
) : RecyclerView.Adapter<LeadCompanyAdapter.CompanyViewHolder>(){
    override fun getItemCount(): Int = leadCompanies.size

    override fun onBindViewHolder(holder: CompanyViewHolder, position: Int) {
        val item = leadCompanies[position]

        holder.companyNameTv.text = item.leadCompanyName
        // This default stays when no count entry matches this company.
        holder.countTv.text = context.getString(R.string.zero_lead)
        // Scans every count entry on each bind; if several entries share the company number, the
        // last one wins.
        for(lc in leadCompanyCounts){
            if(lc.leadCompanyNo == item.leadCompanyNo){
                holder.countTv.text = buildString {
                    append(lc.total)
                    append(" ")
                    // The plural form is used only above one: a total of 3 gives "3 " plus
                    // unit_leads, while 1 or 0 gives unit_lead.
                    append(if(lc.total.toLong() > 1) context.getString(R.string.unit_leads) else context.getString(R.string.unit_lead))
                }
            }
        }

        holder.itemView.setOnClickListener(CompanyClickListener(this, item))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CompanyViewHolder {
        val layout = parent.inflateLayout(R.layout.layout_list_dashboard_lead_company)
        return CompanyViewHolder(layout)
    }

    class CompanyViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val companyNameTv: TextView = view.findViewById(R.id.leadCompanyNameTv)
        val countTv: TextView = view.findViewById(R.id.leadCountTv)
    }

}
