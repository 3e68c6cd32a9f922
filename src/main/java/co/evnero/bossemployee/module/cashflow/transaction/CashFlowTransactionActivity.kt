/*
 * Screen for creating or editing a cash flow transaction. In onCreate it reads the intent extras.
 * A JSON "transactionData" extra switches it into edit mode and prefills the fields. It then hands
 * itself to small listener, watcher and observer objects, observes the view model's LiveData,
 * shows the loading overlay and requests categories. Saving stays disabled until updateSaveButton
 * finds a category, an amount and a description. The calculator dialog callback writes its result
 * back into the amount field.
 */
package co.evnero.bossemployee.module.cashflow.transaction

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.os.Bundle
import android.view.View

import app.cashflow.transaction.AmountTextWatcher
import app.cashflow.transaction.CategoryObserver
import app.cashflow.transaction.DatePickerClickListener
import app.cashflow.transaction.DeleteClickListener
import app.cashflow.transaction.DescriptionTextWatcher
import app.cashflow.transaction.TransactionDateSetListener
import app.cashflow.transaction.TransactionObserver
import app.cashflow.transaction.TransactionRefreshListener
import app.cashflow.transaction.TransactionViewModel
import app.ext.setDisable as disableButton
import app.ext.setEnable as enableButton
import app.ext.formatDecimal
import app.ext.setGone
import app.ext.setVisible
import app.main2.BaseActivity
import app.model.payload.CashFlowFilter
import com.google.gson.Gson
import com.maltaisn.calcdialog.CalcDialog
import org.koin.androidx.viewmodel.ext.android.viewModel

import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.CashFlowCategoryData
import co.evnero.bossemployee.helper.enums.CashFlowTransactionType

import kotlinx.android.synthetic.main.activity_cash_flow_transaction.*

import unnamed.CashFlowClickListener
import unnamed.CashFlowTransactionObserver

import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class CashFlowTransactionActivity : BaseActivity(), CalcDialog.CalcDialogCallback {

    /**
     * Created only inside the date setup block in onCreate, so it stays null when that block
     * returns early.
     */
    var datePickerDialog: DatePickerDialog? = null
    lateinit var dateSetListener: DatePickerDialog.OnDateSetListener

    /**
     * Decoded from the "transactionData" extra and non-null only in edit mode.
     */
    @JvmField
    var transactionData: CashFlowFilter? = null
    @JvmField
    var isEditMode = false
    val gson = Gson()

    /**
     * These three come straight from intent extras and become empty strings when an extra is
     * absent; the companion getters expose them.
     */
    lateinit var currentFromDate: String
    lateinit var currentToDate: String
    lateinit var currentFormat: String

    /**
     * Compared with each wallet's cashFlowWalletNo to find the name shown in the wallet field.
     */
    lateinit var selectedWallet: String
    @JvmField
    var selectedCategory: CashFlowCategoryData? = null
    /**
     * Prefilled from transactionData.status in edit mode; updateSaveButton keeps saving disabled
     * while it is null.
     */
    @JvmField
    var selectedCategoryNo: String? = null

    /**
     * Display format with Locale.US, which differs from the weekday-bearing format used to read a
     * stored date.
     */
    lateinit var dateFormat: SimpleDateFormat
    lateinit var calendar: Calendar

    val viewModel: TransactionViewModel by viewModel()

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cash_flow_transaction)

        setSupportActionBar(toolbarTb)
        supportActionBar?.apply {
            title = getString(R.string.new_transaction)
            setDisplayHomeAsUpEnabled(true)
        }

        // Edit mode depends only on whether this extra exists, not on its content.
        if (intent != null && intent.getStringExtra("transactionData") != null) {
            isEditMode = true

            transactionData = gson.fromJson(intent.getStringExtra("transactionData"), CashFlowFilter::class.java)

            supportActionBar?.title = getString(R.string.edit_transaction)
        }

        // orEmpty ensures each lateinit property is assigned even when its extra is missing.
        selectedWallet = intent.getStringExtra("currentWallet").orEmpty()
        currentFromDate = intent.getStringExtra("currentFromDate").orEmpty()
        currentToDate = intent.getStringExtra("currentToDate").orEmpty()
        currentFormat = intent.getStringExtra("currentFormat").orEmpty()

        dateFormat = SimpleDateFormat("dd MMM yyyy", Locale.US)
        calendar = Calendar.getInstance()
        transactionDateTv.text = dateFormat.format(calendar.time)

        // When the stored date can't be parsed, the date picker setup is skipped
        run {
            if (isEditMode) {
                // The stored reference must carry a weekday and follow the app's current language,
                // or it will not match this pattern.
                val singleDateFormat = SimpleDateFormat("E, dd MMM yyyy", getCurrentLanguage())

                // Overwriting calendar makes the picker built below open on the stored date
                // instead of today.
                calendar.time = singleDateFormat.parse(transactionData?.reference.orEmpty()) ?: return@run

                transactionDateTv.text = dateFormat.format(calendar.time)
            }

            dateSetListener = TransactionDateSetListener(this)

            datePickerDialog = DatePickerDialog(
                this,
                AlertDialog.THEME_HOLO_LIGHT, dateSetListener,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
            )

            transactionDateTv.setOnClickListener(DatePickerClickListener(this))
        }

        cashFlowTransactionRefreshSrl.setOnRefreshListener(TransactionRefreshListener(this))

        transactionExpenseRadio.setOnClickListener(CashFlowClickListener(1, this))

        transactionIncomeRadio.setOnClickListener(CashFlowClickListener(2, this))

        transactionCategoryTv.setOnClickListener(CashFlowClickListener(3, this))

        // If no wallet number matches, the name is null and the field shows no text.
        transactionWalletTv.text = viewModel.getWallets().find { it.cashFlowWalletNo == selectedWallet }?.walletName
        transactionWalletTv.setOnClickListener(CashFlowClickListener(4, this))

        transactionAmountXet.addTextChangedListener(AmountTextWatcher(this))

        transactionCalculatorIv.setOnClickListener(CashFlowClickListener(5, this))

        transactionDescriptionXet.addTextChangedListener(DescriptionTextWatcher(this))

        transactionSaveBt.setOnClickListener(CashFlowClickListener(DEFAULT_FLAG, this))

        // Edit mode hides type and wallet selection, so only category, amount, description and the
        // checkbox can change, and the delete button is shown.
        if (isEditMode) {
            transactionTypeLayout.setGone()
            transactionWalletLayout.setGone()
            createTransactionLastDivider.setGone()
            deleteTransactionButton.setVisible()

            // Any type other than INCOME, including a null transactionData, checks the expense
            // radio.
            if (transactionData?.type == CashFlowTransactionType.INCOME)
                transactionIncomeRadio.isChecked = true
            else
                transactionExpenseRadio.isChecked = true

            selectedCategoryNo = transactionData?.status

            transactionCategoryTv.text = transactionData?.category

            // The stored note is turned into a BigDecimal for the amount; a null note passes null
            // to formatDecimal, and non-numeric text makes the BigDecimal constructor throw
            // NumberFormatException.
            transactionAmountXet.setTextEx(transactionData?.note?.let { BigDecimal(it) }.formatDecimal())

            transactionDescriptionXet.setTextEx(transactionData?.description)

            // Comparing with true treats a null isPaid as unchecked.
            transactionImportantCheckBox.isChecked = transactionData?.isPaid == true

            deleteTransactionButton.setOnClickListener(DeleteClickListener(this))
        }

        // Observers are attached before the category fetch below starts.
        viewModel.lazyData.value.observe(this, CategoryObserver(this))

        viewModel.lazyDetails.value.observe(this, CashFlowTransactionObserver<Any>(0, this))
        viewModel.lazyTotals.value.observe(this, CashFlowTransactionObserver<Any>(1, this))
        viewModel.lazyDates.value.observe(this, CashFlowTransactionObserver<Any>(2, this))

        viewModel.lazyWallets.value.observe(this, TransactionObserver(this))

        loadingRl.setVisible()
        // The loading overlay is made visible just before the category request is made.
        viewModel.repository.fetchCashFlowCategory()
    }

    @JvmField
    var loadCount = 0

    companion object {
        const val DEFAULT_FLAG = 0

        @JvmStatic
        fun CashFlowTransactionActivity.updateSaveButton() {
            // All three are needed: a category number, plus a non-empty trimmed amount and
            // description; any one missing disables the button.
            if (selectedCategoryNo != null && transactionAmountXet.textTrimmed.isNotEmpty() &&
                transactionDescriptionXet.textTrimmed.isNotEmpty()
            ) {
                transactionSaveBt.enableButton()
            } else {
                transactionSaveBt.disableButton()
            }
        }

        /**
         * These read the lateinit dates and format, which onCreate has always set by the time it
         * returns.
         */
        fun CashFlowTransactionActivity.getCurrentToDate(): String = this.currentToDate

        fun CashFlowTransactionActivity.getCurrentFromDate(): String = this.currentFromDate

        fun CashFlowTransactionActivity.getCurrentFormat(): String = this.currentFormat
    }

    override fun onValueEntered(id: Int, value: BigDecimal?) {
        // Calculator results go through formatDecimal before replacing the amount text, and a null
        // value is passed on unchanged.
        transactionAmountXet.setText(value.formatDecimal())
    }

    /**
     * Calls findViewById every time and returns null when the id is not in this layout.
     */
    fun findCachedView(id: Int): View? = findViewById(id)
}
