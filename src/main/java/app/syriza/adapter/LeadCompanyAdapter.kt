/*
 * Binds lead companies to checkable rows, marking the row whose leadCompanyNo equals that of
 * selectedCompany. Each bind attaches a LeadCompanyClickListener for that row's company, which
 * updates selectedCompany and forwards the company to listener. The adapter never refreshes its
 * own rows, so the checks move only after something notifies it.
 */
package app.syriza.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.crm.leads.listeners.LeadCompanyCallback
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.LeadCompany

class LeadCompanyAdapter(
    context: Context,
    private val companies: List<LeadCompany>,
    var selectedCompany: LeadCompany?,
    val listener: LeadCompanyCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int = companies.size

    class LeadCompanyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameText: TextView = view.findViewById(R.id.leadItemTv)
        val checkIcon: ImageView = view.findViewById(R.id.leadItemCheckIv)
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        with(holder as LeadCompanyViewHolder) {
            val company = companies[position]
            nameText.text = company.leadCompanyName
            // With no selection the right side is null, so a row is checked only if its own number
            // is also null. Rows are reused, so both branches must set the visibility. INVISIBLE
            // keeps the icon's space, so the names stay aligned.
            if (company.leadCompanyNo == selectedCompany?.leadCompanyNo) {
                checkIcon.visibility = View.VISIBLE
            } else {
                checkIcon.visibility = View.INVISIBLE
            }
            itemView.setOnClickListener(LeadCompanyClickListener(this@LeadCompanyAdapter, company))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_list_lead_check, parent, false)
        return LeadCompanyViewHolder(view)
    }
}
