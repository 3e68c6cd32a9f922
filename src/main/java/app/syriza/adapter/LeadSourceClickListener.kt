/*
 * Handles a tap on one source row: it stores the source as the adapter's selection first, then
 * tells the adapter's listener.
 */
package app.syriza.adapter

import android.view.View
import co.evnero.bossemployee.data.response.LeadSource

class LeadSourceClickListener(
    private val adapter: LeadSourceAdapter,
    private val source: LeadSource
) : View.OnClickListener {
    override fun onClick(view: View?) {
        adapter.selectedSource = source
        adapter.listener.onLeadSourceSelected(source)
    }
}
