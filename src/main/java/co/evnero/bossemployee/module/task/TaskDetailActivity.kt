/*
 * Shows one task that arrives as JSON in the "TASK_DETAIL" intent extra. onCreate decodes it into
 * a Task, copies its text fields into properties, colours the status and progress labels from the
 * closed flag and the rounded progress, and then fills the views from those properties. It also
 * wires the refresh, FAB and scroll listeners and observes two view-model streams through observer
 * objects that receive this activity. It then shows the loading overlay and calls the view model
 * with the task's assessmentNo. The info menu item builds a Bundle from the same properties,
 * including a CAN_EDIT flag, and opens the shared TaskDetailDialog.
 */
package co.evnero.bossemployee.module.task

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.Task
import co.evnero.bossemployee.data.response.TaskAdditionalEmployee
import co.evnero.bossemployee.data.response.TaskDetails
import com.google.gson.Gson
import app.assessment.ui.TaskDetailDialog
import app.assessment.ui.TaskDetailFabListener
import app.assessment.ui.TaskDetailOptionsListener
import app.assessment.ui.TaskDetailRefreshListener
import app.assessment.ui.TaskDetailStatusObserver
import app.assessment.ui.TaskDetailsObserver
import app.taskviewmodel.TaskAssessmentViewModel
import app.main2.BaseActivity
import app.ext.convertDateTimeFormat
import app.ext.formatDayMonthYear
import androidx.core.content.ContextCompat.getColor
import app.ext.setGone
import app.ext.setVisible
import app.feature.config.FabScrollListener
import kotlinx.android.synthetic.main.activity_task_detail.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import kotlin.math.roundToInt

class TaskDetailActivity : BaseActivity() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Injected through Koin's viewModel delegate and created lazily on first access, which here is
     * the observe call in onCreate.
     */
    val viewModel: TaskAssessmentViewModel by viewModel()

    /**
     * Assigned only inside the extras block of onCreate and read again by the menu handler for
     * createdOn, createdBy, details and assessmentNo, so the activity needs the extra to be
     * present.
     */
    lateinit var task: Task
    val gson = Gson()

    lateinit var details: List<TaskDetails>
    lateinit var titleTask: String
    lateinit var remarkTask: String
    private lateinit var employeeNameTask: String
    lateinit var startDateTask: String
    lateinit var finishDateTask: String
    /**
     * True only when isClosed is exactly "1". It decides the colours, whether the FAB is shown and
     * the CAN_EDIT flag.
     */
    var closed = false
    private val additionalEmployees = mutableListOf<TaskAdditionalEmployee>()

    /**
     * One dialog instance is reused, and each menu tap replaces its arguments and listener before
     * showing it.
     */
    val detailDialog = TaskDetailDialog()

    /**
     * The toolbar Up arrow acts like Back, and returning true marks the event as handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_task_detail)
        setSupportActionBar(toolbarTb)

        supportActionBar?.apply {
            title = getString(R.string.task_detail)
            setDisplayHomeAsUpEnabled(true)
        }

        intent.extras?.let { bundle ->
            task = gson.fromJson(bundle.getString("TASK_DETAIL"), Task::class.java)

            task.apply {
                titleTask = assessmentTitle ?: ""
                // Null or empty remarks become "-". The ?: "" in the else branch never applies,
                // because remarks is known to be non-empty there.
                remarkTask = if (remarks.isNullOrEmpty()) {
                    "-"
                } else {
                    remarks ?: ""
                }
                employeeNameTask = employeeName ?: ""
                // Missing dates become empty strings instead of being passed to
                // formatDayMonthYear.
                startDateTask = assessmentDate?.formatDayMonthYear() ?: ""
                finishDateTask = targetDate?.formatDayMonthYear() ?: ""

                // The qualifier is needed because inside task.apply a bare additionalEmployees
                // would resolve to the Task's own property. Clearing and then refilling keeps the
                // list equal to the task's list, and a null list leaves it empty.
                this@TaskDetailActivity.additionalEmployees.clear()
                this@TaskDetailActivity.additionalEmployees.addAll(additionalEmployees ?: emptyList())

                closed = isClosed == "1"

                statusTv.text = if (closed) getString(R.string.closed) else this.statusName
                // Progress is converted to Double and rounded, so 66.6 shows as "67%" and a null
                // progress shows as "0%".
                progressValueTv.text = StringBuilder().append((this.progress?.toDouble() ?: 0.0).roundToInt().toString()).append("%").toString()

                // A closed task is red whatever its progress, and it reveals the block that shows
                // who closed it, when and why.
                if (closed) {
                    statusTv.also {
                        it.setTextColor(getColor(it.context, R.color.colorRed))
                        it.backgroundTintList = ColorStateList.valueOf(getColor(it.context, R.color.colorRedLight))
                    }
                    progressValueTv.setTextColor(getColor(this@TaskDetailActivity, R.color.colorRed))
                    closedLl.setVisible()
                    closedByTv.text = closedBy
                    closedAtTv.text = closedOn?.convertDateTimeFormat()
                    closedRemarkTv.text = closeRemarks
                } else {
                    // The colour comes from the same rounded value: 0.4 rounds to 0 and turns
                    // gray, 99.6 rounds to 100 and turns green, and anything in between uses the
                    // primary colour.
                    when ((this.progress?.toDouble() ?: 0.0).roundToInt()) {
                        0 -> {
                            statusTv.also {
                                it.setTextColor(getColor(it.context, R.color.colorGray))
                                it.backgroundTintList = ColorStateList.valueOf(getColor(it.context, R.color.colorLightGray))
                            }
                            progressValueTv.setTextColor(getColor(this@TaskDetailActivity, R.color.colorGray))
                        }
                        100 -> {
                            statusTv.also {
                                it.setTextColor(getColor(it.context, R.color.colorGreen))
                                it.backgroundTintList = ColorStateList.valueOf(getColor(this@TaskDetailActivity, R.color.colorBackgroundGreen))
                            }
                            progressValueTv.setTextColor(getColor(this@TaskDetailActivity, R.color.colorGreen))
                        }
                        else -> {
                            statusTv.also {
                                it.setTextColor(getColor(it.context, R.color.colorPrimary))
                                it.backgroundTintList = ColorStateList.valueOf(getColor(this@TaskDetailActivity, R.color.colorPrimaryLight2))
                            }
                            progressValueTv.setTextColor(getColor(this@TaskDetailActivity, R.color.colorPrimary))
                        }
                    }
                }

                additionalEmployeeTv.text = ""
                if (this@TaskDetailActivity.additionalEmployees.isNotEmpty()) {
                    additionalEmployeeTv.setVisible()
                    // One or two names are shown directly, joined by ", ". Three or more collapse
                    // to a count, so 3 employees shows "3" plus the employees string.
                    additionalEmployeeTv.text = when (this@TaskDetailActivity.additionalEmployees.size) {
                        1 -> {
                            this@TaskDetailActivity.additionalEmployees[0].employeeName
                        }
                        2 -> {
                            this@TaskDetailActivity.additionalEmployees[0].employeeName + ", " +
                                    this@TaskDetailActivity.additionalEmployees[1].employeeName
                        }
                        else -> this@TaskDetailActivity.additionalEmployees.size.toString() +
                                " " +
                                getString(R.string.employees)
                    }
                } else {
                    additionalEmployeeTv.setGone()
                }
            }
        }

        // These views are filled after the extras block from the properties it set.
        titleTv.text = titleTask
        remarkTv.text = remarkTask
        nameTv.text = employeeNameTask
        finishDateTv.text = finishDateTask
        startDateTv.text = startDateTask

        // Closed tasks hide the FAB completely. Open tasks hand it to a FabScrollListener on
        // taskRv instead.
        if (closed) {
            addFab.setGone()
        } else {
            taskRv.addOnScrollListener(
                FabScrollListener(
                    addFab
                )
            )
        }

        // Both listeners are given the activity itself.
        taskSrl.setOnRefreshListener(TaskDetailRefreshListener(this))
        addFab.setOnClickListener(TaskDetailFabListener(this))

        viewModel.assessmentList.observe(
            this,
            TaskDetailsObserver(this)
        )
        // The loading overlay is shown before the request starts, and a null assessmentNo is sent
        // as "".
        loadingRl.setVisible()
        viewModel.deleteAssessment(task.assessmentNo ?: "")
        viewModel.assessmentHistory.observe(
            this,
            TaskDetailStatusObserver(this)
        )
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_info, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.itemDetail -> {
                val bundle = Bundle()
                // createdOn is expected as "yyyy-MM-dd HH:mm..."
                val createdOn = task.createdOn ?: ""
                // For a value shaped like yyyy-MM-dd HH:mm:ss, date takes the yyyy-MM-dd part and
                // time the HH:mm part.
                val date = createdOn.substring(0, 10)
                val time = createdOn.substring(11, 16)
                bundle.apply {
                    putString("TITLE", titleTask)
                    putString("REMARK", remarkTask)
                    putString("NAME", employeeNameTask)
                    putString("START_DATE", startDateTask)
                    putString("FINISH_DATE", finishDateTask)
                    putString("CREATED", StringBuilder(getString(R.string.created_by))
                        .append(" ")
                        .append(task.createdBy)
                        .append(" ")
                        .append(getString(R.string.on))
                        .append(" ")
                        .append(date)
                        .append(" ")
                        .append(time)
                        .toString())
                    // In this Bundle, "TASK_DETAIL" holds the number of details as a string, and
                    // "0" when the list is null or empty. The intent extra with the same key holds
                    // JSON instead.
                    putString("TASK_DETAIL", if (task.details.isNullOrEmpty()) "0" else task.details!!.size.toString())

                    if (additionalEmployees.isNotEmpty()) {
                        // The key is added only when the list is non-empty, so otherwise the
                        // dialog finds no such argument.
                        putString("ADDITIONAL_EMPLOYEE", Gson().toJson(additionalEmployees))
                    }

                    // Only the creator of an open task may edit it, and only while no detail has progressed
                    val canEditTask = if (!closed) {
                        // A detail counts as untouched when isFinished is "0" and its
                        // progressHistory is null, empty or has every progress equal to "0". A
                        // single finished detail or non-zero progress entry makes the flag false,
                        // and a closed task is always false.
                        task.createdBy == viewModel.repository.getUsername() && task.details!!.let {
                            it.isEmpty() || it.all { detail ->
                                detail.isFinished == "0"
                                        && (detail.progressHistory?.let { history ->
                                    history.isEmpty() || history.all { progress ->
                                        progress.progress == "0"
                                    }
                                } ?: true)
                            }
                        }
                    } else {
                        false
                    }

                    // Sent as an int, 1 for editable and 0 otherwise.
                    putInt("CAN_EDIT", if (canEditTask) 1 else 0)
                }

                detailDialog.apply {
                    arguments = bundle
                    setTaskDetailDialogListener(TaskDetailOptionsListener(this@TaskDetailActivity))
                }.show(supportFragmentManager, null)
            }
        }
        // The superclass result is returned for every item, including itemDetail after the dialog
        // is shown.
        return super.onOptionsItemSelected(item)
    }
}
