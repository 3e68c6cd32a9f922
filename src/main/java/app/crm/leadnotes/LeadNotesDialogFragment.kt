/*
 * Shows a dialog for adding or editing a lead note, with a date field and note text. If a
 * "leadNotes" argument is present, the dialog edits that note; otherwise "leadDetails" supplies
 * the lead for a new note. The date picker and its two helper listeners share this fragment's
 * calendar, format and date text. Saving checks the text, shows a loading view and asks the view
 * model's repository to create or edit the note. Either LiveData result hides the loading view,
 * notifies the refresh listener and closes the dialog.
 */
package app.crm.leadnotes

import android.annotation.SuppressLint
import android.app.AlertDialog.THEME_HOLO_LIGHT
import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.crm.leaddetails.listener.RefreshListener
import app.crm.leaddetails.viewmodel.LeadDetailsViewModel
import app.ext.convertIsoDateFormat
import app.ext.formatDayMonthYear
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.LeadNotes
import co.evnero.bossemployee.data.response.Leads
import com.google.gson.Gson
import com.xw.repo.XEditText
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.koin.androidx.viewmodel.ext.android.viewModel

class LeadNotesDialogFragment : DialogFragment() {

    /**
     * These views are assigned in onCreateDialog and must not be touched before it runs.
     */
    lateinit var notesDialog: Dialog
    lateinit var notesDateTv: TextView
    lateinit var notesContentXet: XEditText
    lateinit var loadingRl: View

    /**
     * These are public so DatePickerListener and DatePickerOpener can reach them, and they are
     * assigned in onCreateDialog.
     */
    lateinit var calendar: Calendar
    lateinit var dateSetListener: DatePickerDialog.OnDateSetListener
    lateinit var dateFormat: DateFormat
    lateinit var datePickerDialog: DatePickerDialog

    private val viewModel: LeadDetailsViewModel by viewModel()

    /**
     * A non-null value marks edit mode; it is parsed from the arguments in onCreateDialog.
     */
    var leadNotes: LeadNotes? = null
    /**
     * Optional callback run after a save result arrives, so the caller can reload its notes.
     */
    var refreshListener: RefreshListener? = null
    /**
     * The lead for a new note, set only in add mode.
     */
    private var leads: Leads? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        /** Get to watch whether the operation is success or not.
         * In order to close progress bar and close dialog if it is necessary
         */
        viewModel.detailsLiveData.observe(this, {
            // loadingRl is assigned in onCreateDialog. An observer owned by this fragment receives
            // values only once the fragment is started, which is after that call.
            loadingRl.visibility = View.GONE
            refreshListener?.onRefresh()
            dismiss()
        })

        viewModel.dealsLiveData.observe(this, {
            // The edit-note result ends the same way: the caller reloads the notes and the dialog closes.
            loadingRl.visibility = View.GONE
            refreshListener?.onRefresh()
            dismiss()
        })
    }

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())
        val dialogView = requireActivity().layoutInflater.inflate(R.layout.dialog_manage_lead_notes, null)

        notesDateTv = dialogView.findViewById(R.id.notesDateTv)
        notesContentXet = dialogView.findViewById(R.id.notesContentXet)
        loadingRl = dialogView.findViewById(R.id.loadingRl)

        // With no "leadNotes" string, the dialog creates a new note for the lead in "leadDetails".
        if (arguments?.getString("leadNotes") == null) {
            leads = Gson().fromJson(arguments?.getString("leadDetails"), Leads::class.java)
            builder.setTitle(R.string.add_note)
        } else {
            leadNotes = Gson().fromJson(arguments?.getString("leadNotes"), LeadNotes::class.java)
            builder.setTitle(R.string.edit_note)
        }

        /** Date Configuration start */
        calendar = Calendar.getInstance()
        // This pattern with Locale.US gives ASCII digits; month index 2 and day 5 come out as
        // "-03-05" before formatDayMonthYear runs.
        dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        leadNotes?.run { // Existing notes
            // Edit mode needs noteDate; the !! throws if the parsed note has none.
            notesDateTv.text = noteDate!!.formatDayMonthYear()
            notesContentXet.setTextEx(noteContent) // Existing content fill in
        } ?: run { // Add new notes
            notesDateTv.text = dateFormat.format(calendar.time).formatDayMonthYear()
        }

        dateSetListener = DatePickerListener(this)
        // The picker opens on the calendar's fields, which hold the current date at this point.
        datePickerDialog = DatePickerDialog(
            requireContext(),
            THEME_HOLO_LIGHT,
            dateSetListener,
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        )
        /** Date Configuration end */

        notesDateTv.setOnClickListener(DatePickerOpener(this))

        // The null button listeners let the positive button be rewired in the show listener, so a
        // failed check does not close the dialog.
        builder.setView(dialogView).setPositiveButton(R.string.save, null).setNegativeButton(R.string.cancel, null)
        notesDialog = builder.create()
        notesDialog.setOnShowListener {
            // The builder is the androidx one, so this cast holds; the button exists only after
            // the dialog is shown.
            val okAction = (notesDialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE)
            okAction.setOnClickListener {
                val leadNotesContent = notesContentXet.getTextTrimmed()
                // Blank text shows a toast and returns, leaving the dialog open with the input
                // kept.
                if (leadNotesContent.isBlank()) {

                    Toast.makeText(requireContext(), R.string.note_is_required, Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }

                // The loading view stays visible until an observer in onCreate hides it.
                loadingRl.visibility = View.VISIBLE
                // The shown date text is the only source of the saved date, so it is converted
                // back before sending.
                val noteDateStr = notesDateTv.text.toString().convertIsoDateFormat()
                if (leadNotes == null) { // Add new note
                    // Add mode needs "leadDetails" with a leadNo; the !! calls throw otherwise.
                    viewModel.repository.createLeadNote(leads!!.leadNo!!, leadNotesContent, noteDateStr)
                } else { // Update note
                    // An edit reuses the lead and note numbers from the parsed note.
                    viewModel.repository.editLeadNote(leadNotes!!.leadNo!!, leadNotes!!.leadNoteNo!!, leadNotesContent, noteDateStr)
                }
            }
        }
        return notesDialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
