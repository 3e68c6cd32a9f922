package app.crm.leaddeals

import app.crm.listener.CompletionCallback
import co.evnero.bossemployee.module.crm.leaddetails.LeadDetailsActivity

/**
 * Does nothing when the fragment is detached, because activity is then null, or when it is hosted
 * by another activity.
 */
class LeadDealsRefreshHelper(private val fragment: LeadDealsFragment): CompletionCallback {
    override fun onRefresh() {
        //Jika fragment berada di LeadDetailsActivity, refresh deal pada activity tersebut
        if (fragment.activity is LeadDetailsActivity) {
            (fragment.requireActivity() as LeadDetailsActivity).populateViews(2)
        }
    }
}
