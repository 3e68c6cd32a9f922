/*
 * Passes the note bound to a row to the adapter's listener when that row is clicked.
 */
package app.crm.leadnotes

import android.view.View
import co.evnero.bossemployee.data.response.LeadNotes

class LeadNotesClickListener(private val owner: LeadNotesAdapter, private val leadNotes: LeadNotes) : View.OnClickListener {
    override fun onClick(v: View?) {
        owner.listener.onItemClick(leadNotes)
    }
}
