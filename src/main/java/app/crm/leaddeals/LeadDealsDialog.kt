/*
 * Shows an alert dialog that either creates a new deal for a lead or edits an existing deal,
 * depending on whether a "leadDeals" JSON argument is present. onCreateDialog fills the public
 * date fields (calendar, dateFormat, dealsDateTv, datePickerDialog), which DatePickerClickListener
 * and DealDateSetListener read and write, so those listeners only work once this method has run.
 * Saving checks the name and amount, shows the loading view, then calls the repository's create or
 * edit method. Changes to the view model's leads and summary data are observed from onCreate,
 * which runs before any save can start a request.
 */
package app.crm.leaddeals

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.crm.viewmodel.CrmViewModel
import app.crm.listener.CompletionCallback
import app.ext.convertIsoDateFormat
import app.ext.formatDayMonthYear
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.Company
import co.evnero.bossemployee.data.response.LeadDeals
import co.evnero.bossemployee.data.response.Leads
import com.google.gson.Gson
import com.xw.repo.XEditText
import java.math.BigDecimal
import java.text.DateFormat
import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Currency
import java.util.Locale
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.FragmentResultObserver

class LeadDealsDialog : DialogFragment() {
    /**
     * Filled only in create mode, from the "leadDetails" argument.
     */
    private var leads: Leads? = null
    /**
     * Filled only in edit mode; whether it is null is the mode test used again when filling the
     * form and when saving.
     */
    private var leadDeals: LeadDeals? = null

    private lateinit var dealsNameXet: XEditText
    lateinit var dealsDateTv: TextView
    private lateinit var dealsAmountXet: XEditText
    private lateinit var dealsRemarksXet: XEditText
    lateinit var loadingRl: View

    /**
     * Public and lateinit so the listener classes can reach it, so reading it before
     * onCreateDialog throws UninitializedPropertyAccessException.
     */
    lateinit var calendar: Calendar
    lateinit var datePickerDialog: DatePickerDialog
    private lateinit var dateSetListener: DatePickerDialog.OnDateSetListener
    lateinit var dateFormat: DateFormat

    lateinit var dealsDialog: Dialog

    // Told after a deal is saved (FragmentResultObserver), before the dialog is dismissed.
    @JvmField
    var refreshListener: CompletionCallback? = null

    private val viewModel: CrmViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both observers use the fragment as lifecycle owner, so they stop getting updates once it
        // is destroyed.
        viewModel.leads.observe(this, FragmentResultObserver<Any>(0, this))
        viewModel.summary.observe(this, FragmentResultObserver<Any>(1, this))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())
        val inflater = requireActivity().layoutInflater
        val view = inflater.inflate(R.layout.dialog_manage_lead_deals, null)

        dealsNameXet = view.findViewById(R.id.dealsNameXet)
        dealsDateTv = view.findViewById(R.id.dealsDateTv)
        dealsAmountXet = view.findViewById(R.id.dealsAmountXet)
        dealsRemarksXet = view.findViewById(R.id.dealsRemarksXet)
        loadingRl = view.findViewById(R.id.loadingRl)

        val gson = Gson()

        if (arguments?.getString("leadDeals") == null){
            leads = gson.fromJson(arguments?.getString("leadDetails"), Leads::class.java)
            builder.setTitle(R.string.new_deal)
        } else {
            leadDeals = gson.fromJson(arguments?.getString("leadDeals"), LeadDeals::class.java)
            builder.setTitle(R.string.edit_deal)
        }

        // Starts at the current time in both modes, so the picker opens on today even when an
        // existing deal's date is shown.
        calendar = Calendar.getInstance()
        // Locale.US keeps the digits in the pattern ASCII whatever the device locale is.
        dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

        if(leadDeals == null){
            dealsDateTv.text = dateFormat.format(calendar.time).formatDayMonthYear()
        } else {
            dealsNameXet.setTextEx(leadDeals!!.dealName)
            dealsDateTv.text = leadDeals!!.dealDate!!.formatDayMonthYear()

            // Amount is shown with the company's number format (IDR when no currency is set)
            val amount = leadDeals?.dealAmount?.let { BigDecimal(it) }.toString()
            val company = gson.fromJson(
                requireContext().getSharedPreferences("co.evnero.bossemployee.SharedPref.FiveFour", 0)
                    .getString("MyCompany", null),
                Company::class.java
            )
            val number = BigDecimal(amount)
            // Shown without grouping and with a "." decimal mark, so the text parses again on
            // save. An amount of 1234.567 shows as "1234.57".
            val formatter = NumberFormat.getInstance(Locale.US) as DecimalFormat
            // With grouping, 1234.57 would show as "1,234.57", and the toBigDecimal check on save
            // would reject it.
            formatter.isGroupingUsed = false
            formatter.maximumFractionDigits = 2
            formatter.currency = Currency.getInstance(
                if (company.currencyID.isNullOrEmpty()) "IDR" else company.currencyID
            )
            dealsAmountXet.setTextEx(formatter.format(number))

            dealsRemarksXet.setTextEx(leadDeals!!.remarks.takeIf { !it.isNullOrBlank() } ?: "")
        }
        // Created after calendar is set, because DealDateSetListener writes the picked year, month
        // and day into that calendar.
        dateSetListener = DealDateSetListener(this)
        // Calendar.MONTH is zero-based, which matches what DatePickerDialog expects, so no offset
        // is applied.
        datePickerDialog = DatePickerDialog(
            requireContext(),
            DatePickerDialog.THEME_HOLO_LIGHT,
            dateSetListener,
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        )
        dealsDateTv.setOnClickListener(DatePickerClickListener(this))

        builder.setView(view)
        // A null listener here only makes the button appear; its real click handler is replaced on
        // show, so a failed check leaves the dialog open instead of dismissing it.
        builder.setPositiveButton(R.string.save, null)
        builder.setNegativeButton(R.string.cancel, null)

        dealsDialog = builder.create()
        // Buttons exist only once the dialog is shown, so getButton has to be called from here.
        dealsDialog.setOnShowListener {
            val positiveButton = (dealsDialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE)
            positiveButton.setOnClickListener {
                if(dealsNameXet.textTrimmed.isBlank()) {
                    Toast.makeText(requireContext(), R.string.deal_name_is_required, Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }

                try {
                    // The amount must parse and be greater than zero: "0" and "-5" fail the
                    // comparison, and "abc" makes toBigDecimal throw, which the catch turns into
                    // the same toast.
                    if(!(dealsAmountXet.textTrimmed.isNotBlank() && dealsAmountXet.textTrimmed.toBigDecimal() > 0.toBigDecimal())) {
                        Toast.makeText(requireContext(), R.string.deal_amount_is_required, Toast.LENGTH_SHORT).show()
                        return@setOnClickListener
                    }
                } catch (e: Exception) {
                    Toast.makeText(requireContext(), R.string.deal_amount_is_required, Toast.LENGTH_SHORT).show()
                    e.printStackTrace()
                    return@setOnClickListener
                }

                // The dialog is neither dismissed nor the loading view hidden here; the request's
                // result is left to the observers.
                loadingRl.visibility = View.VISIBLE
                // Create mode needs a leadNo in the parsed "leadDetails" argument.
                if(leadDeals == null){
                    viewModel.repository.createLeadDeal(
                        leadNo = leads!!.leadNo!!,
                        dealName = dealsNameXet.textTrimmed,
                        dealDate = dealsDateTv.text.toString().convertIsoDateFormat(),
                        dealAmount = dealsAmountXet.textTrimmed,
                        remarks = dealsRemarksXet.textTrimmed.takeIf { !it.isNullOrBlank() }
                    )
                } else {
                    // Edit mode needs both the lead number and the deal number from the parsed
                    // deal.
                    viewModel.repository.editLeadDeal(
                        leadNo = leadDeals!!.leadNo!!,
                        dealNo = leadDeals!!.dealNo!!,
                        dealName = dealsNameXet.textTrimmed,
                        dealDate = dealsDateTv.text.toString().convertIsoDateFormat(),
                        dealAmount = dealsAmountXet.textTrimmed,
                        remarks = dealsRemarksXet.textTrimmed.takeIf { !it.isNullOrBlank() }
                    )
                }
            }
        }
        return dealsDialog
    }

    /**
     * Only calls the superclass.
     */
    override fun onDestroy() {
        super.onDestroy()
    }
}
