/*
 * Dialog fragment that hands a lead over to another employee. onCreateDialog decodes the lead from
 * a JSON argument, builds the view, calendar, date format and date picker, and wires the save
 * button. onActivityCreated then registers EmployeesObserver and StatusObserver and starts the
 * employee fetch. The helper listeners and observers read and write this fragment's public fields,
 * so those fields must be set in onCreateDialog before any of the helpers run. Saving sends the
 * lead number, chosen employee number, converted date and optional remark to the repository, and
 * StatusObserver closes the dialog when that succeeds.
 */
package app.crm.handover.ui

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.crm.leadhandover.viewmodel.CrmViewModel
import app.ext.convertIsoDateFormat
import app.ext.formatDayMonthYear
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.Employee
import co.evnero.bossemployee.data.response.Leads
import com.google.gson.Gson
import com.xw.repo.XEditText
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

/**
 * Handles the lead handover to another employee, including selecting the handover date.
 */
class HandoverDialogFragment : DialogFragment() {

    // ---------------------------------------------------------------------------------------------
    // Variables
    // ---------------------------------------------------------------------------------------------

    private val viewModel by viewModel<CrmViewModel>()
    lateinit var handoverDialog: Dialog
    lateinit var employeeNameTv: TextView
    lateinit var targetEmpSpinner: Spinner
    lateinit var handoverDateTv: TextView
    lateinit var handoverRemarkXet: XEditText
    lateinit var loadingRl: View

    lateinit var leadDetails: Leads
    /**
     * Starts as the lead's current owner and is replaced by EmployeeSelectionListener. Save sends
     * nothing while it equals that owner or "-1".
     */
    lateinit var employeeNo: String
    /**
     * Rebuilt by EmployeesObserver, with the placeholder at index 0.
     */
    var employees = ArrayList<Employee>()

    /**
     * Shared with HandoverDateSetListener, which writes the picked date into it. On save, the
     * label text is sent rather than this calendar.
     */
    lateinit var calendar: Calendar
    lateinit var datePickerDialog: DatePickerDialog
    lateinit var dateSetListener: DatePickerDialog.OnDateSetListener
    lateinit var dateFormat: DateFormat

    /** To be called when the handover is completed. */
    var onHandoverDone: Callback? = null

    // ---------------------------------------------------------------------------------------------
    // Overrides
    // ---------------------------------------------------------------------------------------------

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The observers use loadingRl and handoverDialog, which onCreateDialog has already set by
        // this point in the DialogFragment lifecycle.
        viewModel.employees.value.observe(this, EmployeesObserver(this))
        viewModel.assignStatus.value.observe(this, StatusObserver(this))

        // Stays visible until EmployeesObserver hides it when the list result arrives.
        loadingRl.visibility = View.VISIBLE
        viewModel.crmRepository.fetchAllEmployees()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val builder = AlertDialog.Builder(context)

        builder.setTitle(R.string.handover)

        /* Inflate and set the layout for the dialog
        Pass null as the parent view because its going in the dialog layout */

        val gson = Gson()
        // The lead arrives as a JSON string under the "leadDetails" argument key.
        leadDetails = gson.fromJson(arguments?.getString("leadDetails"), Leads::class.java)
        // Preselecting the current owner means an untouched spinner leads to no request on save.
        employeeNo = leadDetails.employeeNo!!

        val inflater = requireActivity().layoutInflater
        val view = inflater.inflate(R.layout.dialog_lead_handover, null)

        employeeNameTv = view.findViewById(R.id.employeeNameTv)
        targetEmpSpinner = view.findViewById(R.id.targetEmpSpinner)
        handoverDateTv = view.findViewById(R.id.handoverDateTv)
        handoverRemarkXet = view.findViewById(R.id.handoverRemarkXet)
        loadingRl = view.findViewById(R.id.loadingRl)

        employeeNameTv.text = leadDetails.employeeName

        calendar = Calendar.getInstance()
        dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        // The save button turns this label back through convertIsoDateFormat, so the label text is
        // the source of the sent date.
        handoverDateTv.text = dateFormat.format(calendar.time).formatDayMonthYear()

        dateSetListener = HandoverDateSetListener(this)

        val ctx = requireContext()

        // The picker's initial day is read from the calendar when the dialog is built, which is
        // today's date.
        datePickerDialog = DatePickerDialog(
            ctx,
            android.app.AlertDialog.THEME_HOLO_LIGHT,
            dateSetListener,
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        )

        handoverDateTv.setOnClickListener(DatePickerOpener(this))

        builder.setView(view)

        // Add action buttons
        builder
            .setPositiveButton(R.string.save, null)
            .setNegativeButton(R.string.cancel, null)

        handoverDialog = builder.create()

        // getButton only returns the button once the dialog is shown, so the handler is wired
        // here.
        handoverDialog.setOnShowListener {

            handoverDialog.apply {

                val positiveButton = (this as AlertDialog)
                    .getButton(AlertDialog.BUTTON_POSITIVE)

                positiveButton.setOnClickListener(View.OnClickListener {

                    // An unchanged owner or the placeholder returns silently, with no request and
                    // no message.
                    if (employeeNo == leadDetails.employeeNo || employeeNo == "-1") return@OnClickListener

                    // StatusObserver hides the overlay again when the handover result arrives.
                    loadingRl.visibility = View.VISIBLE

                    // A remark that is blank after trimming is sent as null.
                    viewModel.crmRepository.handoverLead(
                        leadDetails.leadNo!!,
                        employeeNo,
                        handoverDateTv.text.toString().convertIsoDateFormat(),
                        if (handoverRemarkXet.textTrimmed.isEmpty()) null else handoverRemarkXet.textTrimmed
                    )

                })
            }
        }

        return handoverDialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
