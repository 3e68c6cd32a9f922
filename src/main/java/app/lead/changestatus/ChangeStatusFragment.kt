/*
 * Lets the user pick a new status, a date and an optional remark for one lead, then submits the
 * change through the view model's repository. onCreateDialog parses the lead from the
 * "leadDetails" JSON argument, builds the views and the date picker, and wires Save.
 * onActivityCreated then fills the spinner and observes the result through those lateinit views,
 * so it depends on running after onCreateDialog. leadStatusNo is shared state: it starts as the
 * lead's current status, the spinner overwrites it, and Save compares it with the original. The
 * dialog closes, and the callback fires, only on an error-free result.
 */
package app.lead.changestatus

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import app.crm.handover.viewmodel.LeadStatusViewModel
import app.ext.formatDayMonthYear
import app.ext.convertIsoDateFormat
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.Leads
import com.google.gson.Gson
import com.xw.repo.XEditText
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class ChangeStatusFragment : DialogFragment() {
    private lateinit var changeStatusDialog: Dialog

    private lateinit var leadStatusSpinner: Spinner
    /**
     * Public, like calendar, datePickerDialog and dateFormat, because DateSetListener and
     * OpenDatePickerListener read or write them through the fragment.
     */
    lateinit var changeStatusDateTv: TextView
    private lateinit var changeStatusRemarkXet: XEditText
    private lateinit var loadingRl: View

    private lateinit var leadDetails: Leads
    private var statusListener: ChangeStatusCallback? = null
    private lateinit var leadStatusNo: String
    lateinit var calendar: Calendar
    lateinit var datePickerDialog: DatePickerDialog
    private lateinit var dateSetListener: DatePickerDialog.OnDateSetListener
    lateinit var dateFormat: DateFormat

    private val viewModel: LeadStatusViewModel by viewModel()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val context = requireContext()
        val adapter = LeadStatusSpinnerAdapter(
            context,
            android.R.layout.simple_spinner_item,
            viewModel.getLeadStatuses()
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        leadStatusSpinner.adapter = adapter

        // Preselects the lead's current status. With statuses numbered 1, 2, 3 and a lead at 2,
        // index 1 is selected. If several match, the last one wins; if none match, the default
        // selection stays.
        var currentStatusIndex = 0
        for (obj in viewModel.getLeadStatuses()) {
            if (obj.leadStatusNo == leadStatusNo)
                leadStatusSpinner.setSelection(currentStatusIndex)
            currentStatusIndex++
        }

        leadStatusSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) { }

            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long,
            ) {
                val selectedItem = adapter.getItem(position)!!
                leadStatusNo = selectedItem.leadStatusNo
            }
        }

        // Every emission hides the loading overlay first, whatever the outcome, so the overlay
        // shown by the Save handler never stays on screen.
        viewModel.repoLazy.value.observe(this) {
            loadingRl.isVisible = false

            val context = requireContext()

            // A null resource, or one with neither data nor error, counts as no result yet and
            // shows nothing.
            val showDialog = if (it == null) false
                    else it.data != null || it.error != null
            if (showDialog) {
                if (it.errorMessage != null) {
                    AlertDialog.Builder(context)
                        .setMessage(it.errorMessage ?: context.getString(R.string.failed_to_retrieve_data))
                        .setTitle(R.string.request_error)
                        .setPositiveButton(R.string.close, null)
                        .show()
                }
            }

            // Success here only means data came back without an error message; the response body
            // can still report an error of its own.
            val isSuccess = showDialog && it.errorMessage == null
            if (isSuccess) {
                val response = it.data!!

                // An error code of "0" is treated as success
                val isError = response.error != null && response.error != "0"
                if (isError) {
                    AlertDialog.Builder(context)
                        .setMessage(response.error!!)
                        .setTitle(R.string.request_error)
                        .setPositiveButton(R.string.close, null)
                        .show()
                } else {
                    // The callback runs before dismiss, and only on this branch, so a failed save
                    // leaves the dialog open for another try.
                    statusListener?.onStatusChanged()
                    changeStatusDialog.dismiss()
                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val alertDialogBuilder = AlertDialog.Builder(context)
            .setTitle(R.string.change_status)

        val gson = Gson()
        // The argument must hold a Leads object serialized as JSON, with non-null leadStatusNo and
        // leadNo, because both are read with !!.
        leadDetails = gson.fromJson(arguments?.getString("leadDetails"), Leads::class.java)

        // Get data
        leadStatusNo = leadDetails.leadStatusNo!!

        // Layout dialog
        val inflater = requireActivity().layoutInflater
        val dialogView = inflater.inflate(R.layout.dialog_lead_change_status, null)
        leadStatusSpinner = dialogView.findViewById(R.id.leadStatusSpinner)
        changeStatusDateTv = dialogView.findViewById(R.id.changeStatusDateTv)
        changeStatusRemarkXet = dialogView.findViewById(R.id.changeStatusRemarkXet)
        loadingRl = dialogView.findViewById(R.id.loadingRl)

        calendar = Calendar.getInstance()
        // Dates are kept as yyyy-MM-dd in the US locale and converted by formatDayMonthYear only
        // for display; DateSetListener repeats the same two steps.
        dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val date = dateFormat.format(calendar.time)
        changeStatusDateTv.text = date.formatDayMonthYear()
        dateSetListener = DateSetListener(this)
        datePickerDialog = DatePickerDialog(
            requireContext(),
            android.app.AlertDialog.THEME_HOLO_LIGHT,
            dateSetListener,
            calendar[Calendar.YEAR],
            calendar[Calendar.MONTH],
            calendar[Calendar.DAY_OF_MONTH]
        )
        changeStatusDateTv.setOnClickListener(OpenDatePickerListener(this))

        // Build dialog
        alertDialogBuilder.setView(dialogView)

        // Button setup
        alertDialogBuilder.apply {
            // Null listeners here, with the real Save handler attached in the show listener below,
            // keep the dialog open after a click, whereas a builder listener would dismiss it.
            setPositiveButton(R.string.save, null)
            setNegativeButton(R.string.cancel, null)
        }

        changeStatusDialog = alertDialogBuilder.create()
        changeStatusDialog.setOnShowListener {
            (changeStatusDialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE)
                .setOnClickListener {
                    // Saving the status the lead already has is refused with a toast, and no
                    // request is made.
                    if (leadStatusNo == leadDetails.leadStatusNo) {
                        Toast.makeText(requireContext(), R.string.you_havent_changed_the_status, Toast.LENGTH_SHORT).show()
                        return@setOnClickListener
                    }

                    // The overlay stays until the repoLazy observer in onActivityCreated hides it.
                    loadingRl.isVisible = true
                    // The date sent is converted from the displayed text with
                    // convertIsoDateFormat, so that text is what decides the submitted date; a
                    // remark that is empty after trimming is sent as null.
                    viewModel.crmRepository.changeLeadStatus(
                        leadNo = leadDetails.leadNo!!,
                        leadStatusNo = leadStatusNo,
                        statusDate = changeStatusDateTv.text.toString().convertIsoDateFormat(),
                        description = when (changeStatusRemarkXet.textTrimmed.isEmpty()) {
                            true -> null
                            else -> changeStatusRemarkXet.textTrimmed
                        }
                    )
                }
        }

        return this.changeStatusDialog
    }

    fun setStatusChangeListener(listener: ChangeStatusCallback?) {
        this.statusListener = listener
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
