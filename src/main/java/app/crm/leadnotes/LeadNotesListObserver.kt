/*
 * Observer for the notes fetch. On failure it shows an error dialog; on success it stores the
 * notes in the fragment and rebuilds the preview list. It chooses between an empty-state image and
 * the notes card, cuts the shown list to previewCount and shows or hides the show-more button to
 * match.
 */
package app.crm.leadnotes

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.ext.Resource
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.LeadNotes
import kotlinx.android.synthetic.main.fragment_lead_notes.*

class LeadNotesListObserver(val fragment: LeadNotesFragment) :
    Observer<Resource<List<LeadNotes>>?> {

    override fun onChanged(resource: Resource<List<LeadNotes>>?) {

        val context = fragment.requireContext()

        // A null resource, or one with neither data nor an error, counts as no result and is
        // ignored without a dialog; an error message shows a dialog. Success therefore means data
        // is non-null, which the double unwrap below relies on.
        val success = if (resource == null || (resource.data == null && resource.errorMessage == null)) {
            false
        } else if (resource.errorMessage == null) {
            true
        } else {
            AlertDialog.Builder(context)
                .setTitle(R.string.request_error)
                .setMessage(
                    resource.errorMessage ?: context.getString(R.string.failed_to_retrieve_data)
                )
                .setPositiveButton(R.string.close, null)
                .show()
            false
        }

        if (success) {
            fragment.run {
                allNotes = ArrayList(resource!!.data!!)

                leadNotesFadingFel.setFadeEdges(false, false, allNotes.size > previewCount, false)

                if (allNotes.isEmpty()) {
                    emptyImageLayout.visibility = View.VISIBLE
                    leadNotesCv.visibility = View.GONE
                    showMoreNotesBt.visibility = View.GONE
                } else {
                    emptyImageLayout.visibility = View.GONE
                    leadNotesCv.visibility = View.VISIBLE

                    showMoreNotesBt.setOnClickListener(
                        ShowMoreClickListener(this)
                    )

                    visibleNotes = ArrayList()

                    // For example, with 8 notes and previewCount 5, notes 0 to 4 are shown, the
                    // button appears and the fading edge is on. With 3 notes, all are shown and
                    // the button is hidden.
                    if (allNotes.size > previewCount) {

                        for (i in 0 until previewCount) {
                            visibleNotes.add(allNotes[i])
                        }

                        showMoreNotesBt.visibility = View.VISIBLE

                    } else {
                        visibleNotes.addAll(allNotes)

                        showMoreNotesBt.visibility = View.GONE
                    }

                    leadNotesRv.adapter = createAdapter(visibleNotes)
                }
            }
        }
    }
}
