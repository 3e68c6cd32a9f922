/*
 * RecyclerView adapter that shows each lead note as a card on a vertical timeline.
 * onCreateViewHolder inflates the row layout, the view holder looks up its four views once, and
 * onBindViewHolder fills in the header, the body and the timeline styling for the row's position
 * before it attaches a click handler. The list passed in is only read; LeadNotesFragment builds a
 * new adapter whenever the shown subset changes rather than changing this one.
 */
package app.crm.leadnotes

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.crm.leaddetails.listener.LeadNoteClickListener
import app.ext.formatDayMonthYear
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.LeadNotes
import com.github.vipulasri.timelineview.TimelineView

class LeadNotesAdapter(
    val context: Context,
    val notes: List<LeadNotes>,
    val listener: LeadNoteClickListener
) : RecyclerView.Adapter<LeadNotesAdapter.LeadNotesViewHolder>() {

    override fun getItemCount(): Int {
        return notes.size
    }

    override fun onBindViewHolder(holder: LeadNotesViewHolder, position: Int) {
        val note = notes[position]

        val notesCreatedTv = holder.headerText
        // createdOn is force-unwrapped, so binding a row for a note with no creation date throws
        // here.
        notesCreatedTv.text = "${note.createdBy} ${note.createdOn!!.formatDayMonthYear()}"

        holder.contentText.text = note.noteContent

        // The marker and lines depend on where the row sits: the first row (or a lone row) gets
        // the active marker, later rows get the plain one, and a colored line is set only on sides
        // that face a neighbouring row. With three notes, row 0 gets an end line in the primary
        // color, row 1 gets gray lines on both sides and row 2 gets only a gray start line.
        holder.timeline.run {
            // Only one note in the list
            if (notes.size == 1) {
                setMarker(ContextCompat.getDrawable(this@LeadNotesAdapter.context, R.drawable.ic_marker_active))
                setStartLineColor(android.R.color.transparent, 0)
                setEndLineColor(android.R.color.transparent, 0)
            } else if (position == 0) {
                setMarker(ContextCompat.getDrawable(this@LeadNotesAdapter.context, R.drawable.ic_marker_active))
                setStartLineColor(android.R.color.transparent, 0)
                setEndLineColor(ContextCompat.getColor(this@LeadNotesAdapter.context, R.color.colorPrimary), 0)
            } else if (position == notes.size - 1) {
                setMarker(ContextCompat.getDrawable(this@LeadNotesAdapter.context, R.drawable.ic_marker))
                setStartLineColor(ContextCompat.getColor(this@LeadNotesAdapter.context, R.color.colorGray), 0)
                setEndLineColor(android.R.color.transparent, 0)
            } else {
                setMarker(ContextCompat.getDrawable(this@LeadNotesAdapter.context, R.drawable.ic_marker))
                setStartLineColor(ContextCompat.getColor(this@LeadNotesAdapter.context, R.color.colorGray), 0)
                setEndLineColor(ContextCompat.getColor(this@LeadNotesAdapter.context, R.color.colorGray), 0)
            }
        }

        // A new click listener is made on each bind and receives this adapter together with the
        // note for that row.
        holder.noteCard.setOnClickListener(LeadNotesClickListener(this, note))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LeadNotesViewHolder {
        return LeadNotesViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.layout_list_lead_notes,
                parent,
                false
            )
        )
    }

    class LeadNotesViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * Each lookup is force-unwrapped, so the inflated layout must contain all four ids or
         * creating the holder throws.
         */
        val noteCard = itemView.findViewById<CardView>(R.id.leadNotesCv)!!
        val timeline = itemView.findViewById<TimelineView>(R.id.notesTimeline)!!
        val headerText = itemView.findViewById<TextView>(R.id.notesCreatedTv)!!
        val contentText = itemView.findViewById<TextView>(R.id.notesContentTv)!!
    }
}
