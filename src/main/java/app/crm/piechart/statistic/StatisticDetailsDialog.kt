/*
 * Shows the leads or companies behind one pie slice in a list dialog. The caller passes the
 * statistic kind as an enum name and the slice as JSON in the fragment arguments. onCreateDialog
 * decodes that JSON with Gson, sets the title and fills the recycler view. Tapping a row dismisses
 * the dialog. A lead then goes to the listener set through setLeadsListener, and a company goes to
 * companyListener through LeadCompanyClickHandler. Both must be assigned before a row is tapped.
 */
package app.crm.piechart.statistic

import android.app.Dialog
import android.os.Bundle
import android.widget.LinearLayout
import app.crm.leadcompany.details.LeadSelectionListener
import app.crm.leadcompany.details.LeadsAdapter
import app.crm.piechart.statistic4.CompanyClickListener
import app.crm.piechart.statistic4.CompanyAdapter
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.LeadIndustryStatistic
import co.evnero.bossemployee.data.response.LeadSourceStatistic
import co.evnero.bossemployee.data.response.LeadStatusStatistic
import co.evnero.bossemployee.data.response.Leads
import co.evnero.bossemployee.helper.enums.CrmStatistic
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.DividerItemDecoration
import com.google.gson.Gson
import kotlinx.android.synthetic.main.dialog_recyclerview.view.*

class StatisticDetailsDialog : DialogFragment() {

    // onCreateDialog fills only the field that matches crmStatistic's ordinal; the others stay
    // null.
    private var leadSourceStatistic: LeadSourceStatistic? = null
    private var leadStatusStatistic: LeadStatusStatistic? = null
    private var leadIndustryStatistic: LeadIndustryStatistic? = null
    private var leadStatusChangeStatistic: LeadStatusStatistic? = null
    lateinit var crmStatistic: CrmStatistic

    // Set by the caller; reading it before assignment throws UninitializedPropertyAccessException.
    lateinit var companyListener: CompanyClickListener
    private lateinit var listener: LeadSelectionListener

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialogBuilder = AlertDialog.Builder(requireContext())
        val gson = Gson()
        // The argument must hold an exact CrmStatistic name; a missing value fails at the !! and
        // an unknown name makes valueOf throw IllegalArgumentException.
        crmStatistic = CrmStatistic.valueOf(arguments?.getString("crmStatistic")!!)
        // Inflated without a parent because the AlertDialog supplies the container through setView
        // below.
        val rootView = requireActivity().layoutInflater.inflate(R.layout.dialog_recyclerview, null)
        rootView.dialogRv.addItemDecoration(DividerItemDecoration(requireContext(), LinearLayout.VERTICAL))

        // Any ordinal other than 2, 3, 4 or 6 leaves the list without an adapter and the dialog
        // without a title.
        when (crmStatistic.ordinal) {
            2 -> {
                // If the JSON argument is missing or its leadsList is null, the !! calls throw
                // while the dialog is being built.
                leadSourceStatistic = gson.fromJson(arguments?.getString("leadSourceStatistic"), LeadSourceStatistic::class.java)
                dialogBuilder.setTitle("${getString(R.string.leads)} ${getString(R.string.from)} ${leadSourceStatistic!!.leadSourceName}")
                rootView.dialogRv.setAdapter(createLeadsAdapter(leadSourceStatistic!!.leadsList!!))
            }
            3 -> {
                leadStatusStatistic = gson.fromJson(arguments?.getString("leadStatusStatistic"), LeadStatusStatistic::class.java)
                dialogBuilder.setTitle("${leadStatusStatistic!!.leadStatusName} ${getString(R.string.leads)}")
                rootView.dialogRv.setAdapter(createLeadsAdapter(leadStatusStatistic!!.leadsList!!))
            }
            4 -> {
                leadIndustryStatistic = gson.fromJson(arguments?.getString("leadIndustryStatistic"), LeadIndustryStatistic::class.java)
                dialogBuilder.setTitle("${leadIndustryStatistic!!.industry} ${getString(R.string.companies)}")
                val leadCompany = leadIndustryStatistic!!.leadCompany!!
                val adapter = CompanyAdapter(
                    requireContext(),
                    leadCompany,
                    LeadCompanyClickHandler(this)
                )
                rootView.dialogRv.setAdapter(adapter)
            }
            6 -> {
                // This case reads the key leadsStatusChangeStatistic, spelled with an s after
                // lead.
                leadStatusChangeStatistic = gson.fromJson(arguments?.getString("leadsStatusChangeStatistic"), LeadStatusStatistic::class.java)
                dialogBuilder.setTitle("${leadStatusChangeStatistic!!.leadStatusName} ${getString(R.string.leads)}")
                rootView.dialogRv.setAdapter(createLeadsAdapter(leadStatusChangeStatistic!!.leadsList!!))
            }
        }
        dialogBuilder.setView(rootView)
        dialogBuilder.setPositiveButton(R.string.close, null)
        return dialogBuilder.create()
    }

    fun createLeadsAdapter(leadList: List<Leads>): LeadsAdapter {
        return LeadsAdapter(requireContext(), leadList, object : LeadSelectionListener {
            override fun onLeadSelected(leads: Leads) {
                dismiss()
                listener.onLeadSelected(leads)
            }
        })
    }

    fun setLeadsListener(leadCompanyLeadsListener: LeadSelectionListener) {
        listener = leadCompanyLeadsListener
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
