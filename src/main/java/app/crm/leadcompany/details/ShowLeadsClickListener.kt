/*
 * Opens the leads dialog for the company shown in the details activity. The company is put into
 * the dialog's arguments as JSON before show, so onCreateDialog can read it. When the activity was
 * not opened from a lead, picking a lead starts LeadInfoActivity with that lead as JSON and the
 * fromCompany flag. Otherwise no listener is set and the list is read-only.
 */
package app.crm.leadcompany.details

import android.content.Intent
import android.os.Bundle
import android.view.View
import co.evnero.bossemployee.data.response.Leads
import co.evnero.bossemployee.module.crm.leadcompany.LeadCompanyDetailsActivity
import co.evnero.bossemployee.module.crm.leaddetails.basicinfo.LeadInfoActivity
import com.google.gson.Gson

class ShowLeadsClickListener(val activity: LeadCompanyDetailsActivity): View.OnClickListener {
    override fun onClick(v: View?) {
        LeadCompanyLeadsDialog().apply {
            if (!this@ShowLeadsClickListener.activity.fromLead) {
                leadsListener = object: LeadSelectionListener {
                    override fun onLeadSelected(leads: Leads) {
                        this@ShowLeadsClickListener.activity.startActivity(Intent(this@ShowLeadsClickListener.activity, LeadInfoActivity::class.java).apply {
                            putExtra("leadDetails", Gson().toJson(leads))
                            putExtra("fromCompany", true, )
                        })
                    }
                }
            }
        }.apply {
            arguments = Bundle()
            arguments!!.putString("leadCompany", Gson().toJson(LeadCompanyDetailsActivity.getLeadCompany(this@ShowLeadsClickListener.activity)))
        }.show(activity.supportFragmentManager, null)
    }
}
