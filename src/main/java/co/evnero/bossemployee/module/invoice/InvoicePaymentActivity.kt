/*
 * Lets the user record payments against one invoice whose total, id, prior payments (as JSON) and
 * mode come from the launching intent. Payments live in one mutable list of amount, note and date
 * triples, which the adapter displays and whose row taps load an entry into the form for editing.
 * The add button appends entries: an edit leaves the old row and appends a negative copy plus the
 * new amount, and any new amount is capped so the sum never passes the total. After every change
 * the paid sum is recomputed from the whole list and the balance is derived from it. Save either
 * sends the three columns to the repository or returns the list as JSON to the caller.
 */
package co.evnero.bossemployee.module.invoice

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DividerItemDecoration
import app.invoice.InvoiceItemListToken
import app.invoice.PaymentObserver
import app.dashboard.adapter.PaymentAdapter
import app.invoice.form.StringTriple
import app.dashboard.viewmodel.CustomerViewModel
import app.main2.BaseActivity
import app.ext.setDisable as disableButton
import app.ext.setDisableToolbarButton as disableToolbarButton
import app.ext.setEnableToolbarButton as enableToolbarButton
import app.feature.config.AppHelper
import app.ext.formatDecimal
import app.ext.getDay as getDayOfMonth
import app.ext.getMonth as getMonthName
import app.ext.setGone
import app.ext.setVisible
import app.ext.toast as showToastResource
import co.evnero.bossemployee.R
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_invoice_payment.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class InvoicePaymentActivity : BaseActivity() {

    /**
     * Provides the repository used on save and the customerList observed in onCreate.
     */
    private val paymentViewModel: CustomerViewModel by viewModel()
    /**
     * Chooses the save path: repository update when true, result intent when false.
     */
    private var isFromList = false
    private var isEditing = false
    private lateinit var adapter: PaymentAdapter
    private val payments = mutableListOf<StringTriple>()
    private var invoiceTransactionId = ""
    private var invoiceId = ""
    private var totalAmount = ""
    private var paidAmount = ""
    private var balanceAmount = ""
    private var paymentDate = ""
    /**
     * Holds the formatted amount of the tapped row so an edit can cancel exactly that value.
     */
    private var editingAmount = "0"

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }

    /**
     * Called after every change to payments; for example total 100 and paid 70 give a balance of
     * 30.
     */
    private fun updatePaidAndBalance(total: String, paid: String) {
        updatePaymentListVisibility()
        paidAmount = paid
        paidTv.text = AppHelper.formatCurrency(this, paidAmount)
        balanceAmount = total.toBigDecimal().subtract(paid.toBigDecimal()).formatDecimal()
        balanceTv.text = AppHelper.formatCurrency(this, balanceAmount)
    }

    /**
     * Clearing amountEt fires the text watcher, which disables the add button again.
     */
    private fun resetPaymentForm() {
        isEditing = false
        addPaymentBt.text = getString(R.string.add)
        amountEt.setTextEx("")
        paymentNoteEt.setTextEx("")
    }

    private fun updatePaymentListVisibility() {
        // The adapter reads the payments list directly, so it must be told of each change before
        // its count is checked.
        adapter.notifyDataSetChanged()
        if (adapter.itemCount == 0) {
            paymentListRv.setGone()
            emptyPaymentListLl.setVisible()
        } else {
            paymentListRv.setVisible()
            emptyPaymentListLl.setGone()
        }
    }

    private val amountTextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {}

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        // Keeps the add button usable only while the amount field holds non-blank text.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            if (amountEt.textTrimmed.isBlank()) addPaymentBt.disableToolbarButton() else addPaymentBt.enableToolbarButton()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invoice_payment)

        val toolbar: Toolbar = findViewById(R.id.toolbarSaveTb)
        setSupportActionBar(toolbar)

        supportActionBar?.apply {
            title = getString(R.string.payment_form)
            setDisplayHomeAsUpEnabled(true)
        }

        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        paymentViewModel.customerList.observe(this, PaymentObserver(this))

        adapter = PaymentAdapter(payments) { p ->
            editingAmount = p.first?.toBigDecimal().formatDecimal()
            isEditing = true
            addPaymentBt.text = getString(R.string.edit)
            amountEt.setTextEx(p.first)
            paymentNoteEt.setTextEx(p.second)
        }
        paymentListRv.adapter = adapter
        paymentListRv.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        updatePaymentListVisibility()

        addPaymentBt.disableButton()
        amountEt.addTextChangedListener(amountTextWatcher)
        addPaymentBt.setOnClickListener(buttonClickListener)
        toolbarSaveBt.setOnClickListener(buttonClickListener)

        // Captured once, so every entry added in this session shares the same timestamp.
        paymentDate = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Calendar.getInstance().time)
        totalAmount = intent.getStringExtra("totalAmount") ?: ""
        invoiceId = intent.getStringExtra("invoiceID") ?: ""
        isFromList = intent.getBooleanExtra("fromList", false)
        // The transaction id is read only in list mode, the only path that uses it.
        if (isFromList) invoiceTransactionId = intent.getStringExtra("invoiceTransactionID") ?: ""

        monthTv.text = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date()).getMonthName()
        dayTv.text = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date()).getDayOfMonth()
        invoiceIdTv.text = invoiceId
        invoiceTotalTv.text = AppHelper.formatCurrency(this, totalAmount)
        totalTv.text = AppHelper.formatCurrency(this, totalAmount)

        payments.clear()

        // The caller's JSON uses the same shape that save writes back, so a list can round-trip
        // between screens.
        payments.addAll(Gson().fromJson(intent.getStringExtra("paymentList"), InvoiceItemListToken().type))
        var paidAmount = BigDecimal.ZERO
        // Entries with a null amount count as zero; negative edit entries reduce the sum.
        payments.forEach { payment -> paidAmount = paidAmount.add(payment.first?.toBigDecimal() ?: BigDecimal.valueOf(0)) }
        updatePaidAndBalance(totalAmount, paidAmount.formatDecimal())
    }

    private val buttonClickListener = View.OnClickListener { v ->
        when (v.id) {
            R.id.addPaymentBt -> {
                // A fresh payment is refused once the existing entries already add up exactly to
                // the total.
                if (!isEditing) {
                    val total = totalAmount.toBigDecimal()
                    var payment = BigDecimal.ZERO
                    payments.forEach { p -> payment = payment.add(p.first?.toBigDecimal() ?: BigDecimal.valueOf(0)) }
                    if (total == payment) {
                        resetPaymentForm()
                        showToastResource(R.string.payment_cannot_be_more_than_total)
                        return@OnClickListener
                    }
                }
                if (isEditing) {
                    // Both sides go through formatDecimal so values such as 40 and 40.0 compare
                    // alike.
                    val oldAmount = editingAmount.toBigDecimal().formatDecimal()
                    val newAmount = amountEt.textTrimmed.toBigDecimal().formatDecimal()

                    if (oldAmount == newAmount) {
                        resetPaymentForm()
                        return@OnClickListener
                    }

                    val total = totalAmount.toBigDecimal()
                    var payment = BigDecimal.ZERO
                    payments.forEach { p -> payment = payment.add(p.first?.toBigDecimal() ?: BigDecimal.valueOf(0)) }
                    // An edit records a negative entry that cancels the previous amount
                    if (total == payment) {
                        // When the invoice is fully paid, an edit may only lower the amount; for
                        // example total 100, rows 60 and 40, editing 40 to 50 is refused while 30
                        // is accepted.
                        if (amountEt.textTrimmed.toBigDecimal() >= editingAmount.toBigDecimal()) {
                            showToastResource(R.string.payment_cannot_be_more_than_total)
                            resetPaymentForm()
                            return@OnClickListener
                        } else payments.add(StringTriple("-${editingAmount.toBigDecimal().formatDecimal()}", paymentNoteEt.textTrimmed, paymentDate))
                    } else payments.add(StringTriple("-${editingAmount.toBigDecimal().formatDecimal()}", paymentNoteEt.textTrimmed, paymentDate))
                }

                // In edit mode this runs after the negative entry was added, so the sum already
                // excludes the old amount; editing 40 to 30 above appends -40 then 30, giving paid
                // 90 and balance 10.
                payments.add(
                    payments.run {
                        val total = totalAmount.toBigDecimal()
                        var payment = BigDecimal.ZERO
                        forEach { p -> payment = payment.add(p.first?.toBigDecimal() ?: BigDecimal.valueOf(0)) }
                        val paymentResult = payment.add(amountEt.textTrimmed.toBigDecimal())

                        // The new payment is capped at the remaining balance
                        if (total.subtract(paymentResult) < BigDecimal.valueOf(0)) {
                            val total = totalAmount.toBigDecimal()
                            var payment = BigDecimal.ZERO
                            // The sum is recomputed here although it matches the one above, since
                            // the list has not changed between them.
                            forEach { p -> payment = payment.add(p.first?.toBigDecimal() ?: BigDecimal.valueOf(0)) }

                            StringTriple(total.subtract(payment).formatDecimal(), paymentNoteEt.textTrimmed, paymentDate)
                        } else StringTriple(amountEt.textTrimmed.toBigDecimal().formatDecimal(), paymentNoteEt.textTrimmed, paymentDate)
                    }
                )

                // The paid figure is rebuilt from the whole list, negative entries included, not
                // adjusted incrementally.
                var paidAmount = BigDecimal.ZERO
                payments.forEach { payment -> paidAmount = paidAmount.add(payment.first?.toBigDecimal() ?: BigDecimal.valueOf(0)) }
                updatePaidAndBalance(totalAmount, paidAmount.formatDecimal())

                resetPaymentForm()

                // The save button only becomes enabled after at least one add has gone through
                // this path.
                if (payments.isNotEmpty()) toolbarSaveBt.enableToolbarButton()
            }
            R.id.toolbarSaveBt -> {
                // The activity stays open with the loading view shown; the three lists are
                // parallel, one index per payment, with nulls sent as empty strings.
                if (isFromList) paymentViewModel.repository.run {
                    loadingRl.setVisible()

                    updateInvoicePayment(invoiceTransactionId, payments.map { p -> p.first ?: "" }, payments.map { p -> p.second ?: "" }, payments.map { p -> p.third ?: "" })
                } else {
                    // The caller receives the full list, including negative edit entries, as JSON.
                    setResult(Activity.RESULT_OK, Intent().putExtra("paymentList", Gson().toJson(payments)))
                    finish()
                }
            }
        }
    }

}
