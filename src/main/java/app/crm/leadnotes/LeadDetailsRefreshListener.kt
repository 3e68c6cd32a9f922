/*
 * Refresh callback that, when the lead notes fragment is hosted in a LeadDetailsActivity, asks
 * that activity to repopulate its views with argument 1.
 */
package app.crm.leadnotes

import app.crm.leaddetails.listener.RefreshListener
import co.evnero.bossemployee.module.crm.leaddetails.LeadDetailsActivity

class LeadDetailsRefreshListener(val fragment: LeadNotesFragment) : RefreshListener {

    override fun onRefresh() {
        if(fragment.activity is LeadDetailsActivity) {
            (fragment.requireContext() as LeadDetailsActivity).populateViews(1)
        }
    }
}
