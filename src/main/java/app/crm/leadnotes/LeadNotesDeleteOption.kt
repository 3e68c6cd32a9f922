/*
 * Confirmation callback for deleting one note: onPositive does nothing, while onNegative shows the
 * fragment's loading overlay and asks the repository to delete the note by its lead and note
 * numbers.
 */
package app.crm.leadnotes

import app.ext.setVisible
import app.feature.config.DualActionListener
import co.evnero.bossemployee.data.response.LeadNotes
import kotlinx.android.synthetic.main.fragment_lead_notes.*

class LeadNotesDeleteOption(val fragment: LeadNotesFragment, val notes: LeadNotes) :
    DualActionListener {

    override fun onPositive() {
        // No action
    }

    override fun onNegative() {
        fragment.loadingRl.setVisible()
        fragment.viewModel.repository.deleteLeadNote(notes.leadNo!!, notes.leadNoteNo!!)
    }
}
