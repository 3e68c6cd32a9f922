/*
 * Reports the bound industry's name to the adapter's listener on tap; a null name throws there.
 */
package app.crm.leadcompany.industry

import android.view.View
import co.evnero.bossemployee.data.response.LeadIndustry

class IndustryItemClickListener(val adapter: IndustryAdapter, val industry: LeadIndustry) : View.OnClickListener{
    override fun onClick(view: View) {
        adapter.listener.onIndustrySelected(industry.leadIndustryName!!)

    }
}
