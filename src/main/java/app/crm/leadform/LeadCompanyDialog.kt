/*
 * Shows a single-choice picker of lead companies in a dialog fragment. The company list and an
 * optional preselected company arrive as JSON strings in the fragment arguments. Taps in the
 * adapter only change the local selection. The caller's listener hears of the choice only when
 * Save is pressed with a company chosen, while the add-company button reports a cancel to it
 * instead.
 */
package app.crm.leadform

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.crm.leads.listeners.LeadCompanyCallback
import app.syriza.adapter.LeadCompanyAdapter
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.LeadCompany
import com.google.gson.Gson

class LeadCompanyDialog : DialogFragment() {

    /**
     * The caller must assign this before the dialog is shown, because Save, the add button and the
     * adapter's onCancel all call it directly.
     */
    lateinit var listener: LeadCompanyCallback
    /**
     * Starts from the "selectedLeadCompany" argument when present, then follows each adapter tap
     * until Save.
     */
    private var selectedLeadCompany: LeadCompany? = null
    var leadCompanies: ArrayList<LeadCompany> = arrayListOf()
    private lateinit var adapter: LeadCompanyAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A dialog restored after recreation has lost its listener, so it is dismissed.
        if (!::listener.isInitialized) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        return requireContext().let {

            val builder = AlertDialog.Builder(it)
            builder.setTitle(R.string.lead_company)
            if (arguments?.getString("selectedLeadCompany") != null) {
                selectedLeadCompany = Gson().fromJson(
                    arguments?.getString("selectedLeadCompany"),
                    LeadCompany::class.java
                )
            }
            // The "leadCompanyList" argument is parsed through LeadCompanyListType, so Gson builds
            // LeadCompany items rather than untyped maps.
            leadCompanies =
                Gson().fromJson(arguments?.getString("leadCompanyList"), LeadCompanyListType().type)
            val inflater: LayoutInflater = requireActivity().layoutInflater
            val dialogView: View = inflater.inflate(R.layout.dialog_select_lead_company, null)
            adapter = LeadCompanyAdapter(
                requireContext(),
                leadCompanies,
                selectedLeadCompany,
                object : LeadCompanyCallback {
                    override fun onCompanySelected(leadCompany: LeadCompany) {
                        selectedLeadCompany = leadCompany
                        // Redraws all rows after the local choice changes; the listener is not
                        // told at this point.
                        adapter.notifyDataSetChanged()
                    }

                    override fun onCancel() = listener.onCancel()
                })
            // Reports onCancel to the listener before closing. This is the same call that the
            // adapter's onCancel forwards.
            dialogView.findViewById<Button>(R.id.addCompanyBt).setOnClickListener {
                listener.onCancel()
                dismiss()
            }
            val recyclerView: RecyclerView = dialogView.findViewById(R.id.leadCompanyRv)
            recyclerView.adapter = adapter
            builder.setView(dialogView)
            // With no choice made, Save only closes the dialog and the listener gets no call.
            builder.setPositiveButton(R.string.save) { dialog, id ->
                if (selectedLeadCompany != null) {
                    listener.onCompanySelected(selectedLeadCompany!!)
                } else {
                    this@LeadCompanyDialog.dismiss()
                }
            }
            builder.setNegativeButton(R.string.cancel, null)
            builder.create()
        }
    }
}
