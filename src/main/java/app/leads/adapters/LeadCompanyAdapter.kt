/*
 * Lists lead companies in a RecyclerView with each company's name, first-letter icon and lead
 * count. The counts come from a separate companyCounts list and are matched to a company by
 * leadCompanyNo during bind. The Context is used to read the singular or plural unit string. A tap
 * goes through LeadCompanyClickListener to the adapter's listener.
 */
package app.leads.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.leads.listeners.LeadCompanySelectListener
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.LeadCompany
import co.evnero.bossemployee.data.response.LeadCompanyCount
import com.github.ivbaranov.mli.MaterialLetterIcon

class LeadCompanyAdapter(private val context: Context,
                         val companies: List<LeadCompany>,
                         private val companyCounts: List<LeadCompanyCount>,
                         val listener: LeadCompanySelectListener): RecyclerView.Adapter<LeadCompanyAdapter.LeadCompanyViewHolder>(){
    class LeadCompanyViewHolder(view: View): RecyclerView.ViewHolder(view){
        val icon: MaterialLetterIcon = view.findViewById<MaterialLetterIcon>(R.id.leadsContactLetterIcon)!!
        val nameView: TextView = view.findViewById<TextView>(R.id.leadsNameTv)!!
        /**
         * countView reuses the layout's title TextView to show the lead count.
         */
        val countView: TextView = view.findViewById<TextView>(R.id.leadsTitleTv)!!
        val checkView: ImageView = view.findViewById<ImageView>(R.id.leadsContactCheckIv)!!
    }

    override fun getItemCount(): Int = companies.size

    override fun onBindViewHolder(holder: LeadCompanyViewHolder, position: Int) {
        val company = companies[position]

        holder.icon.setLetter(company.leadCompanyName.substring(0,1))
        holder.nameView.text = company.leadCompanyName
        // Every count is scanned on each bind. If several entries match, the last one sets the
        // text, and if none match, countView's text is not set here.
        for(count in companyCounts){
            if(company.leadCompanyNo==count.leadCompanyNo){
                // The plural unit is used only when total is above 1: a total of 3 gives "3 " plus
                // unit_leads, and 1 or 0 uses unit_lead.
                holder.countView.text = "${count.total} ${if(count.total.toLong()>1) context.getString(R.string.unit_leads) else context.getString(R.string.unit_lead)}"
            }
        }
        holder.checkView.visibility = View.INVISIBLE
            holder.itemView.setOnClickListener(LeadCompanyClickListener(this, company))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LeadCompanyViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_list_leads_contact, parent, false)
        return LeadCompanyViewHolder(view)
    }
}
