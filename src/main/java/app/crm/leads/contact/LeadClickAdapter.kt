/*
 * Opens the lead detail screen when the user picks a lead from the contact list.
 */
package app.crm.leads.contact

import android.content.Intent
import co.evnero.bossemployee.data.response.Leads
import co.evnero.bossemployee.module.crm.leaddetails.basicinfo.LeadInfoActivity
import com.google.gson.Gson
import app.leads.listeners.LeadSelectListener

class LeadClickAdapter(private val dialog: LeadsContactFragment) : LeadSelectListener {
    override fun onLeadSelected(leads: Leads) {
        val intent = Intent(dialog.requireContext(), LeadInfoActivity::class.java)
        // The lead is passed as a Gson JSON string under the leadDetails key, so the detail screen
        // must read that same key.
        intent.putExtra("leadDetails", Gson().toJson(leads))
        dialog.startActivity(intent)
    }
}
