/*
 * Fills a bottom sheet from string and int keys in its arguments bundle, parsing the extra
 * employees from JSON, and turns the three button taps into calls on one ActionCallbacks listener.
 * The listener is set from outside through setTaskDetailDialogListener and is only read when a
 * button is tapped, so it may be set before or after the view is created.
 */
package app.assessment.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.crm.callbacks.ActionCallbacks
import app.ext.setGone
import app.ext.setVisible
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.TaskAdditionalEmployee
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.android.synthetic.main.dialog_task_detail.view.*

/**
 * Bottom sheet with the task's information, as put in the arguments by TaskDetailActivity. The
 * edit and delete buttons show only when CAN_EDIT is 1: delete calls onConfirm, edit calls
 * onDismiss and close calls onCancel.
 */
class TaskDetailDialog : BottomSheetDialogFragment() {

    // Stays null until the setter runs; taps before then do nothing because each handler uses a
    // safe call.
    private var listener: ActionCallbacks? = null

    fun setTaskDetailDialogListener(listener: ActionCallbacks) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_task_detail, container, false)

        // With no arguments every text keeps its layout default and the buttons keep their layout
        // visibility.
        arguments?.let { bundle ->
            view.titleTv.text = bundle.getString("TITLE")
            view.remarkTv.text = bundle.getString("REMARK")
            view.nameTv.text = bundle.getString("NAME")
            view.startDateTv.text = bundle.getString("START_DATE")
            view.finishDateTv.text = bundle.getString("FINISH_DATE")
            view.createdTv.text = bundle.getString("CREATED")
            // TASK_DETAIL holds the number of cards as a string.
            view.cardTv.text = StringBuilder().append(bundle.getString("TASK_DETAIL") ?: "0")
                .append(" ").append(getString(R.string.cards)).toString()

            // The value is a JSON array of TaskAdditionalEmployee; a missing key hides the line.
            val additional = bundle.getString("ADDITIONAL_EMPLOYEE")
            if (additional == null) {
                view.additionalEmployeeTv.setGone()
            } else {
                val employees: List<TaskAdditionalEmployee> =
                    Gson().fromJson(additional, object : TypeToken<List<TaskAdditionalEmployee>>() {}.type)
                // Null names become empty, so names A, null and B show as "A, , B".
                view.additionalEmployeeTv.text = employees.joinToString(", ") { it.employeeName ?: "" }
                view.additionalEmployeeTv.setVisible()
            }

            // getInt gives 0 for a missing key, so without CAN_EDIT both buttons are hidden.
            if (bundle.getInt("CAN_EDIT") == 1) {
                view.editBt.setVisible()
                view.deleteBt.setVisible()
            } else {
                view.editBt.setGone()
                view.deleteBt.setGone()
            }
        }

        view.deleteBt.setOnClickListener { listener?.onConfirm() }
        view.editBt.setOnClickListener { listener?.onDismiss() }
        view.closeBt.setOnClickListener { listener?.onCancel() }
        return view
    }
}
