package app.crm.piechart.statistic

import android.app.Dialog
import android.os.Bundle
import android.widget.LinearLayout
import app.crm.leadcompany.details.LeadSelectionListener
import app.crm.leadcompany.details.LeadsAdapter
import app.crm.piechart.statistic2.CompanyClickListener
import app.crm.piechart.statistic4.CompanyAdapter
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.LeadIndustryStatistic
import co.evnero.bossemployee.data.response.LeadSourceStatistic
import co.evnero.bossemployee.data.response.LeadStatusStatistic
import co.evnero.bossemployee.data.response.Leads
import co.evnero.bossemployee.helper.enums.CrmStatistic
import d2.u.c.l
import kotlinx.android.synthetic.main.dialog_recyclerview.view.*

class StatisticDetailsDialog : d2.n.b.c() {

    private var leadSourceStatistic: LeadSourceStatistic? = null
    private var leadStatusStatistic: LeadStatusStatistic? = null
    private var leadIndustryStatistic: LeadIndustryStatistic? = null
    private var leadStatusChangeStatistic: LeadStatusStatistic? = null
    lateinit var crmStatistic: CrmStatistic

    // Must be set by the caller before an industry company is tapped, or the lateinit read throws.
    lateinit var companyListener: CompanyClickListener
    private lateinit var listener: LeadSelectionListener

    override fun I0(bundle: Bundle?): Dialog {
        val dialogBuilder = d2.b.c.i.a(u0())
        val gson = g2.k.c.i()
        // The arguments must hold a crmStatistic string naming a CrmStatistic constant; a missing
        // key fails on !! and an unknown name makes valueOf throw.
        crmStatistic = CrmStatistic.valueOf(j?.getString("crmStatistic")!!)
        val rootView = t0().layoutInflater.inflate(R.layout.dialog_recyclerview, null)
        rootView.dialogRv.h(l(u0(), LinearLayout.VERTICAL))

        // Each ordinal reads its own JSON argument key, and that entry and its list must be
        // present because every access uses !!.
        when (crmStatistic.ordinal) {
            2 -> {
                leadSourceStatistic = gson.b(j?.getString("leadSourceStatistic"), LeadSourceStatistic::class.java)
                dialogBuilder.a.e = "${A(R.string.leads)} ${A(R.string.from)} ${leadSourceStatistic!!.leadSourceName}"
                rootView.dialogRv.setAdapter(createLeadsAdapter(leadSourceStatistic!!.leadsList!!))
            }
            3 -> {
                leadStatusStatistic = gson.b(j?.getString("leadStatusStatistic"), LeadStatusStatistic::class.java)
                dialogBuilder.a.e = "${leadStatusStatistic!!.leadStatusName} ${A(R.string.leads)}"
                rootView.dialogRv.setAdapter(createLeadsAdapter(leadStatusStatistic!!.leadsList!!))
            }
            4 -> {
                leadIndustryStatistic = gson.b(j?.getString("leadIndustryStatistic"), LeadIndustryStatistic::class.java)
                dialogBuilder.a.e = "${leadIndustryStatistic!!.industry} ${A(R.string.companies)}"
                // Industry entries hold companies rather than leads, so taps go through
                // LeadCompanyClickHandler to companyListener.
                val leadCompany = leadIndustryStatistic!!.leadCompany!!
                val adapter = CompanyAdapter(
                    u0(),
                    leadCompany,
                    LeadCompanyClickHandler(this)
                )
                rootView.dialogRv.setAdapter(adapter)
            }
            6 -> {
                // The caller must use this exact key, spelled "leadsStatusChangeStatistic", for
                // ordinal 6.
                leadStatusChangeStatistic = gson.b(j?.getString("leadsStatusChangeStatistic"), LeadStatusStatistic::class.java)
                dialogBuilder.a.e = "${leadStatusChangeStatistic!!.leadStatusName} ${A(R.string.leads)}"
                rootView.dialogRv.setAdapter(createLeadsAdapter(leadStatusChangeStatistic!!.leadsList!!))
            }
        }
        dialogBuilder.a.u = rootView
        dialogBuilder.f(R.string.close, null)
        return dialogBuilder.a()
    }

    // listener is lateinit: setLeadsListener must run before any lead is selected, or
    // UninitializedPropertyAccessException is thrown.
    fun createLeadsAdapter(leadList: List<Leads>): LeadsAdapter {
        return LeadsAdapter(u0(), leadList, object : LeadSelectionListener {
            override fun onLeadSelected(leads: Leads) {
                H0(false, false)
                listener.onLeadSelected(leads)
            }
        })
    }

    fun setLeadsListener(leadCompanyLeadsListener: LeadSelectionListener) {
        listener = leadCompanyLeadsListener
    }

    override fun U() {
        super.U()
    }
}
