/*
 * When a lead company is selected, serializes it to JSON with Gson and starts
 * LeadCompanyDetailsActivity with it under the "leadCompany" extra. It uses the fragment's context
 * and the fragment's startActivity.
 */
package app.crm.leads.contact

import android.content.Intent
import app.leads.listeners.LeadCompanySelectListener
import co.evnero.bossemployee.data.response.LeadCompany
import co.evnero.bossemployee.module.crm.leadcompany.LeadCompanyDetailsActivity
import com.google.gson.Gson

class LeadCompanyClickListener(private val fragment: LeadsCompanyFragment) :
    LeadCompanySelectListener {
    override fun onLeadCompanySelected(leadCompany: LeadCompany) {
        val intent = Intent(fragment.requireContext(), LeadCompanyDetailsActivity::class.java)
        intent.putExtra("leadCompany", Gson().toJson(leadCompany))
        fragment.startActivity(intent)
    }
}
