/*
 * Lets the user choose a start date, an end date and, when the caller asks for it, a branch, then
 * returns these to the calling activity as a result. onCreate fills both dates with today's date
 * in yyyy-MM-dd form and replaces them with the incoming extras when present. It shows the branch
 * row only if the caller asked for it, and attaches one shared click listener to the four views.
 * Tapping the branch shows a loading overlay and starts a repository fetch, whose results come
 * back through historyLazy to a BranchLoadObserver. Apply compares the two dates and either shows
 * an error dialog or finishes with RESULT_OK.
 */
package co.evnero.bossemployee.module.history.filter

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import app.main2.BaseActivity
import app.history.filter.BranchLoadObserver
import app.history.filter.FilterDateListener
import app.history.viewmodel2.HistoryViewModel
import app.ext.formatDayMonthYear
import app.ext.setVisible
import co.evnero.bossemployee.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class FilterActivity: BaseActivity() {


    /**
     * Koin supplies this view model, which holds the repository the branch tap calls and the
     * historyLazy source observed in onCreate.
     */
    private val viewModel: HistoryViewModel by viewModel()

    /**
     * Sent back as the "branch" extra; it stays empty unless the incoming intent carries a branch
     * with branchRequired set to 1.
     */
    var branch = ""

    /**
     * A single listener serves every clickable view and picks its action from the clicked view's
     * id.
     */
    private val clickListener = View.OnClickListener {
        when (it.id) {
            R.id.startDateTv -> {
                val startDateTv = findViewById<TextView>(R.id.startDateTv)
                showDatePicker(this,startDateTv,1)
            }
            R.id.endDateTv -> {
                val endDateTv = findViewById<TextView>(R.id.endDateTv)
                showDatePicker(this,endDateTv,0)
            }
            R.id.branchTv -> {
                val pb = findViewById<RelativeLayout>(R.id.loadingRl)
                pb.setVisible()
                // The overlay is only made visible here; the fetched branches arrive through
                // historyLazy, observed in onCreate.
                viewModel.historyRepository.fetchBranches()
            }
            R.id.applyBt -> {
               // startDate and endDate must hold yyyy-MM-dd text at this point.
               val dateStart = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(startDate)!!
                val dateEnd = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(endDate)!!
                // Both strings parse to local midnight, so an end before the start is rejected,
                // while the same day is accepted.
                val dateDiff = (dateEnd.time - dateStart.time) / (24 * 60 * 60 * 1000)
                if (dateEnd.time < dateStart.time) {
                    val message = getString(R.string.invalid_date)
                    val builder = AlertDialog.Builder(this)
                    builder.setTitle(R.string.request_error)
                    builder.setMessage(message)
                    builder.setPositiveButton(R.string.close, null)
                    builder.show()
                } else {
                    // The result carries the raw yyyy-MM-dd strings, not the formatted text shown
                    // in the views.
                    val intent = Intent()
                    intent.putExtra("start", startDate)
                    intent.putExtra("end", endDate)
                    intent.putExtra("branch", branch)
                    // The name is whatever the branch view currently displays, so it depends on
                    // what was last written to it.
                    val branchName = findViewById<TextView>(R.id.branchTv).text
                    intent.putExtra("branchName", branchName)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return super.onSupportNavigateUp()
    }

    /**
     * Both are assigned in onCreate before the listeners are attached, so the apply handler always
     * finds them set.
     */
    lateinit var endDate: String
    lateinit var startDate: String
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_filter)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbarTb))

        supportActionBar!!.apply {
            title = getString(R.string.filter)
            setDisplayHomeAsUpEnabled(true)
        }

        val sdf = SimpleDateFormat("yyyy-MM-dd")

        // Both default to today, so an untouched filter covers a single day.
        startDate = sdf.format(Date())
        endDate = sdf.format(Date())

        if (intent != null) {
            // Only the "start" extra is tested; once it exists, endDate comes from "end" and falls
            // back to an empty string if that extra is absent.
            if (intent.getStringExtra("start") != null) {
                startDate = intent.getStringExtra("start") ?: ""
                endDate = intent.getStringExtra("end") ?: ""
            }
        }


        val startDateTv = findViewById<TextView>(R.id.startDateTv)
        // The view shows the formatDayMonthYear form, while the fields keep the yyyy-MM-dd text
        // that apply parses.
        startDateTv.text = startDate.formatDayMonthYear()
        val endDateTv = findViewById<TextView>(R.id.endDateTv)
        endDateTv.text = endDate.formatDayMonthYear()

        val bundle = intent.extras
        bundle?.apply {
            // getInt yields 0 for a missing key, so the branch row stays hidden unless the caller
            // passes exactly 1.
            if (getInt("branchRequired") == 1) {
                val branchLl = findViewById<LinearLayout>(R.id.branchLl)
                branchLl.visibility = View.VISIBLE
                if (intent.getStringExtra("branch") != null) {
                    branch = intent.getStringExtra("branch") ?: ""
                    val branchTv = findViewById<TextView>(R.id.branchTv)
                    branchTv.text = intent.getStringExtra("branchName")
                }
            }
        }

        findViewById<TextView>(R.id.startDateTv).setOnClickListener(clickListener)
        findViewById<TextView>(R.id.endDateTv).setOnClickListener(clickListener)
        findViewById<TextView>(R.id.branchTv).setOnClickListener(clickListener)
        findViewById<Button>(R.id.applyBt).setOnClickListener(clickListener)

        viewModel.historyLazy
            .observe(this, BranchLoadObserver(this))


    }



    companion object {
        // dateTarget: 1 for the start date, 0 for the end date
        fun showDatePicker(activity: FilterActivity,dateView:TextView,dateTarget:Int){
            // The dialog opens on the current date, whatever date the target view already shows.
            val c = Calendar.getInstance()
            val datePickerDialog = DatePickerDialog(
                activity,3,
                FilterDateListener(activity,c,dateView,dateTarget)
                , c.get(Calendar.YEAR)
                , c.get(Calendar.MONTH)
                , c.get(Calendar.DAY_OF_MONTH)
            )
            datePickerDialog.show()
        }

    }
}
