/*
 * Shows tasks for a chosen date range, starting with the current calendar month, and lets the user
 * filter them with a search box. Start and end dates come from date pickers. The filter button
 * checks the order of the two dates, then asks TaskDatesViewModel to load that range.
 * TaskListObserver receives the loaded list while the loading overlay is shown. The search
 * listener filters the `tasks` field into a new adapter each time the query changes, and tapping a
 * row opens TaskDetailActivity with that task.
 */
package co.evnero.bossemployee.module.task

import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.DividerItemDecoration
import app.ext.formatDayMonthYear
import app.ext.setGone
import app.ext.setVisible
import app.main2.BaseActivity
import app.assessment.ui.AddTaskFragment
import app.assessment.ui.TaskCreateListener
import app.assessment.ui.TaskDatePickerListener
import app.assessment.ui.TaskListObserver
import app.assessment.ui.TaskRefreshListener
import app.task.adapter.TaskAdapter
import app.taskviewmodel.TaskDatesViewModel
import app.feature.config.FabScrollListener
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.Task
import co.evnero.bossemployee.helper.enums.FavoritesFeature
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_task.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class TaskActivity : BaseActivity() {

    val viewModel: TaskDatesViewModel by viewModel()
    var favoritesFeature: FavoritesFeature? = null
    var fromDate = ""
    var toDate = ""
    // 1 while the start date is being picked, 0 while the end date is being picked
    var dateTarget: Int = 1
    var tasks: MutableList<Task> = ArrayList()

    /**
     * One listener serves all four clickable views, branching on the view id.
     */
    private val clickListener: View.OnClickListener = View.OnClickListener { view ->
        when (view.id) {
            R.id.addFab -> addTaskFragment().show(supportFragmentManager, null)
            R.id.fromDateTv -> {
                dateTarget = 1
                fromDateTv.showDatePicker()
            }
            R.id.toDateTv -> {
                dateTarget = 0
                toDateTv.showDatePicker()
            }
            R.id.filterTv -> {
                // Nothing happens unless both date labels show text.
                if (!fromDateTv.text.isNullOrEmpty() && !toDateTv.text.isNullOrEmpty()) {
                    // The initializer still reads the `fromDate` property, because a local is not
                    // in scope in its own initializer. The local then shadows the property for the
                    // rest of the block.
                    val fromDate = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(fromDate)
                    val toDate = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(
                        toDate
                    )
                    val diff = toDate!!.time - fromDate!!.time
                    // Whole days by integer division of milliseconds: an end date one day before
                    // the start gives -86,400,000 / 86,400,000 = -1, so the error dialog is shown.
                    val dayCount = diff / (24 * 60 * 60 * 1000)
                    if (dayCount < 0) {
                        AlertDialog.Builder(this)
                            .setTitle(R.string.request_error)
                            .setMessage(R.string.diff_date_invalid)
                            .setPositiveButton(R.string.close, null)
                            .show()
                    } else {
                        loadingRl.setVisible()
                        // `this.` is required to pass the "yyyy-MM-dd" strings rather than the
                        // parsed Date locals.
                        viewModel.loadDateRange(this.fromDate, this.toDate)
                    }
                }
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_task)
        setSupportActionBar(toolbarTb)
        supportActionBar?.apply {
            title = getString(R.string.task)
            setDisplayHomeAsUpEnabled(true)
        }

        intent?.apply {
            // valueOf throws IllegalArgumentException if the extra is not an exact
            // FavoritesFeature constant name. A missing extra leaves the field null.
            getStringExtra("favoritesFeature")?.let {
                favoritesFeature = FavoritesFeature.valueOf(it)
            }
        }

        // 1 is the vertical orientation, so dividers are drawn between rows.
        taskRv.addItemDecoration(DividerItemDecoration(this, 1))

        viewModel.dateRange.observe(this, TaskListObserver(this))

        val calendar = Calendar.getInstance()
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

        // The default range is the whole current month. For a 30-day month, the calendar is moved
        // to day 1 and then to day 30.
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        fromDate = simpleDateFormat.format(calendar.time)
        fromDateTv.text = fromDate.formatDayMonthYear()
        calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DATE))
        toDate = simpleDateFormat.format(calendar.time)
        toDateTv.text = toDate.formatDayMonthYear()

        // The loading overlay is shown before the first request, and again on each later filter.
        loadingRl.setVisible()
        viewModel.loadDateRange(fromDate, toDate)

        taskSrl.setOnRefreshListener(
            TaskRefreshListener(this)
        )

        fromDateTv.setOnClickListener(clickListener)
        toDateTv.setOnClickListener(clickListener)

        filterTv.setOnClickListener(clickListener)

        addFab.setOnClickListener(clickListener)

        taskRv.addOnScrollListener(FabScrollListener(addFab))
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_search, menu)
        val searchItem = menu!!.findItem(R.id.itemSearch)
        val searchView = searchItem.actionView as SearchView

        searchView.apply {
            queryHint = getString(R.string.search)
        }

        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                return false
            }

            override fun onQueryTextChange(query: String?): Boolean {
                // Starts from a full copy of `tasks` and removes each non-matching entry, so the
                // field itself is never changed.
                val filteredValues: ArrayList<Task> = ArrayList(tasks)
                if (query.isNullOrEmpty()) {
                    // Pull-to-refresh is enabled only while the query is empty.
                    taskSrl.isEnabled = true
                } else {
                    taskSrl.isEnabled = false
                    for (value in tasks) {
                        // A task is kept if the query appears, ignoring case, in its assessment
                        // title, its employee name or its remarks. Null remarks count as no match.
                        if (!value.assessmentTitle!!.lowercase(Locale.ROOT)
                                .contains(query.lowercase(Locale.ROOT)) &&
                            !value.employeeName!!.lowercase(Locale.ROOT)
                                .contains(query.lowercase(Locale.ROOT)) &&
                            value.remarks?.lowercase(Locale.ROOT)?.contains(query.lowercase(Locale.ROOT)) != true
                        ) {
                            filteredValues.remove(value)
                        }
                    }
                }
                // A fresh adapter replaces the old one on every query change.
                taskRv.adapter = createTaskAdapter(filteredValues)
                // The empty-state layout shows when the filtered list has no items. An empty query
                // with an empty task list shows it too.
                if (createTaskAdapter(filteredValues).itemCount == 0) {
                    emptyImageLayout.setVisible()
                } else {
                    emptyImageLayout.setGone()
                }
                // Returning false from both callbacks lets SearchView keep its default handling.
                return false
            }
        })
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Each row click serialises the clicked task to JSON with Gson and passes it under
     * "TASK_DETAIL" to TaskDetailActivity.
     */
    fun createTaskAdapter(tasks: List<Task>) =
        TaskAdapter(tasks) { task ->
            startActivity(
                Intent(
                    this@TaskActivity,
                    TaskDetailActivity::class.java
                ).apply {
                    this.putExtra(
                        "TASK_DETAIL",
                        Gson().toJson(task)
                    )
                }
            )
        }

    /**
     * Builds a new fragment for each FAB tap and gives its listener both this activity and the
     * fragment.
     */
    private fun addTaskFragment() = AddTaskFragment().apply { listener = TaskCreateListener(this@TaskActivity, this) }

    /**
     * The picker always opens on today's date, not on the date the label already shows.
     * TaskDatePickerListener receives the same Calendar and the label that was tapped.
     */
    private fun TextView.showDatePicker() {
        val currentDate = Calendar.getInstance()
        val dateSetListener = TaskDatePickerListener(this@TaskActivity, currentDate, this)

        DatePickerDialog(
            this@TaskActivity,
            DatePickerDialog.THEME_HOLO_LIGHT,
            dateSetListener,
            currentDate.get(Calendar.YEAR),
            currentDate.get(Calendar.MONTH),
            currentDate.get(Calendar.DAY_OF_MONTH)
        ).show()
    }
}
