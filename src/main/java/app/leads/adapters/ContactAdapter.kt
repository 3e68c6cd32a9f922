/*
 * Shows a list of Lead contacts in a RecyclerView using the shared leads row layout.
 * onCreateViewHolder inflates a row, and onBindViewHolder fills it for a position. Each bind
 * attaches a new ContactClickListener that holds this adapter and the bound Lead, so a tap reaches
 * the adapter's listener.
 */
package app.leads.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.leads.listeners.ContactSelectListener
import app.model.payload.Lead
import co.evnero.bossemployee.R
import com.github.ivbaranov.mli.MaterialLetterIcon

class ContactAdapter(context: Context, val contacts: List<Lead>, val listener: ContactSelectListener): RecyclerView.Adapter<ContactAdapter.ContactViewHolder>(){
    /**
     * Every lookup is asserted non-null, so the inflated layout must contain all four ids or
     * building the holder throws.
     */
    class ContactViewHolder(view: View): RecyclerView.ViewHolder(view){
        val icon: MaterialLetterIcon = view.findViewById<MaterialLetterIcon>(R.id.leadsContactLetterIcon)!!
        val nameView: TextView = view.findViewById<TextView>(R.id.leadsNameTv)!!
        val titleView: TextView = view.findViewById<TextView>(R.id.leadsTitleTv)!!
        val checkView: ImageView = view.findViewById<ImageView>(R.id.leadsContactCheckIv)!!
    }
    override fun getItemCount(): Int = contacts.size

    override fun onBindViewHolder(holder: ContactViewHolder, position: Int) {
        val contact = contacts[position]

        // Only the first character of leadName becomes the letter, so "Anna" shows "A"; the name
        // needs at least one character.
        holder.icon.setLetter(contact.leadName.substring(0,1))
        holder.nameView.text = contact.leadName
        holder.titleView.text = contact.title

        if (contact.isRead) holder.checkView.visibility = View.VISIBLE
        else holder.checkView.visibility = View.INVISIBLE

        // The click listener flips the Lead's isRead before calling the listener, and the check
        // icon shows the new state when this row is next bound.
        holder.itemView.setOnClickListener(ContactClickListener(this, contact))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactAdapter.ContactViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_list_leads_contact, parent, false)
        return ContactViewHolder(view)
    }
}
