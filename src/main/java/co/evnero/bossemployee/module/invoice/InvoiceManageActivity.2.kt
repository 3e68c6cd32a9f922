package co.evnero.bossemployee.module.invoice

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.Context
import android.content.pm.PackageManager
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.ext.formatDecimal
import app.ext.setGone
import app.ext.setVisible
import app.invoice.InvoiceDateSetListener
import app.invoice.TaxAmountWatcher
import app.invoice.TaxCheckListener
import app.dashboard.adapter.PaymentAdapter
import app.invoice.form.InvoiceProductItem
import app.invoice.form.StringTriple
import app.invoice.form.StringTripleAlt
import app.invoice.observer.InvoicePresenter
import app.invoice.view.InvoiceView
import app.main2.BaseActivity
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.Company
import co.evnero.bossemployee.data.response.InvoiceClientResponse
import co.evnero.bossemployee.data.response.InvoiceProductResponse
import com.github.gcacace.signaturepad.views.SignaturePad
import com.google.android.material.textfield.TextInputEditText
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_invoice_manage.*
import org.koin.android.ext.android.inject
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Calendar

/**
 * Activity for managing a sale invoice: its items, discounts, taxes and signature.
 */

@Suppress("FunctionName", "GuardedBy")
class InvoiceManageActivity : BaseActivity(), InvoiceView {

    private var allTotalsShown = true

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }

    private var clientList = mutableListOf<InvoiceClientResponse>()
    private var productList = mutableListOf<InvoiceProductResponse>()
    private lateinit var calendar: Calendar
    private var productExpanded = true
    private var discountEnabled = true
    private var isEditable = false
    private var additionalTaxEnabled = true
    private var discountValueId = ""
    private var discountTypeId = ""
    private var taxTypeId = ""
    private val presenterFactory: InvoicePresenter.Factory by inject()
    private lateinit var presenter: InvoicePresenter
    private var selectedClient: InvoiceClientResponse? = null
    private var selectedProduct: InvoiceProductResponse? = null
    private var productItems = mutableListOf<InvoiceProductItem>()
    private lateinit var paymentAdapter: PaymentAdapter
    private var paymentItems = mutableListOf<StringTriple>()

    private fun showSignatureDialog() {
        val builder = AlertDialog.Builder(this@InvoiceManageActivity)
        @SuppressLint("InflateParams") val dialogView = layoutInflater.inflate(R.layout.layout_invoice_signature, null)
        builder.setView(dialogView)
        builder.setCancelable(false)
        builder.setPositiveButton(getString(R.string.save), null)
        builder.setNegativeButton(getString(R.string.cancel), null)
        builder.setNeutralButton(getString(R.string.reset), null)
        val dialog = builder.create()
        // getButton returns null until the dialog is shown, so the listeners can only be attached
        // after show().
        dialog.show()
        val buttonSave = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
        // Builder listeners would close the dialog on any click. Overriding the button's click
        // listener leaves dismissal to SignatureSaveClickListener.
        buttonSave.setOnClickListener(SignatureSaveClickListener(dialog, this, dialogView))
        val buttonCancel = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
        val buttonReset = dialog.getButton(AlertDialog.BUTTON_NEUTRAL)
        buttonCancel.setOnClickListener(DismissDialogClickListener(dialog))
        // Reset clears the pad and leaves the dialog open.
        buttonReset.setOnClickListener {
            dialogView.findViewById<SignaturePad>(R.id.signature_pad).clear()
        }
    }

    fun updateItem(
        index: Int,
        id: String,
        name: String,
        code: String,
        price: String,
        quantity: String,
        discount: String,
        tax: String,
        unit: String,
        description: String
    ) {
        // Price is parsed without a blank check, so a blank or non-numeric price throws
        // NumberFormatException. Blank quantity, discount and tax count as zero.
        val priceDecimal = price.toBigDecimal()
        val quantityDecimal = if (quantity.isNotBlank()) quantity.toBigDecimal() else BigDecimal.valueOf(0)
        val initPrice = priceDecimal.multiply(quantityDecimal)

        val discountDecimal = if (discount.isNotBlank()) discount.toBigDecimal() else BigDecimal.valueOf(0)
        // Discount and tax are both percentages of the undiscounted line amount, so tax is not
        // charged on the discounted figure. The quotient keeps the scale of the product, so
        // precision follows the inputs. With price "10.50", quantity "3" and discount "10", the
        // discount is 315.00 / 100 = 3.15.
        val discountValue = initPrice.multiply(discountDecimal).divide(BigDecimal.valueOf(100), RoundingMode.HALF_EVEN)
        val taxDecimal = if (tax.isNotBlank()) tax.toBigDecimal() else BigDecimal.valueOf(0)
        // With tax "11" on 31.50, 346.50 / 100 rounds half-even at scale 2 to 3.46. That gives a
        // total of 31.50 + 3.46 - 3.15 = 31.81. With price "10" the scale is 0, and 330 / 100
        // becomes 3.
        val taxValue = initPrice.multiply(taxDecimal).divide(BigDecimal.valueOf(100), RoundingMode.HALF_EVEN)

        val sum = initPrice.add(taxValue)
        val total = sum.subtract(discountValue)

        // This replaces an existing row, so index must already be within productItems or this
        // throws.
        productItems[index] = InvoiceProductItem(id, name, code, price, quantity, discount, discountValue.formatDecimal(), tax, taxValue.formatDecimal(), unit, description, initPrice.formatDecimal(), total.formatDecimal())
    }

    companion object {
        fun checkStoragePermission(activity: InvoiceManageActivity): Unit {
            if (ContextCompat.checkSelfPermission(
                            activity,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED
            ) {
                // An editable invoice is submitted directly, while a new one first collects a
                // signature.
                if (activity.isEditable) {
                    activity.submitInvoice()
                } else {
                    activity.showSignatureDialog()
                }
            } else {
                // When permission is missing, this call only requests it. Neither submit nor the
                // signature dialog runs here.
                ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 200)
            }
        }

        fun getCalendar(activity: InvoiceManageActivity): Calendar {
            // Throws UninitializedPropertyAccessException if calendar has not been assigned yet.
            return activity.calendar
        }

        fun showDatePicker(activity: InvoiceManageActivity, isStartDate: Boolean) {
            // Create a DatePickerDialog with the activity's calendar date as the default
            val cal = getCalendar(activity)
            // Calendar.MONTH is zero-based, which is also what DatePickerDialog expects.
            val datePickerDialog = DatePickerDialog(
                    activity,
                    AlertDialog.THEME_HOLO_LIGHT,
                    InvoiceDateSetListener(
                            activity,
                            isStartDate
                    ),
                    cal.get(Calendar.YEAR),
                    cal.get(Calendar.MONTH),
                    cal.get(Calendar.DATE)
            )

            datePickerDialog.show()
        }

        private const val INITIAL_INDEX = 0
    }

    fun getPresenter(): InvoicePresenter = presenter

    fun populateTaxes(taxes: List<StringTripleAlt>?, discountValue: String?, discountType: String?, taxType: String?, taxAllName: String?) {
        // Clearing both containers first keeps repeated calls from stacking duplicate tax rows.
        additionalTaxLl.removeAllViews()
        additionalTaxAppliedLl.removeAllViews()
        if (taxes != null && taxes.isNotEmpty()) {
            taxes.forEach {
                // The containers are only made visible here. With a null or empty list they keep
                // whatever visibility they had before.
                additionalTaxLl.setVisible()
                additionalTaxAppliedLl.setVisible()
                val taxItem = layoutInflater.inflate(R.layout.layout_invoice_additonal_tax_item, null)
                val taxItemApplied = layoutInflater.inflate(R.layout.layout_invoice_additonal_tax_applied_item, null)
                val taxName = taxItem.findViewById<CheckBox>(R.id.taxNameCb)
                val taxValue = taxItem.findViewById<TextInputEditText>(R.id.additionalTaxEt)
                // first is the tax name, second the editable amount and third the applied amount.
                taxName.text = it.first
                taxValue.setText(it.second)
                val additionalTaxName = taxItem.findViewById<CheckBox>(R.id.taxNameCb)
                // Every listed tax starts checked. The check and text listeners are attached after
                // these initial values are set.
                additionalTaxName.isChecked = true
                val additionalTaxNameApplied = taxItemApplied.findViewById<TextView>(R.id.additionalTaxNameAppliedTv)
                additionalTaxNameApplied.text = it.first
                val additionalTaxValueApplied = taxItemApplied.findViewById<TextView>(R.id.additionalTaxAppliedTv)
                additionalTaxValueApplied.text = it.third
                val additionalTaxSymbolApplied = taxItemApplied.findViewById<TextView>(R.id.additionalTaxAppliedSymbolTv)
                val gson = Gson()
                val sharedPreferences = getSharedPreferences("co.evnero.bossemployee.SharedPref.FiveFour", Context.MODE_PRIVATE)
                val company = gson.fromJson(sharedPreferences.getString("MyCompany", null), Company::class.java)
                // Falls back to "IDR" when the stored company has no currency ID.
                additionalTaxSymbolApplied.text = if (company.getCurrencyID().isNullOrEmpty()) "IDR"
                        else company.getCurrencyID().toString()
                taxItem.findViewById<CheckBox>(R.id.taxNameCb).setOnCheckedChangeListener(TaxCheckListener(this, taxItem, taxItemApplied))
                taxItem.findViewById<TextInputEditText>(R.id.additionalTaxEt).addTextChangedListener(TaxAmountWatcher(this, taxItem, taxItemApplied))
                additionalTaxLl.addView(taxItem)
                additionalTaxAppliedLl.addView(taxItemApplied)
            }
        }
        // A null or blank ID defaults to "1" in each case.
        discountValueId = if (discountValue.isNullOrBlank()) "1" else discountValue
        taxTypeId = if (taxType.isNullOrBlank()) "1" else taxType
        discountTypeId = if (discountType.isNullOrBlank()) "1" else discountType
        taxAllNameTv.text = if (taxAllName.isNullOrBlank()) getString(R.string.tax) else taxAllName
        // A discount value ID of "1" shows a percent sign. Any other value shows the currency
        // code.
        discountAllSymbolTv.text = if (discountValueId == "1") getString(R.string.percent_symbol) else {
            val gson = Gson()
            val sharedPreferences = getSharedPreferences("co.evnero.bossemployee.SharedPref.FiveFour", Context.MODE_PRIVATE)
            val company = gson.fromJson(sharedPreferences.getString("MyCompany", null), Company::class.java)
            if (company.getCurrencyID().isNullOrEmpty()) "IDR"
            else company.getCurrencyID().toString()
        }
        // toInt() throws on a non-numeric ID. 1 shows per-item discount, 2 shows a discount over
        // all items, and any other value hides both.
        when (discountTypeId.toInt()) {
            1 -> {
                discountItemLl.setVisible()
                discountAllLl.setGone()
                discountAllAppliedLl.setGone()
            }
            2 -> {
                discountItemLl.setGone()
                discountAllLl.setVisible()
                discountAllAppliedLl.setVisible()
            }
            else -> {
                discountItemLl.setGone()
                discountAllLl.setGone()
                discountAllAppliedLl.setGone()
            }
        }
        when (taxTypeId.toInt()) {
            /**
             * 1 : Tax items individually
             * 2 : Tax applied in all
             * else : No Tax applied
             */
            1 -> {
                taxItemLl.setVisible()
                taxAllLl.setGone()
                taxAppliedLl.setGone()
            }
            2 -> {
                taxItemLl.setGone()
                taxAllLl.setVisible()
                taxAppliedLl.setVisible()
            }
            else -> {
                taxItemLl.setGone()
                taxAllLl.setGone()
                taxAppliedLl.setGone()
            }
        }
    }

}
