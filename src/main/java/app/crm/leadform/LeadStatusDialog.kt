/*
 * Shows lead statuses as a single-choice list in an alert dialog and passes the chosen one to
 * listener only when Save is pressed. The caller must set listener before the fragment is created,
 * and must pass the current status and the full list as JSON strings in the arguments.
 * onCreateDialog parses both with Gson and hands them to LeadStatusAdapter. A row tap only records
 * the choice and redraws the checks. Cancel closes the dialog without any callback.
 */
package app.crm.leadform

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.crm.leads.listeners.LeadStatusCallback
import app.syriza.adapter.LeadStatusAdapter
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.LeadStatus
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class LeadStatusDialog : DialogFragment() {

    lateinit var listener: LeadStatusCallback
    lateinit var selectedLeadStatus: LeadStatus
    var leadStatuses: ArrayList<LeadStatus> = ArrayList()

    lateinit var adapter: LeadStatusAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A dialog restored after recreation has lost its listener, so it is dismissed.
        if (!::listener.isInitialized) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder: AlertDialog.Builder = AlertDialog.Builder(requireContext())

        // set title
        builder.setTitle(R.string.lead_status)

        val gson = Gson()
        selectedLeadStatus =
            gson.fromJson(arguments?.getString("selectedLeadStatus"), LeadStatus::class.java)
        val gson2 = Gson()
        leadStatuses =
            gson2.fromJson(arguments?.getString("leadStatusList"), LeadStatusListType().type)

        /*
            Inflate layout and setup views
            ==============================
         */
        val layoutView: View =
            requireActivity().layoutInflater.inflate(R.layout.dialog_recyclerview, null)
        adapter =
            LeadStatusAdapter(
                requireContext(),
                leadStatuses,
                selectedLeadStatus,
                object : LeadStatusCallback {
                    // LeadStatusClickListener has already set the adapter's selectedStatus before
                    // this runs, so the redraw moves the check. The dialog's own copy set here is
                    // what Save sends.
                    override fun onLeadStatusSelected(status: LeadStatus) {
                        selectedLeadStatus = status
                        adapter.notifyDataSetChanged()
                    }
                })
        val rv = layoutView.findViewById<RecyclerView>(R.id.dialogRv)
        rv.adapter = adapter
        builder.setView(layoutView)

        // set confirm button
        builder.setPositiveButton(
            R.string.save
        ) { _, _ -> listener.onLeadStatusSelected(selectedLeadStatus) }

        // set cancel button
        builder.setNegativeButton(R.string.cancel, null)

        // create
        return builder.create()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * This TypeToken subclass keeps the generic List<LeadStatus> type at runtime so that Gson
     * builds each element as a LeadStatus. Gson creates an ArrayList for a List type, which fits
     * leadStatuses.
     */
    class LeadStatusListType : TypeToken<List<LeadStatus>>()
}
