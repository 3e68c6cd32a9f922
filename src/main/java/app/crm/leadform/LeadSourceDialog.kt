/*
 * Lets the user pick one lead source in a dialog fragment. It is built like the lead company
 * picker, but has no add button and no cancel callback. The source list and an optional
 * preselected source come in as JSON argument strings. Adapter taps only change the local choice,
 * and the listener's onLeadSourceSelected is called only when Save is pressed with a source
 * chosen.
 */
package app.crm.leadform

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.crm.leads.listeners.LeadSourceCallback
import app.syriza.adapter.LeadSourceAdapter
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.LeadSource
import com.google.gson.Gson

class LeadSourceDialog : DialogFragment() {

    /**
     * Must be set before the dialog is shown, because Save calls it directly.
     */
    lateinit var listener: LeadSourceCallback
    /**
     * Seeded from the "selectedLeadSource" argument when present, then replaced by each adapter
     * tap.
     */
    private var selectedLeadSource: LeadSource? = null
    var leadSources: ArrayList<LeadSource> = arrayListOf()
    private lateinit var adapter: LeadSourceAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A dialog restored after recreation has lost its listener, so it is dismissed.
        if (!::listener.isInitialized) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return requireContext().let {

            val builder = AlertDialog.Builder(it)
            builder.setTitle(R.string.lead_source)
            if (arguments?.getString("selectedLeadSource") != null) {
                selectedLeadSource = Gson().fromJson(
                    arguments?.getString("selectedLeadSource"),
                    LeadSource::class.java
                )
            }
            // LeadSourceListType supplies the generic list type, so Gson yields LeadSource items
            // from "leadSourceList".
            leadSources =
                Gson().fromJson(arguments?.getString("leadSourceList"), LeadSourceListType().type)
            val inflater: LayoutInflater = requireActivity().layoutInflater
            // The shared dialog_recyclerview layout must hold a RecyclerView with the id dialogRv.
            val dialogView: View = inflater.inflate(R.layout.dialog_recyclerview, null)
            adapter = LeadSourceAdapter(
                requireContext(),
                leadSources,
                selectedLeadSource,
                object : LeadSourceCallback {
                    override fun onLeadSourceSelected(leadSource: LeadSource) {
                        selectedLeadSource = leadSource
                        // Redraws all rows after the local choice changes, before the listener is
                        // involved.
                        adapter.notifyDataSetChanged()
                    }
                })
            val recyclerView: RecyclerView = dialogView.findViewById(R.id.dialogRv)
            recyclerView.adapter = adapter
            builder.setView(dialogView)
            // Without a choice, Save just dismisses the dialog and the listener is not called.
            builder.setPositiveButton(R.string.save) { dialog, id ->
                if (selectedLeadSource != null) {
                    listener.onLeadSourceSelected(selectedLeadSource!!)
                } else {
                    this@LeadSourceDialog.dismiss()
                }
            }
            builder.setNegativeButton(R.string.cancel, null)
            builder.create()
        }
    }
}
