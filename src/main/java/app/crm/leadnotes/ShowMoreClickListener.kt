/*
 * Show-more toggle for the notes preview. Each click flips the fragment's isExpanded and installs
 * a new adapter over either allNotes or visibleNotes, then sets the fading edge and the button
 * label to match.
 */
package app.crm.leadnotes

import android.view.View
import co.evnero.bossemployee.R
import kotlinx.android.synthetic.main.fragment_lead_notes.*

class ShowMoreClickListener(val fragment: LeadNotesFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (!fragment.isExpanded) {
            fragment.isExpanded = true

            val leadNotesRv = fragment.leadNotesRv
            leadNotesRv.adapter = fragment.createAdapter(fragment.allNotes)

            fragment.run {
                leadNotesFadingFel.setFadeEdges(false, false, false, false)
                val button = showMoreNotesBt
                button.text = fragment.getString(R.string.show_fewer)
            }
        } else {
            fragment.isExpanded = false

            val leadNotesRv = fragment.leadNotesRv
            leadNotesRv.adapter = fragment.createAdapter(fragment.visibleNotes)

            fragment.run {
                // The edge is turned back on without a size check. This agrees with
                // LeadNotesListObserver, because that observer makes the button visible only when
                // there are more than previewCount notes.
                leadNotesFadingFel.setFadeEdges(false, false, true, false)

                val button = showMoreNotesBt
                button.text = fragment.getString(R.string.show_more)
            }
        }
    }
}
