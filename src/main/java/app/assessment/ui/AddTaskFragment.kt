/*
 * Runs a bottom-sheet form for a task, with a title, remarks, start and finish dates and a save
 * button. If the arguments carry a task as JSON, the form is filled from it and save sends
 * updateAssessment with that task's number. Otherwise save sends createAssessment. Tapping a date
 * label opens a DatePickerDialog, and its DateSetListener writes the picked value back into
 * startDate or finishDate according to pickerTarget. One shared TextWatcher enables save only when
 * the title and both date labels are filled and the start date does not sort after the finish
 * date.
 */
package app.assessment.ui

import android.app.DatePickerDialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ext.formatDayMonthYear
import androidx.core.content.ContextCompat.getColor
import app.crm.callbacks.FormCallbacks
import app.taskviewmodel.TaskSummaryViewModel
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.Task
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.xw.repo.XEditText
import kotlinx.android.synthetic.main.layout_add_task.view.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Calendar
import unnamed.RequestResultObserver

class AddTaskFragment: BottomSheetDialogFragment() {
    /**
     * The view model comes from Koin and is scoped to this fragment. It supplies both save
     * requests and the details and history streams observed below.
     */
    private val viewModel by viewModel<TaskSummaryViewModel>()
    /**
     * The host must assign this before save is tapped, because the save branch calls onNext before
     * it sends the request.
     */
    lateinit var listener: FormCallbacks
    // 1 when an existing task was passed in the arguments
    private var editMode = 0
    // 1 while picking the start date, 0 while picking the finish date
    var pickerTarget = 1
    lateinit var task: Task
    /**
     * This holds a yyyy-MM-dd string, set from the task or by DateSetListener. The save branch and
     * the watcher's ordering check both read it.
     */
    lateinit var startDate: String
    lateinit var finishDate: String
    private val gson = Gson()
    /**
     * This is assigned only in edit mode and read only by the update branch.
     */
    lateinit var assessmentNo:String
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.layout_add_task, container, false)
        // Any non-null arguments bundle switches the form to edit mode. TASK_DETAIL must hold Task
        // JSON whose dates, number, title and remarks are all non-null, since each is read with
        // !!.
        arguments?.let {
            editMode = 1
            task = gson.fromJson(it.getString("TASK_DETAIL"), Task::class.java)
            startDate = task.assessmentDate!!
            finishDate = task.targetDate!!
            assessmentNo = task.assessmentNo!!
            view.titleXet.setText(task.assessmentTitle!!)
            view.remarkXet.setText(task.remarks!!)
            view.startDateTv.text = startDate.formatDayMonthYear()
            view.finishDateTv.text = finishDate.formatDayMonthYear()
            // The date labels get the same filled look DateSetListener gives after a pick. Save
            // starts enabled because a stored task already has every field.
            view.startDateTv.setTextColor(getColor(requireActivity(), R.color.colorWhite))
            view.startDateTv.background = requireContext().getDrawable(R.drawable.background_primary)
            view.startDateTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_event_white, 0, 0, 0)
            view.finishDateTv.setTextColor(getColor(requireActivity(), R.color.colorWhite))
            view.finishDateTv.background = requireContext().getDrawable(R.drawable.background_primary)
            view.finishDateTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_event_busy_white, 0, 0, 0)
            view.saveTv.setTextColor(getColor(requireActivity(), R.color.colorPrimary))
            view.saveTv.isEnabled = true
        }
        // This fragment is the lifecycle owner. The tags 0 and 1 tell the two streams apart in the
        // shared observer type.
        viewModel.details.observe(this, RequestResultObserver<Any>(0, this))
        viewModel.history.observe(this, RequestResultObserver<Any>(1, this))
        // The date labels are watched too, so picking a date re-runs the enable check when
        // DateSetListener sets the label text.
        view.titleXet.addTextChangedListener(textWatcher)
        view.startDateTv.addTextChangedListener(textWatcher)
        view.finishDateTv.addTextChangedListener(textWatcher)
        view.startDateTv.setOnClickListener(clickListener)
        view.finishDateTv.setOnClickListener(clickListener)
        view.saveTv.setOnClickListener(clickListener)
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private val clickListener = View.OnClickListener {
        when(it!!.id) {
            R.id.startDateTv -> {
                // pickerTarget tells DateSetListener which field to write, so it must be set
                // before the dialog opens.
                pickerTarget = 1
                showDatePicker(requireView().startDateTv)
            }
            R.id.finishDateTv -> {
                pickerTarget = 0
                showDatePicker(requireView().finishDateTv)
            }
            R.id.saveTv -> {
                // The host is notified first, then the request goes out with the trimmed title and
                // remarks.
                listener.onNext()
                if (editMode == 1) {
                    viewModel.updateAssessment(assessmentNo, requireView().titleXet.textTrimmed, startDate, finishDate, requireView().remarkXet.textTrimmed)
                } else {
                    viewModel.createAssessment(requireView().titleXet.textTrimmed, startDate, finishDate, requireView().remarkXet.textTrimmed)
                }
            }
        }
    }

    /**
     * Opens a Holo-light dialog preset to today. The same Calendar instance goes to the listener,
     * which overwrites it with the chosen date.
     */
    private fun showDatePicker(dateView: TextView) {
        val calendar = Calendar.getInstance()
        val dateSetListener = DateSetListener(
            this,
            calendar,
            dateView
        )
        val dialog = DatePickerDialog(
            requireActivity(),
            DatePickerDialog.THEME_HOLO_LIGHT,
            dateSetListener,
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        )
        dialog.show()
    }

    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Save is disabled when the title is empty, either date label is blank, or the start
            // sorts after the finish. Comparing the strings follows calendar order for zero-padded
            // yyyy-MM-dd values: month "09" sorts before "10".
            if (requireView().titleXet.text.isNullOrEmpty()
                || requireView().startDateTv.text == ""
                || requireView().finishDateTv.text == ""
                || startDate > finishDate) {
                requireView().saveTv.setTextColor(getColor(requireActivity(), R.color.colorGray))
                requireView().saveTv.isEnabled = false
            } else {
                requireView().saveTv.setTextColor(getColor(requireActivity(), R.color.colorPrimary))
                requireView().saveTv.isEnabled = true
            }
        }

        override fun afterTextChanged(s: Editable?) {
        }
    }
}
