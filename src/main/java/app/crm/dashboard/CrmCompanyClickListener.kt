/*
 * Opens the lead company details screen for the chosen company. The company is passed as a Gson
 * JSON string under the "leadCompany" extra, so the receiving activity must read that key and
 * parse the same shape.
 */
package app.crm.dashboard

import android.content.Intent
import crm.lead.listener.LeadCompanyListener
import co.evnero.bossemployee.data.response.LeadCompany
import co.evnero.bossemployee.module.crm.CrmActivity
import co.evnero.bossemployee.module.crm.leadcompany.LeadCompanyDetailsActivity
import com.google.gson.Gson

class CrmCompanyClickListener(val activity: CrmActivity) : LeadCompanyListener {

    override fun onCompanySelected(leadCompany: LeadCompany) {
        val intent = Intent(activity, LeadCompanyDetailsActivity::class.java)
        intent.putExtra("leadCompany", Gson().toJson(leadCompany))
        activity.startActivity(intent)
    }
}
