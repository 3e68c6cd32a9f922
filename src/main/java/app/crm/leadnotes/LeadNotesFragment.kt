/*
 * Fragment that previews a lead's notes on a timeline list and opens the detail, edit and delete
 * flows for them. When its activity is created, it reads the lead from JSON arguments, subscribes
 * two observers to the view model and starts fetching the notes. LeadNotesListObserver then fills
 * allNotes and visibleNotes and installs an adapter, and ShowMoreClickListener switches between
 * the two lists using isExpanded. Deletion goes through LeadNotesDeleteOption, and
 * LeadNotesStatusObserver reacts to the status that follows.
 */
package app.crm.leadnotes

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.crm.leaddetails.listener.LeadNoteClickListener
import app.crm.leaddetails.listener.LeadNotesActionListener
import app.crm.leaddetails.viewmodel.LeadDetailsLazyViewModel
import androidx.appcompat.app.AlertDialog
import unnamed.DialogActionListener
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.LeadNotes
import co.evnero.bossemployee.data.response.Leads
import com.google.gson.Gson
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Fragment for displaying a preview of lead notes to the user
 */
class LeadNotesFragment : Fragment() {

    companion object {
        const val DEFAULT_POSITION = 0
    }

    lateinit var leadDetails: Leads
    /**
     * True while the full list is shown; in the shown code only ShowMoreClickListener sets it.
     */
    var isExpanded: Boolean = false
    val viewModel: LeadDetailsLazyViewModel by viewModel()
    /**
     * Every note from the last successful fetch; visibleNotes holds at most the first previewCount
     * of them.
     */
    var allNotes = ArrayList<LeadNotes>()
    var visibleNotes = ArrayList<LeadNotes>()
    val previewCount = 5

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val gson = Gson()
        leadDetails = gson.fromJson(arguments?.getString("leadDetails"), Leads::class.java)

        // The observers are tied to the view lifecycle and are registered before the fetch starts.
        // The lead number is force-unwrapped, so a lead without one throws.
        viewModel.leadNotesLiveData.observe(viewLifecycleOwner, LeadNotesListObserver(this))
        viewModel.statusResultLiveData.observe(viewLifecycleOwner, LeadNotesStatusObserver(this))
        viewModel.repository.fetchLeadNotes(leadDetails.leadNo!!)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_lead_notes, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Builds a new adapter over the given list each time the shown notes change. Tapping a note
     * opens LeadNotesDetailsDialog. Its edit action opens LeadNotesDialogFragment with a refresh
     * listener, and its delete action asks for confirmation first.
     */
    fun createAdapter(data: List<LeadNotes>): LeadNotesAdapter {
        return LeadNotesAdapter(requireContext(), data, object : LeadNoteClickListener {
            override fun onItemClick(leadNotes: LeadNotes) {
                LeadNotesDetailsDialog().apply {
                    // The listener is assigned before show because the details dialog dismisses
                    // itself in onCreate when it has no listener.
                    listener = object : LeadNotesActionListener {
                        override fun onEdit(leadNotes: LeadNotes) {
                            LeadNotesDialogFragment().apply {
                                refreshListener = LeadDetailsRefreshListener(this@LeadNotesFragment)
                                arguments = Bundle().apply {
                                    putString("leadNotes", Gson().toJson(leadNotes))
                                }
                                show(this@LeadNotesFragment.parentFragmentManager, null)
                            }
                        }

                        override fun onDelete(leadNotes: LeadNotes) {

                            val context = this@LeadNotesFragment.requireContext()
                            val deleteOption = LeadNotesDeleteOption(this@LeadNotesFragment, leadNotes)
                            // The confirmation cannot be dismissed without choosing a button. Both
                            // buttons pass the same LeadNotesDeleteOption to DialogActionListener,
                            // with different first arguments.
                            AlertDialog.Builder(context).apply {
                                setTitle(R.string.delete_note)
                                setMessage(R.string.this_action_cannot_be_undone)
                                setCancelable(false)
                                setPositiveButton(context.getString(R.string.yes), DialogActionListener(0, R.string.delete_note, R.string.this_action_cannot_be_undone, context, deleteOption))
                                setNegativeButton(context.getString(R.string.no), DialogActionListener(1, R.string.delete_note, R.string.this_action_cannot_be_undone, context, deleteOption))
                                show()
                            }

                        }

                    }
                    arguments = Bundle().apply {
                        putString("leadNotes", Gson().toJson(leadNotes))
                    }
                    show(this@LeadNotesFragment.parentFragmentManager, null)
                }
            }

        })
    }
}
