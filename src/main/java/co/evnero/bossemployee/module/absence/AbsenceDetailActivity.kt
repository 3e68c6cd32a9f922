/*
 * Shows one absence request in a read-only detail screen and offers a delete action from the
 * toolbar menu. The request arrives as a JSON string in the launching intent, is parsed into an
 * Absence, and its fields are written into the layout views in onCreate. Dates are reformatted by
 * a local helper, and status codes pick the label, colour and validation block shown. The delete
 * menu item opens a confirmation dialog whose buttons are handled by DialogActionListener
 * instances sharing one AbsenceDetailRetryListener.
 */
package co.evnero.bossemployee.module.absence

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.ext.convertDateFormat
import app.ext.formatDayMonthYear
import app.ext.color
import app.ext.getRequestManager
import app.ext.setGone
import app.ext.setVisible
import app.absence.manage.AbsenceDetailRetryListener
import app.absence.manage.AttachmentClickListener
import app.absence.manage.DetailResponseObserver
import app.absence.viewmodel.AbsenceListViewModel
import app.main2.BaseActivity
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.Absence
import com.google.gson.Gson
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.android.synthetic.main.activity_absence_detail.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.DialogActionListener

class AbsenceDetailActivity : BaseActivity() {
    /**
     * Resolved lazily through Koin, so the view model is created on first access in onCreate.
     */
    val viewModel by viewModel<AbsenceListViewModel>()
    /**
     * Assigned only when the intent carries extras, and any read before that throws.
     */
    lateinit var absence: Absence

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_absence_detail)

        setSupportActionBar(toolbarTb)
        supportActionBar!!.apply {
            title = getString(R.string.absence_detail)
            setDisplayHomeAsUpEnabled(true)
        }

        // Registered before the extras are read, so the observer is attached regardless of whether
        // an absence is parsed.
        viewModel.lazyItems.observe(this, DetailResponseObserver(this))
        intent.extras?.run {
            // The extra under "dataAbsence" must hold a JSON Absence, and parsing a missing extra
            // fails the non-null assertion.
            absence = gson.fromJson(getString("dataAbsence"), Absence::class.java)!!

            submittedTv.text = "${getString(R.string.submitted_on)} ${absence.createdOn!!.convertDateFormat()}"
            nameTv.text = absence.employeeName
            reasonTv.text = absence.absenceReasonName

            // A start time of exactly "00:00:00" shows dates alone; otherwise the first five
            // characters of each time are appended, so "08:30:00" shows as "08:30".
            if (absence.fromTime == "00:00:00") {
                fromDateTv.text = "${convertDateToFormat(absence.fromDate!!, "dd MMM yyyy")}"
                toDateTv.text = "${convertDateToFormat(absence.toDate!!, "dd MMM yyyy")}"
            } else {
                fromDateTv.text = "${convertDateToFormat(absence.fromDate!!, "dd MMM yyyy")} (${absence.fromTime!!.substring(0, 5)})"
                toDateTv.text = "${convertDateToFormat(absence.toDate!!, "dd MMM yyyy")} (${absence.toTime!!.substring(0, 5)})"
            }
            // A null or empty description is shown as "-" instead of a blank line.
            descTv.text = if (absence.description.isNullOrEmpty()) {
                "-"
            } else {
                absence.description
            }
            remarkTv.text = if (absence.remarks.isNullOrEmpty()) {
                "-"
            } else {
                absence.remarks
            }
            // With no media path the image is hidden and a placeholder text shown; otherwise the
            // image is loaded from the path.
            if (absence.fullMediaPath.isNullOrEmpty()) {
                attachmentIv.visibility = View.GONE
                noAttachmentTv.setVisible()
            } else {
                attachmentIv.visibility = View.VISIBLE
                getRequestManager().load(absence.fullMediaPath).into(attachmentIv)
                noAttachmentTv.setGone()
            }

            // "1" shows pending and hides the validation block, while "2" and "3" show it with
            // approver or rejecter and date. Any other code leaves these views as the layout
            // defines them.
            when (absence.requestStatusID) {
                "1" -> {
                    statusTv.text = getString(R.string.pending)
                    statusTv.setTextColor(color(R.color.colorPrimary))
                    statusLl.visibility = View.GONE
                }
                "2" -> {
                    statusTv.text = getString(R.string.approved)
                    statusTv.setTextColor(color(R.color.colorGreen))
                    statusLl.visibility = View.VISIBLE
                    statusLl.setBackgroundColor(color(R.color.colorBackgroundGreen))
                    setByLabelTv.text = getString(R.string.approved_by)
                    setByTv.text = absence.validatedBy
                    setDateLabelTv.text = getString(R.string.approved_date)
                    setDateTv.text = absence.validatedOn!!.formatDayMonthYear()
                }
                "3" -> {
                    statusTv.text = getString(R.string.rejected)
                    statusTv.setTextColor(color(R.color.colorRed))
                    statusLl.visibility = View.VISIBLE
                    statusLl.setBackgroundColor(color(R.color.colorBackgroundRed))
                    setByLabelTv.text = getString(R.string.rejected_by)
                    setByTv.text = absence.validatedBy
                    setDateLabelTv.text = getString(R.string.rejected_date)
                    setDateTv.text = absence.validatedOn!!.formatDayMonthYear()
                }
            }
        }

        // Set outside the extras block, so the image always has a click handler.
        attachmentIv.setOnClickListener(AttachmentClickListener(this))
    }

    // Parses a "yyyy-MM-dd" date and formats it with the given pattern
    private fun convertDateToFormat(date: String, format: String): String {
        // Locale.US keeps month names and digits the same on every device, and a string that
        // cannot be parsed throws.
        val parsed: Date = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date)!!
        return SimpleDateFormat(format, Locale.US).format(parsed)
    }

    /**
     * Up navigation behaves the same as the back button.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_delete, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the delete item opens the dialog, and it is not cancelable, so only Yes or No
        // closes it.
        if (item.itemId == R.id.itemDelete) {
            val retryListener = AbsenceDetailRetryListener(this)

            val builder = AlertDialog.Builder(this).apply {
                setTitle(getString(R.string.delete_request))
                setMessage(getString(R.string.this_action_cannot_be_undone))
                setCancelable(false)
            }
            // Both buttons get the same title, message and retry listener, told apart only by the
            // first argument.
            builder.setPositiveButton(getString(R.string.yes),
                DialogActionListener(0, R.string.delete_request, R.string.this_action_cannot_be_undone, this, retryListener))
            builder.setNegativeButton(getString(R.string.no),
                DialogActionListener(1, R.string.delete_request, R.string.this_action_cannot_be_undone, this, retryListener))
            builder.show()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Initialised when the activity is constructed, so it is ready before onCreate reads the extra
     * even though it is declared last.
     */
    val gson: Gson = Gson()
}
