/*
 * Shows a company's leads as a list inside an alert dialog. The company arrives as JSON under the
 * "leadCompany" argument and is parsed when the dialog is built. If leadsListener is set before
 * the dialog is created, a row tap passes the lead to it and then dismisses the dialog. Without
 * it, the list is read-only.
 */
package app.crm.leadcompany.details

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.LeadCompany
import co.evnero.bossemployee.data.response.Leads
import com.google.gson.Gson

class LeadCompanyLeadsDialog: DialogFragment() {
    lateinit var leadCompany: LeadCompany
    var leadsListener: LeadSelectionListener? = null
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context: Context = requireActivity()

        // The argument must be present and hold a LeadCompany in Gson form, and its leads must be
        // non-null for the adapter below.
        leadCompany = Gson().fromJson(arguments?.getString("leadCompany", ), LeadCompany::class.java)

        return AlertDialog.Builder(context).apply {
            setTitle("${getString(R.string.leads_at, )} ${leadCompany.leadCompanyName}")
            setView(requireActivity().layoutInflater.inflate(R.layout.dialog_recyclerview, null).apply {
                // Orientation 1 is DividerItemDecoration.VERTICAL, which draws a line between
                // stacked rows.
                findViewById<RecyclerView>(R.id.dialogRv).addItemDecoration(DividerItemDecoration(context, 1))

                if (leadsListener != null) {
                    findViewById<RecyclerView>(R.id.dialogRv).adapter = LeadsAdapter(context, leadCompany.leads!!, object: LeadSelectionListener {
                        override fun onLeadSelected(leads: Leads) {
                            leadsListener!!.onLeadSelected(leads)
                            dismiss()
                        }
                    })
                } else {
                    findViewById<RecyclerView>(R.id.dialogRv).adapter = LeadsAdapter(context, leadCompany.leads!!, null)
                }
            })
            setPositiveButton(R.string.close, null)
        }.create()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
