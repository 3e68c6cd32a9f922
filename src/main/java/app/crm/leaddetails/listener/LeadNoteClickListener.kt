package app.crm.leaddetails.listener

import co.evnero.bossemployee.data.response.LeadNotes

/**
 * Receives the tapped note itself rather than its position in a list.
 */
interface LeadNoteClickListener {
    //Fungsi ketika catatan dipilih
    fun onItemClick(leadNotes: LeadNotes)
}
