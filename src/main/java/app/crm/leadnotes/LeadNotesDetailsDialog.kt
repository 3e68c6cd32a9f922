/*
 * Dialog that shows one lead note's author, date and text, with edit and delete icons that pass
 * the note to a LeadNotesActionListener. Before showing it, the caller must set listener and put
 * the note as JSON under the "leadNotes" argument. The note is parsed from that argument each time
 * the dialog is built.
 */
package app.crm.leadnotes

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.crm.leaddetails.listener.LeadNotesActionListener
import app.ext.formatDayMonthYear
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.LeadNotes
import com.google.gson.Gson
import kotlinx.android.synthetic.main.dialog_lead_notes_details.view.*

class LeadNotesDetailsDialog : DialogFragment() {

    lateinit var listener: LeadNotesActionListener
    lateinit var leadNotes: LeadNotes

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A dialog restored after recreation has lost its listener, so it is dismissed.
        if (!::listener.isInitialized) dismiss()
    }

    @SuppressLint("SetTextI18n")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val builder = AlertDialog.Builder(requireContext())

        val gson = Gson()

        // The note is rebuilt from the JSON argument, so it holds what the caller serialized when
        // it opened the dialog.
        leadNotes = gson.fromJson(arguments?.getString("leadNotes"), LeadNotes::class.java)

        val view = requireActivity().layoutInflater.inflate(R.layout.dialog_lead_notes_details, null)
        view.run {
            notesCreatedTv.text =
                "${leadNotes.createdBy} ${leadNotes.createdOn!!.formatDayMonthYear()}"

            notesContentTv.text = leadNotes.noteContent

            // Neither icon closes this dialog; the listener decides what happens next while this
            // dialog stays open.
            leadNotesEditIv.setOnClickListener {
                listener.onEdit(leadNotes)
            }

            leadNotesDeleteIv.setOnClickListener {
                listener.onDelete(leadNotes)
            }
        }
        builder.setView(view)

        builder.setPositiveButton(R.string.close, null)

        return builder.create()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
