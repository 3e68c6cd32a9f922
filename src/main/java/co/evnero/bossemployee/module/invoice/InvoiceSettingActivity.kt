/*
 * Shows the invoice tax and discount settings in one of two modes, chosen by the boolean
 * "FROM_INVOICE" intent extra. When that extra is false, it observes the view model's stockList
 * through InvoiceTemplateObserver, shows a loading overlay, fetches the invoice template, and
 * disables every input. When it is true, it hides settingLl, wires clickListener to the add,
 * remove and save buttons, and fills the form from intent extras. Saving checks the additional tax
 * rows, turns the radio selections into string ids, and passes them to a TaxSettingCallback behind
 * a yes/no confirmation dialog.
 */
package co.evnero.bossemployee.module.invoice

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import app.main2.BaseActivity
import app.invoice.InvoiceTemplateObserver
import app.invoice.StringListToken
import app.invoice.TaxSettingCallback
import app.dashboard.viewmodel.StockViewModel
import app.ext.setEnableToolbarButton as enableToolbarButton
import app.ext.color as getColorCompat
import app.ext.hiddenKeyboard as hideSoftKeyboard
import app.ext.setGone
import app.ext.setVisible
import co.evnero.bossemployee.R
import com.google.android.material.textfield.TextInputEditText
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_invoice_setting.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.DialogActionListener

class InvoiceSettingActivity : BaseActivity() {
  companion object {
    const val ZERO = 0
  }

  private val viewModel: StockViewModel by viewModel()
  /**
   * Set once in onCreate before any row is added; while false, addAdditionalTax disables the text
   * field of each new row.
   */
  private var fromInvoice = false


  /**
   * Dispatches on the clicked view's id and is attached only in the FROM_INVOICE mode.
   */
  private val clickListener = View.OnClickListener {
    when (it.id) {
      R.id.addAdditionalTaxIv -> {
        addAdditionalTax("")
      }
      R.id.removeAdditionalTaxIv -> {
        // Only the last row can be removed, so the "name of tax N" labels stay consecutive.
        // updateAdditionalTaxState disables this button when no rows remain.
        additionalTaxLl.removeViewAt(additionalTaxLl.childCount - 1)
        updateAdditionalTaxState()
      }
      R.id.toolbarSaveBt -> {
        getTaxList().let { list ->
          // An additional tax name is blank
          if (list == null) {
            val message = getString(R.string.additional_tax_name_can_t_blank)
            AlertDialog.Builder(this@InvoiceSettingActivity).let { a ->
              a.setTitle(R.string.request_error)
              a.setMessage(message)
              a.setPositiveButton(R.string.close, null).show()
            }
            return@OnClickListener
          }
          // Type ids: "1" per item, "2" total bill, "3" disabled
          val taxType = when {
            taxPerItemRb.isChecked -> "1"
            taxTotalBillRb.isChecked -> "2"
            taxTypeDisableRb.isChecked -> "3"
            else -> "1"
          }
          // Uses the same ids as the tax type; with no option checked, it falls back to "1".
          val discountType = when {
            discountPerItemRb.isChecked -> "1"
            discountTotalBillRb.isChecked -> "2"
            discountTypeDisableRb.isChecked -> "3"
            else -> "1"
          }
          // Discount value ids: "1" percentage, "2" fixed
          val type = when {
            discountPercentageRb.isChecked -> "1"
            discountFixedRb.isChecked -> "2"
            else -> "1"
          }
          val taxName = taxNameEt.textTrimmed
          // A tax name is required only for the total bill type. For example, taxType "1" with a
          // blank name still saves, while "2" with a blank name shows the type_the_tax_name error.
          if (taxType != "2" || taxName.isNotBlank()) {
            val callback = TaxSettingCallback(
              this@InvoiceSettingActivity,
              taxName,
              taxType,
              discountType,
              type,
              list
            )
            AlertDialog.Builder(this@InvoiceSettingActivity).let { a ->
              a.setTitle(getString(R.string.invoice))
              a.setMessage(getString(R.string.are_you_sure_you_want_to_save_tax_and_discount))
              a.setCancelable(false)
              // Both buttons get the same callback and message ids and differ only in the leading
              // 0 or 1.
              a.setPositiveButton(getString(R.string.yes), DialogActionListener(
                0,
                R.string.invoice,
                R.string.are_you_sure_you_want_to_save_tax_and_discount,
                this,
                callback
              ))
              a.setNegativeButton(getString(R.string.no), DialogActionListener(
                1,
                R.string.invoice,
                R.string.are_you_sure_you_want_to_save_tax_and_discount,
                this,
                callback
              )).show()
            }
          } else {
            AlertDialog.Builder(this@InvoiceSettingActivity).let { a ->
              a.setTitle(R.string.request_error)
              a.setMessage(R.string.type_the_tax_name)
              a.setPositiveButton(R.string.close, null).show()
            }
          }
        }
      }
    }
  }

  /**
   * Collects the untrimmed row texts in display order and returns an empty list when there are no
   * rows. The return null inside buildList leaves getTaxList itself, so rows "VAT" and "" yield
   * null, not ["VAT"].
   */
  private fun getTaxList(): List<String>? {
    return buildList {
      if (additionalTaxLl.childCount != 0) {
        for (taxView in additionalTaxLl.children) {
          val taxEt = taxView.findViewById<TextInputEditText>(R.id.taxEt)
          if (taxEt.text.toString().isBlank()) return null
          add(taxView.findViewById<TextInputEditText>(R.id.taxEt).text.toString())
        }
      }
    }
  }

  override fun onSupportNavigateUp(): Boolean {
    finish()
    return super.onSupportNavigateUp()
  }

  /**
   * Appends one row and fills it with taxAddition, so calling it repeatedly adds rows rather than
   * replacing them.
   */
  @SuppressLint("SetTextI18n", "InflateParams")
  fun addAdditionalTax(taxAddition: String) {
    val view = layoutInflater.inflate(R.layout.layout_additional_tax_item, null)
    if (!fromInvoice) {
      view.findViewById<TextInputEditText>(R.id.taxEt).isEnabled = false
    }
    additionalTaxLl.addView(view)
    val nameOfTaxTv = view.findViewById<TextView>(R.id.nameOfTaxTv)
    // Numbered by the child count after the add, so the third row reads "name_of_tax 3".
    nameOfTaxTv.text = "${getString(R.string.name_of_tax)} ${additionalTaxLl.childCount}"
    view.findViewById<TextInputEditText>(R.id.taxEt)
      .setText(taxAddition)
    updateAdditionalTaxState()
  }

  /**
   * Keeps the remove button's enabled state and tint in step with the row count, and mirrors that
   * count into amountAdditionalTaxEt.
   */
  fun updateAdditionalTaxState() {
    when {
      additionalTaxLl.childCount <= ZERO -> {
        removeAdditionalTaxIv.isEnabled = false
        removeAdditionalTaxIv.setColorFilter(getColorCompat(R.color.colorGray))
      }
      else -> {
        removeAdditionalTaxIv.isEnabled = true
        removeAdditionalTaxIv.setColorFilter(getColorCompat(R.color.colorPrimary))
      }
    }
    amountAdditionalTaxEt.setText(additionalTaxLl.childCount.toString())
  }


  /**
   * Each null or unrecognised id falls back to the first radio option. Tax rows are appended to
   * any rows already present.
   */
  fun populateSettings(
    taxName: String?,
    taxType: String?,
    discountType: String?,
    valueType: String?,
    tax: List<String>
  ) {
    taxNameEt.setText(taxName)
    taxTypeRg.check(
      when (taxType) {
        "1" -> R.id.taxPerItemRb
        "2" -> R.id.taxTotalBillRb
        "3" -> R.id.taxTypeDisableRb
        else -> R.id.taxPerItemRb
      }
    )
    discountTypeRg.check(
      when (discountType) {
        "1" -> R.id.discountPerItemRb
        "2" -> R.id.discountTotalBillRb
        "3" -> R.id.discountTypeDisableRb
        else -> R.id.discountPerItemRb
      }
    )
    discountValueRg.check(
      when (valueType) {
        "1" -> R.id.discountPercentageRb
        "2" -> R.id.discountFixedRb
        else -> R.id.discountPercentageRb
      }
    )
    // Each addAdditionalTax call rewrites this count again through updateAdditionalTaxState.
    amountAdditionalTaxEt.setText(tax.size.toString())
    tax.forEach(this::addAdditionalTax)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_invoice_setting)
    setSupportActionBar(toolbarSaveTb)
    supportActionBar?.apply {
      title = getString(R.string.settings)
      setDisplayHomeAsUpEnabled(true)
      setHomeAsUpIndicator(R.drawable.ic_close)
    }
    hideSoftKeyboard()
    // Read before any branch adds rows, because addAdditionalTax consults it.
    fromInvoice = intent.getBooleanExtra("FROM_INVOICE", false)
    if (!fromInvoice) {
      // The observer is registered before the fetch starts, so it receives the template when it
      // arrives.
      viewModel.stockList.observe(this, InvoiceTemplateObserver(this))
      loadingRl.setVisible()
      viewModel.repository.fetchInvoiceTemplate()
      toolbarSaveBt.setGone()
      taxNameEt.isEnabled = false
      // Disabling a RadioGroup does not disable its buttons, so each child is disabled one by one.
      taxTypeRg.let { r ->
        for (i in 0 until r.childCount) {
          r.getChildAt(i).isEnabled = false
        }
      }
      discountTypeRg.let { r ->
        for (i in 0 until r.childCount) {
          r.getChildAt(i).isEnabled = false
        }
      }
      discountValueRg.let { r ->
        for (i in 0 until r.childCount) {
          r.getChildAt(i).isEnabled = false
        }
      }
      removeAdditionalTaxIv.isEnabled = false
      addAdditionalTaxIv.isEnabled = false
      // Only disables rows present at this moment; rows added later are disabled inside
      // addAdditionalTax.
      additionalTaxLl.let { l ->
        for (child in 0 until l.childCount) {
          (l.getChildAt(child).findViewById<TextInputEditText>(R.id.taxEt)).isEnabled = false
        }
      }
    } else {
      settingLl.setGone()
      toolbarSaveBt.enableToolbarButton()
      addAdditionalTaxIv.setOnClickListener(clickListener)
      removeAdditionalTaxIv.setOnClickListener(clickListener)
      toolbarSaveBt.setOnClickListener(clickListener)
      populateSettings(
        intent.getStringExtra("TAX_NAME"),
        intent.getStringExtra("TAX_TYPE_ID"),
        intent.getStringExtra("DISCOUNT_TYPE_ID"),
        intent.getStringExtra("DISCOUNT_VALUE_ID"),
        Gson().fromJson(intent.getStringExtra("TAX_LIST"), StringListToken().type)
      )
      // Needed when the parsed list is empty: addAdditionalTax never runs then, and this call is
      // what disables the remove button.
      updateAdditionalTaxState()
    }
  }
}
