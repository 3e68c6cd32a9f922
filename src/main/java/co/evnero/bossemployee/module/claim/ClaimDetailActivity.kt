/*
 * Shows one claim, passed in the "dataClaim" extra as JSON and rebuilt with Gson, and fills the
 * detail views from its fields. The status code picks the status label, its colour and whether the
 * validator panel is shown. The delete menu item opens a confirmation dialog whose two buttons
 * share one retry listener. Results from the view model's claims data reach the screen through
 * ClaimDetailObserver, which is registered no matter what the extras hold.
 */
package co.evnero.bossemployee.module.claim

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.appcompat.app.AlertDialog

import app.ext.convertDateTimeFormat
import app.ext.formatDayMonthYear
import app.ext.color
import app.ext.getRequestManager
import app.ext.setGone
import app.ext.setVisible
import app.main2.BaseActivity
import app.claim.list.ClaimDetailObserver
import app.claim.list.ClaimDetailRetryListener
import app.claim.list.ClaimImageClickListener
import app.claim.viewmodel.ClaimListViewModel
import app.feature.config.AppHelper
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.Claim

import com.google.gson.Gson

import kotlinx.android.synthetic.main.activity_claim_detail.*

import org.koin.androidx.viewmodel.ext.android.viewModel

import unnamed.DialogActionListener

class ClaimDetailActivity : BaseActivity() {

    val viewModel: ClaimListViewModel by viewModel()

    /**
     * Set only when the extras exist and the JSON parses to a claim, so any code that reads it
     * before then throws.
     */
    lateinit var claim: Claim

    private val gson = Gson()

    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_claim_detail)

        val toolbar = toolbarTb
        setSupportActionBar(toolbar)
        supportActionBar?.let {
            it.title = getString(R.string.claim_detail)
            it.setDisplayHomeAsUpEnabled(true)
        }

        viewModel.claims.observe(this, ClaimDetailObserver(this))

        val bundle = intent.extras
        if (bundle != null) {
            // If the JSON yields null, onCreate returns here, which also skips attaching the image
            // click listener below.
            claim = gson.fromJson(bundle.getString("dataClaim"), Claim::class.java) ?: return

            submittedTv.text = StringBuilder().append(getString(R.string.submitted_on))
                .append(' ').append(claim.createdOn?.convertDateTimeFormat()).toString()

            nameTv.text = claim.employeeName
            dateTv.text = AppHelper.formatDisplayDate(claim.claimDate ?: "")
            typeTv.text = claim.claimTypeName
            amountTv.text = AppHelper.formatCurrency(this, claim.claimAmount?.toBigDecimal().toString())

            // A null or empty description or remark is shown as "-".
            descTv.text = if (claim.description.isNullOrEmpty()) "-" else claim.description
            remarkTv.text = if (claim.remarks.isNullOrEmpty()) "-" else claim.remarks

            // The image is loaded and the placeholder text hidden only for a non-null, non-empty
            // path. Otherwise the image view is removed from layout and the "no attachment" text
            // is shown.
            if (claim.fullMediaPath != null && claim.fullMediaPath!!.isNotEmpty()) {
                attachmentIv.visibility = View.VISIBLE
                val requestManager = getRequestManager()
                requestManager.load(claim.fullMediaPath)
                    .into(attachmentIv)

                noAttachmentTv.setGone()
            } else {
                attachmentIv.visibility = View.GONE
                noAttachmentTv.setVisible()
            }

            // The status is compared as a string. For example, "2" shows the approved label in
            // green and fills the panel with validatedBy and validatedOn. "1" hides the panel. Any
            // other value leaves the status views as the layout defines them.
            when (claim.requestStatusID) {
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
                    setByTv.text = claim.validatedBy
                    setDateLabelTv.text = getString(R.string.approved_date)
                    setDateTv.text = claim.validatedOn?.formatDayMonthYear()
                }
                "3" -> {
                    statusTv.text = getString(R.string.rejected)
                    statusTv.setTextColor(color(R.color.colorRed))
                    statusLl.visibility = View.VISIBLE
                    statusLl.setBackgroundColor(color(R.color.colorBackgroundRed))
                    setByLabelTv.text = getString(R.string.rejected_by)
                    setByTv.text = claim.validatedBy
                    setDateLabelTv.text = getString(R.string.rejected_date)
                    setDateTv.text = claim.validatedOn?.formatDayMonthYear()
                }
            }
        }

        // This runs only when onCreate did not return early. It also runs when there are no extras
        // at all, even though claim is then never set.
        attachmentIv.setOnClickListener(ClaimImageClickListener(this))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_delete, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The dialog cannot be cancelled, so it closes only through one of its two buttons. Those
        // buttons get listeners that differ only in their first argument, 0 or 1, and share the
        // same retry listener.
        if (item.itemId == R.id.itemDelete) {
            val retryListener = ClaimDetailRetryListener(this)
            AlertDialog.Builder(this)
                .setTitle(getString(R.string.delete_request))
                .setMessage(getString(R.string.this_action_cannot_be_undone))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.yes), DialogActionListener(0, R.string.delete_request, R.string.this_action_cannot_be_undone, this, retryListener))
                .setNegativeButton(getString(R.string.no), DialogActionListener(1, R.string.delete_request, R.string.this_action_cannot_be_undone, this, retryListener))
                .show()
        }
        // The return value always comes from the superclass, including after the delete dialog is
        // shown.
        return super.onOptionsItemSelected(item)
    }
}
