package app.crm.leaddetails.listener

import co.evnero.bossemployee.data.response.LeadNotes

/**
 * Both callbacks receive the whole LeadNotes item, not its list position.
 */
interface LeadNotesActionListener {
    //Fungsi onEdit dan onDelete untuk mengubah atau menghapus catatan
    fun onEdit(leadNotes: LeadNotes)
    fun onDelete(leadNotes: LeadNotes)
}
