/*
 * Shows a list of Leads response objects in a RecyclerView with the same row layout the contact
 * list uses. The view holder caches the icon, name, title and check views, and onBindViewHolder
 * fills them for each position. A tap goes through LeadClickListener to the adapter's listener and
 * changes no lead.
 */
package app.leads.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.leads.listeners.LeadSelectListener
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.Leads
import com.github.ivbaranov.mli.MaterialLetterIcon

class LeadAdapter(context: Context, val leads: List<Leads>, val listener: LeadSelectListener): RecyclerView.Adapter<LeadAdapter.LeadViewHolder>(){
    class LeadViewHolder(view: View): RecyclerView.ViewHolder(view){
        val icon: MaterialLetterIcon = view.findViewById<MaterialLetterIcon>(R.id.leadsContactLetterIcon)!!
        val nameView: TextView = view.findViewById<TextView>(R.id.leadsNameTv)!!
        val titleView: TextView = view.findViewById<TextView>(R.id.leadsTitleTv)!!
        val checkView: ImageView = view.findViewById<ImageView>(R.id.leadsContactCheckIv)!!
    }

    override fun getItemCount(): Int = leads.size

    override fun onBindViewHolder(holder: LeadViewHolder, position: Int) {
        val lead = leads[position]

        // leadName is nullable on Leads and is asserted non-null here, and its first character
        // becomes the icon letter.
        holder.icon.setLetter(lead.leadName!!.substring(0, 1))
        holder.nameView.text = lead.leadName
        holder.titleView.text = lead.title

        // The check view is hidden on every row, and INVISIBLE keeps its space in the layout.
        holder.checkView.visibility = View.INVISIBLE

        holder.itemView.setOnClickListener(LeadClickListener(this, lead))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LeadAdapter.LeadViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_list_leads_contact, parent, false)
        return LeadViewHolder(view)
    }
}
