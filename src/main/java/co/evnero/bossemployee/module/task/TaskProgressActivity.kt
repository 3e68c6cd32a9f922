/*
 * Shows one task's details and progress history and lets the user add or edit progress entries
 * through a dialog fragment. onCreate parses the task from JSON in the intent extras into
 * taskDetails and reads isClosed, then bindTaskDetails fills the views and picks a status.
 * onCreateOptionsMenu then reads taskDetails to decide whether the manage menu appears, so the
 * task must already be set. openProgressDialog turns taskDetails, and the chosen entry when
 * editing, back into JSON for the fragment. Activity results and permission results are passed on
 * to every attached fragment.
 */
package co.evnero.bossemployee.module.task

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.AnimationUtils
import androidx.appcompat.app.AlertDialog
import app.assessment.ui.AddCardFragment
import app.assessment.ui.TaskDetailObserver
import app.assessment.ui.TaskProgressBinder
import app.assessment.ui.TaskScrollListener
import app.assessment.ui.TaskUpdateProgressFragment
import app.assessment.ui.UpdateProgressObserver
import androidx.core.content.ContextCompat
import app.ext.setGone
import app.ext.setVisible
import app.feature.config.DualActionListener
import app.main2.BaseActivity
import app.task.adapter.TaskProgressAdapter
import app.taskviewmodel.TaskHistoryViewModel
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.TaskDetails
import co.evnero.bossemployee.data.response.TaskProgress
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_task_progress.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.DialogActionListener

class TaskProgressActivity : BaseActivity() {
    lateinit var taskPosition: String
    /**
     * Assigned only from the intent extras in onCreate, so the activity must be launched with them
     * before binding or building the menu.
     */
    lateinit var taskDetails: TaskDetails
    private val viewModel: TaskHistoryViewModel by viewModel()
    /**
     * When true, onCreate hides the update button and adds no scroll listener, and edit dialogs
     * receive it as IS_CLOSED.
     */
    var isClosed: Boolean = false

    companion object {
        @JvmStatic
        fun openProgressDialog(activity: TaskProgressActivity, isEdit: Boolean, progress: TaskProgress?) {
            val dialog = TaskUpdateProgressFragment()
            val bundle = Bundle()
            val gson = Gson()
            val taskDetailStr = gson.toJson(activity.taskDetails)
            bundle.putString("TASK_DETAILS", taskDetailStr)
            bundle.putBoolean("IS_EDIT", isEdit)
            // Only edit mode carries the chosen entry and the closed flag. A new entry gets just
            // the task JSON and IS_EDIT set to false.
            if (isEdit) {
                val history = Gson().toJson(progress)
                bundle.putString("Task_Progress", history)
                bundle.putBoolean("IS_CLOSED", activity.isClosed)
            }
            dialog.arguments = bundle
            dialog.show(activity.supportFragmentManager, null)
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    @SuppressLint("SetTextI18n")
    fun bindTaskDetails() {
        // updateOn holds "yyyy-MM-dd HH:mm..." — split into date and time parts
        val date = taskDetails.updateOn!!
        // Takes the first ten characters as the date and characters 11 to 15 as hours and minutes,
        // so a 19-character value yields a ten-character date and a five-character time. A value
        // shorter than 16 characters throws StringIndexOutOfBoundsException.
        val splitDate = arrayOf(date.substring(0, 10), date.substring(11, 16))

        titleDetailTv.text = taskDetails.assessmentName
        remarkTv.text = if (taskDetails.remarks.isNullOrEmpty()) "-" else taskDetails.remarks
        // Produces "<by> <creator> <on> <date> <time>" with single spaces between the parts.
        createdTv.text = StringBuilder()
            .append(getString(R.string.by))
            .append(" ").append(taskDetails.createdBy)
            .append(" ").append(getString(R.string.on))
            .append(" ").append(splitDate[0])
            .append(" ").append(splitDate[1]).toString()

        // A null history becomes an empty list. Tapping a row reopens the progress dialog in edit
        // mode for that entry.
        val taskAdapter = TaskProgressAdapter(taskDetails.progressHistory ?: listOf()) { progress ->
            openProgressDialog(this, true, progress)
        }
        taskRv.adapter = taskAdapter

        // A non-empty assessmentValue means the task is scored. That takes priority over the
        // finished flag and the history, and the update button is hidden.
        if (!taskDetails.assessmentValue.isNullOrEmpty()) {
            statusTv.text = getString(R.string.done)
            statusTv.setTextColor(ContextCompat.getColor(this, R.color.colorLightBlue))
            statusTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_done, 0, 0, 0)

            // Parses as a float and truncates, so "7.9" shows as "7 Pts". A non-numeric value
            // throws NumberFormatException.
            val score = taskDetails.assessmentValue!!.toFloat().toInt().toString()
            ptsTv.text = StringBuilder().append(score).append(" Pts").toString()
            ptsTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_stars, 0, 0, 0)
            updateProgressBt.setGone()
        } else {
            remarkLl.visibility = View.GONE
            ptsTv.text = "0 Pts"
            ptsTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_stars_gray, 0, 0, 0)

            // Checked in order: the finished flag, then an empty history (pending), then the first
            // history entry, where "0" means pending and any other value means on progress.
            if (taskDetails.isFinished == "1") {
                statusTv.text = getString(R.string.finished)
                statusTv.setTextColor(ContextCompat.getColor(this, R.color.colorGreen))
                statusTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_enable_green, 0, 0, 0)
                updateProgressBt.setGone()
            } else if (taskDetails.progressHistory.isNullOrEmpty()) {
                statusTv.text = getString(R.string.task_pending)
                statusTv.setTextColor(ContextCompat.getColor(this, R.color.colorGray))
                statusTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_access_time, 0, 0, 0)
            } else {
                if (taskDetails.progressHistory!![0].progress == "0") {
                    statusTv.text = getString(R.string.task_pending)
                    statusTv.setTextColor(ContextCompat.getColor(this, R.color.colorGray))
                    statusTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_access_time, 0, 0, 0)
                } else {
                    statusTv.text = getString(R.string.on_progress)
                    statusTv.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary))
                    statusTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_access_time_primary, 0, 0, 0)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Without this loop, attached fragments such as the progress or card dialogs would not see
        // results delivered to the activity.
        supportFragmentManager.fragments.forEach { fragment ->
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_task_progress)
        setSupportActionBar(toolbarTb)
        val actionBar = supportActionBar
        actionBar?.setTitle("")
        actionBar?.setDisplayHomeAsUpEnabled(true)

        val bottomUp = AnimationUtils.loadAnimation(this, R.anim.scale_up)
        val bottomDown = AnimationUtils.loadAnimation(this, R.anim.scale_down)

        val b = intent.extras
        b?.apply {
            // The !! throws if TASK_POSITION is absent, so launchers must always supply it.
            taskPosition = getString("TASK_POSITION")!!
            val taskProgress = getString("TASK_PROGRESS")
            taskDetails = Gson().fromJson(taskProgress, TaskDetails::class.java)

            titleTv.text = getString("TASK_TITLE")
            // getBoolean returns false when the key is missing, so a task counts as open by
            // default.
            isClosed = getBoolean("IS_CLOSED")
            bindTaskDetails()
        }

        // Both observers hold the activity. historyList and historyCount updates are handled by
        // separate observer classes.
        viewModel.historyList.observe(this, UpdateProgressObserver(this))
        viewModel.historyCount.observe(this, TaskDetailObserver(this))

        updateProgressBt.setOnClickListener(updateClickListener)

        // Runs after bindTaskDetails, so a closed task hides the button even when binding left it
        // visible.
        if (isClosed) {
            updateProgressBt.setGone()
        } else {
            taskRv.addOnScrollListener(TaskScrollListener(this))
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Only the creator may manage a task that is unfinished and has no real progress yet
        val isCreator = taskDetails.createdBy == viewModel.repository.getUsername()
        if (!isCreator) {
            menu!!.clear()
        } else {
            if (taskDetails.isFinished == "1") {
                menu!!.clear()
            } else {
                // Example for an unfinished task owned by the current user: an empty or null
                // history, or a first entry whose progress is null, empty or "0", inflates the
                // manage menu. A first entry with progress "40" clears it.
                if (taskDetails.progressHistory.isNullOrEmpty()) {
                    menuInflater.inflate(R.menu.menu_manage_task, menu)
                } else {
                    if (taskDetails.progressHistory!![0].progress.isNullOrEmpty().not()) {
                        if (taskDetails.progressHistory!![0].progress != "0") menu!!.clear()
                        else menuInflater.inflate(R.menu.menu_manage_task, menu)
                    } else menuInflater.inflate(R.menu.menu_manage_task, menu)
                }
            }
        }

        // The result of super is returned after the menu has been filled or cleared here.
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Edit opens the card fragment with the detail number and name. TaskProgressBinder
            // receives both the activity and the fragment.
            R.id.itemEdit -> {
                val detailFragment = AddCardFragment()
                val bundle = Bundle()
                bundle.putString("ASSESSMENT_DETAIL_NO", taskDetails.assessmentDetailNo)
                bundle.putString("ASSESSMENT_NAME", taskDetails.assessmentName)
                detailFragment.arguments = bundle
                detailFragment.listener = TaskProgressBinder(this, detailFragment)
                detailFragment.show(supportFragmentManager, null)
            }
            R.id.itemDelete -> {
                // Deletion runs only from onNegative, and onPositive does nothing. The Yes and No
                // buttons pass indexes 0 and 1 to DialogActionListener, which decides which
                // callback runs.
                val listener = object : DualActionListener {
                    override fun onPositive() {}

                    override fun onNegative() {
                        // The loading overlay is shown before the repository delete call, which
                        // uses !! and throws if assessmentDetailNo is null.
                        loadingRl.setVisible()
                        viewModel.repository.deleteAssessmentDetail(taskDetails.assessmentDetailNo!!)
                    }
                }
                val builder = AlertDialog.Builder(this)
                builder.setTitle(getString(R.string.delete_card))
                val message = getString(R.string.this_action_cannot_be_undone)
                builder.setMessage(message)
                // Not cancelable, so the dialog closes only through Yes or No.
                builder.setCancelable(false)
                builder.setPositiveButton(
                    getString(R.string.yes),
                    DialogActionListener(0, R.string.delete_card, R.string.this_action_cannot_be_undone, this, listener)
                )
                builder.setNegativeButton(
                    getString(R.string.no),
                    DialogActionListener(1, R.string.delete_card, R.string.this_action_cannot_be_undone, this, listener)
                )
                builder.show()
            }
        }
        // Both handled items still fall through to super, including the home-as-up item, which
        // reaches onSupportNavigateUp.
        return super.onOptionsItemSelected(item)
    }

    /**
     * One listener is matched by view id. The update button opens the dialog for a new entry with
     * no progress.
     */
    private val updateClickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            when (v.id) {
                R.id.updateProgressBt -> {
                    openProgressDialog(this@TaskProgressActivity, false, null)
                }
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards permission results to each attached fragment, the same way as onActivityResult,
        // so fragments that asked through the activity get the grant outcome.
        supportFragmentManager.fragments.forEach { fragment ->
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }
}
