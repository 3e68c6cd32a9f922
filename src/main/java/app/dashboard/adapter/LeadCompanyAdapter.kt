/*
 * Lists LeadCompany entries as single-text rows showing leadCompanyName and reports a tapped
 * company through the constructor callback. Each bind attaches a fresh LeadCompanyClickListener
 * holding that row's company, so a recycled row never reports the company it showed before.
 */
package app.dashboard.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.LeadCompany
import kotlinx.android.synthetic.main.layout_list_textonly.view.*

class LeadCompanyAdapter(val list: List<LeadCompany>, private val listener: (LeadCompany) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class LeadCompanyViewHolder(val v: View) : RecyclerView.ViewHolder(v)

    override fun getItemCount(): Int = list.count()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return LeadCompanyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_list_textonly, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast matches onCreateViewHolder, the only place these holders are created.
        val item = (holder as LeadCompanyViewHolder)
        val company = list[position]
        item.itemView.apply {

            itemTv.text = company.leadCompanyName

            setOnClickListener(LeadCompanyClickListener(listener, company))
        }
    }

}
