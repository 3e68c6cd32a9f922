package co.evnero.bossemployee.module.invoice

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.StrictMode
import android.view.Menu
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.PopupMenu

import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.Company
import co.evnero.bossemployee.data.response.InvoiceClientResponse
import co.evnero.bossemployee.data.response.InvoiceProductResponse
import co.evnero.bossemployee.data.response.InvoiceResponse
import com.google.gson.Gson
import com.stfalcon.imageviewer.StfalconImageViewer

import app.invoice.DiscountSymbolMenuListener
import app.invoice.InvoicePaymentLinkDialog
import app.invoice.form.InvoiceProductItem
import app.invoice.form.StringTriple
import app.invoice.form.StringTripleAlt
import app.dashboard.adapter.InvoiceManageProductAdapter
import app.dashboard.adapter.PaymentAdapter
import app.core.main.module.invoice.data.InvoiceRepository
import app.invoice.observer.InvoicePresenter
import app.feature.config.DualActionListener
import app.core.main.util.extension.common.formatDecimal
import app.core.main.util.extension.common.showToastResource
import app.core.main.util.extension.common.slideDown
import app.core.main.util.extension.common.slideUp
import app.core.main.util.extension.common.setGone
import app.core.main.util.extension.common.setVisible
import app.core.main.util.extension.common.getRequestManager
import app.main2.BaseActivity
import app.invoice.view.InvoiceView

import kotlinx.android.synthetic.main.activity_invoice_manage.*
import org.koin.android.ext.android.inject

import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Screen for creating and editing an invoice. Every clickable view shares clickListener, which
 * dispatches on the view ID.
 */
class InvoiceManageActivity : BaseActivity(), InvoiceView {

    lateinit var calendar: Calendar

    lateinit var productAdapter: InvoiceManageProductAdapter
    lateinit var paymentAdapter: PaymentAdapter

    lateinit var invoiceResponse: InvoiceResponse
    lateinit var productResponse: InvoiceProductResponse
    lateinit var clientResponse: InvoiceClientResponse

    var isEditable = false
    var isEditInvoice = false

    var clipboardManager: ClipboardManager? = null
    var clipData: ClipData? = null
    lateinit var presenter: InvoicePresenter
    val invoiceRepository: InvoiceRepository by inject()

    /**
     * Line items for the invoice, unique by productCode.
     */
    private var productItems = mutableListOf<InvoiceProductItem>()
    private var additionalTaxItems = mutableListOf<StringTripleAlt>()
    /**
     * Recorded payments. In each entry, first is the amount, then a status label, then a
     * timestamp.
     */
    private var paymentItems = mutableListOf<StringTriple>()

    var customerName = ""
    var clientId = ""
    var dueDate = ""
    var currency = ""
    var totalAmount = ""
    var balance = ""

    var discountValueId = ""
    var discountTypeId = ""
    var taxTypeId = ""

    var invoiceTransactionId = ""

    var photoUrl = ""
    var signatureUrl = ""
    var mediaId = ""

    var clientList = mutableListOf<InvoiceClientResponse>()
    var productList = mutableListOf<InvoiceProductResponse>()

    private var productExpanded = true
    private var discountTaxExpanded = true
    private var paymentExpanded = true
    private var headerFooterExpanded = true
    private var preferenceExpanded = true

    /**
     * A string flag: "1" requests a payment link and "0" means none.
     */
    var generatePaymentLink = "0"
    var paymentLinkUrl = ""

    var termsText = ""


    val clickListener = View.OnClickListener {
        when (it.id) {

            // Both the shown text and the stored value are cleared, so no due date is kept.
            R.id.clearDueDateIv -> {
                dueDateTv.text = ""
                dueDate = ""
            }
            // A locally picked signature is uploaded first. Without one, the invoice is submitted
            // straight away.
            R.id.toolbarSaveBt -> {
                if (!photoUrl.isBlank())
                    presenter.uploadSignature(photoUrl)
                else
                    submitInvoice2()
            }
            R.id.addPaymentBt -> {
                when {
                    // The payment screen receives the full invoice ID, so it must exist first. A
                    // total also needs at least one product.
                    invoiceIdEt.textTrimmed.isBlank() -> {
                        AlertDialog.Builder(this)
                            .setTitle(R.string.request_error)
                            .setMessage(R.string.invoice_id_can_t_blank)
                            .setPositiveButton(R.string.close, null)
                            .show()
                        return@OnClickListener
                    }
                    productItems.isEmpty() -> {
                        AlertDialog.Builder(this)
                            .setTitle(R.string.request_error)
                            .setMessage(R.string.product_can_t_be_empty)
                            .setPositiveButton(R.string.close, null)
                            .show()
                        return@OnClickListener
                    }
                    else -> {
                        val intent = Intent(this, InvoicePaymentActivity::class.java)
                        // The ID passed on is the prefix text joined directly to the trimmed
                        // number, with no separator.
                        intent.putExtra("invoiceID", "${prefixTv.text}${invoiceIdEt.textTrimmed}")
                        intent.putExtra("totalAmount", totalAmount)
                        // Existing payments are sent as JSON so the next screen sees what is
                        // already recorded against the total.
                        intent.putExtra("paymentList", Gson().toJson(paymentItems))
                        // Each screen started for a result has its own request code: 101 payments,
                        // 9 client, 137 product, 111 template settings.
                        startActivityForResult(intent, 101)
                    }
                }
            }
            R.id.addProductBt -> {
                when {
                    productNameTv.text.isBlank() -> {
                        AlertDialog.Builder(this)
                            .setTitle(R.string.request_error)
                            .setMessage(R.string.input_the_product_name)
                            .setPositiveButton(R.string.close, null)
                            .show()
                        return@OnClickListener
                    }
                    // Quantity must be at least 1. Fractional values such as 1.5 still pass.
                    qtyEt.text.toString().trim().let { text ->
                        text.isBlank() || BigDecimal(text) < 1.toBigDecimal()
                    } -> {
                        AlertDialog.Builder(this)
                            .setTitle(R.string.request_error)
                            .setMessage(R.string.quantity_must_not_be_zero)
                            .setPositiveButton(R.string.close, null)
                            .show()
                        return@OnClickListener
                    }
                    // Products are unique by productCode. A duplicate only shows a toast and
                    // nothing is added, so the list never holds two items with the same code.
                    productItems.any() { c ->
                        c.productCode == productResponse.productCode
                    } -> {
                        showToastResource(R.string.product_can_t_be_same)
                    }
                    else -> {
                        // The per-item discount field is read only when discountTypeId is "1".
                        // Exactly 100 is accepted; only values above it are rejected.
                        if (discountTypeId == "1") {
                            if (!discountItemEt.text.toString().trim().isBlank()) {
                                if (BigDecimal(discountItemEt.text.toString().trim()) > 100.toBigDecimal()) {
                                    AlertDialog.Builder(this)
                                        .setTitle(R.string.request_error)
                                        .setMessage(R.string.discount_must_be_less_100)
                                        .setPositiveButton(R.string.close, null)
                                        .show()
                                    return@OnClickListener
                                }
                            }
                        }
                        if (taxTypeId == "1") {
                            if (!taxItemEt.text.toString().trim().isBlank()) {
                                if (BigDecimal(taxItemEt.text.toString().trim()) > 100.toBigDecimal()) {
                                    AlertDialog.Builder(this)
                                        .setTitle(R.string.request_error)
                                        .setMessage(R.string.tax_must_be_less_100)
                                        .setPositiveButton(R.string.close, null)
                                        .show()
                                    return@OnClickListener
                                }
                            }
                        }

                        val productId = productResponse.productID
                        val productName = productResponse.productName
                        val productCode = productResponse.productCode
                        // A product without a price counts as "0", so the amounts below come out
                        // as zero rather than failing on null.
                        val price = productResponse.price ?: "0"
                        val qty = qtyEt.text.toString().trim()
                        // When the type is not "1", the item's discount and tax are stored blank
                        // and count as zero in the amounts below.
                        val discount = if (discountTypeId == "1") discountItemEt.text.toString().trim() else ""
                        val additionalTax = if (taxTypeId == "1") taxItemEt.text.toString().trim() else ""
                        val unit = productResponse.unit
                        val description = descEt.textTrimmed
                        val bigAmount = BigDecimal(price)
                        val bigQty = if (!qty.isBlank()) BigDecimal(qty) else 0.toBigDecimal()
                        val grossAmount = bigAmount * bigQty
                        val bigDiscount = if (!discount.isBlank()) BigDecimal(discount) else 0.toBigDecimal()
                        // Discount and tax are both percentages of the gross amount, so neither
                        // compounds on the other. With price 100, qty 2, discount 10 and tax 10:
                        // gross 200, discount 20, tax 20, total 200 + 20 - 20 = 200.
                        val discountAmount = (grossAmount * bigDiscount) / 100.toBigDecimal()
                        val bigAdditionalTax = if (!additionalTax.isBlank()) BigDecimal(additionalTax) else 0.toBigDecimal()
                        // Kotlin's BigDecimal division rounds HALF_EVEN and keeps the left
                        // operand's scale. With gross 31.5 and tax 7, 220.5 / 100 gives 2.2, not
                        // 2.205.
                        val taxAmount = (grossAmount * bigAdditionalTax) / 100.toBigDecimal()
                        // Despite its name, this holds gross plus tax. The discount is only taken
                        // off on the next line.
                        val bigAfterDiscount = grossAmount + taxAmount
                        val bigTotalAmount = bigAfterDiscount - discountAmount


                        // The stored amounts are formatted strings. The raw percentage inputs are
                        // kept alongside them as entered.
                        productItems.add(
                            InvoiceProductItem(
                                productId, productName, productCode, price, qty, discount, discountAmount.formatDecimal(), additionalTax,
                                taxAmount.formatDecimal(), unit, description, grossAmount.formatDecimal(), bigTotalAmount.formatDecimal()
                            )
                        )
                        productAdapter.notifyDataSetChanged()
                        calculateBalance()
                        calculateTotal()

                        // The form is reset for the next product. Quantity goes back to "1", the
                        // smallest value the check above accepts.
                        productNameTv.text = ""
                        descEt.setTextEx("")
                        qtyEt.setText("1")
                        discountItemEt.setText("")
                        taxItemEt.setText("")
                    }
                }
            }
            R.id.generatePaymentBt -> {
                when {
                    // Reference 1 is required before a payment link can be generated or cancelled.
                    ref1Et.textTrimmed.isBlank() -> {
                        AlertDialog.Builder(this)
                            .setTitle(R.string.request_error)
                            .setMessage(R.string.reference_id_1_is_required)
                            .setPositiveButton(R.string.close, null)
                            .show()
                        return@OnClickListener
                    }
                    // An active payment link can only be cancelled here
                    !generatePaymentLink.isBlank() && generatePaymentLink != "0" -> {
                        val listener = object : DualActionListener {
                            override fun onPositive() {
                                // The flag is reset before the cancel request goes out.
                                generatePaymentLink = "0"
                                presenter.cancelPaymentLink(invoiceTransactionId)
                            }
                            override fun onNegative() {}
                        }
                        AlertDialog.Builder(this)
                            .setTitle(getString(R.string.warning))
                            .setMessage(getString(R.string.you_are_sure_to_cancel_this_payment_link))
                            .setCancelable(false)
                            .setPositiveButton(getString(R.string.yes)) { _, _ -> listener.onPositive() }
                            .setNegativeButton(getString(R.string.no)) { _, _ -> listener.onNegative() }
                            .show()
                    }
                    else -> {
                        val listener = object : DualActionListener {
                            override fun onPositive() {
                                // "1" marks that a link should be generated. The invoice then goes
                                // through the same save path as the toolbar save button.
                                generatePaymentLink = "1"
                                if (!photoUrl.isBlank())
                                    presenter.uploadSignature(photoUrl)
                                else
                                    submitInvoice2()
                            }
                            override fun onNegative() {}
                        }
                        // The user must accept the terms text, shown after two blank lines, before
                        // a link is requested. Cancelling leaves the flag unchanged.
                        val text = "${getString(R.string.term_and_conditions_text)}\n\n\n$termsText"
                        AlertDialog.Builder(this)
                            .setTitle(getString(R.string.warning))
                            .setMessage(text)
                            .setCancelable(false)
                            .setPositiveButton(getString(R.string.yes)) { _, _ -> listener.onPositive() }
                            .setNegativeButton(getString(R.string.no)) { _, _ -> listener.onNegative() }
                            .create()
                            .show()
                    }
                }
            }
            R.id.infoGeneratePaymentImgBt -> {
                InvoicePaymentLinkDialog().show(this.supportFragmentManager, null)
            }
            R.id.signatureEditTv, R.id.signatureBt -> {
                isEditable = false
                checkStoragePermission()
            }
            // Both the media ID and the local path are dropped, so a later save skips the
            // signature upload.
            R.id.signatureClearTv -> {
                mediaId = ""
                photoUrl = ""
                this@InvoiceManageActivity.signatureInvoiceCl.setGone()
                this@InvoiceManageActivity.signatureEditLl.setGone()
                this@InvoiceManageActivity.signatureBt.setVisible()
            }
            R.id.signatureInvoiceIv -> {
                // The viewer is given a single image, the current signature.
                val images = listOf(photoUrl)
                StfalconImageViewer.Builder<String>(this@InvoiceManageActivity, images) { view, image ->
                    getRequestManager(this@InvoiceManageActivity).load(image).into(view)
                }
                    .withTransitionFrom(this@InvoiceManageActivity.signatureInvoiceIv)
                    .withHiddenStatusBar(false)
                    .show()
            }
            R.id.discountAllSymbolTv -> {
                val popupMenu = PopupMenu(this@InvoiceManageActivity, discountAllSymbolTv)
                popupMenu.menu.apply {
                    val company = Gson().fromJson(
                        getSharedPreferences("co.evnero.bossemployee.SharedPref.FiveFour", 0).getString("MyCompany", null),
                        Company::class.java
                    )
                    // The currency code comes from the company stored in shared preferences under
                    // "MyCompany".
                    val currency = company.currencyID
                    add(
                        Menu.NONE,
                        Menu.NONE,
                        Menu.NONE,
                        if (currency == null || currency.isEmpty()) "IDR" else "${company.currencyID}"
                    )
                    add(getString(R.string.percent_symbol))
                }
                // The chosen symbol is handled by DiscountSymbolMenuListener, which receives this
                // activity.
                popupMenu.setOnMenuItemClickListener(DiscountSymbolMenuListener(this@InvoiceManageActivity))
                popupMenu.show()
            }
            R.id.headerFooterTitleTv -> {
                if (headerFooterExpanded) {
                    this@InvoiceManageActivity.headerFooterLl.slideDown()
                    this@InvoiceManageActivity.headerFooterTitleTv.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.ic_keyboard_arrow_up_24dp,
                        0
                    )
                } else {
                    this@InvoiceManageActivity.headerFooterLl.slideUp()
                    this@InvoiceManageActivity.headerFooterTitleTv.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.ic_keyboard_arrow_down_24dp,
                        0
                    )
                }
                // The flag flips after the animation call, so it records the section's state after
                // this tap. The other collapsible sections below follow the same pattern.
                headerFooterExpanded = !headerFooterExpanded
            }
            R.id.discountTaxTitleTv -> {
                if (discountTaxExpanded) {
                    this@InvoiceManageActivity.discountTaxTitleLl.slideDown()
                    this@InvoiceManageActivity.discountTaxTitleTv.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.ic_keyboard_arrow_up_24dp,
                        0
                    )
                } else {
                    this@InvoiceManageActivity.discountTaxTitleLl.slideUp()
                    this@InvoiceManageActivity.discountTaxTitleTv.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.ic_keyboard_arrow_down_24dp,
                        0
                    )
                }
                discountTaxExpanded = !discountTaxExpanded
            }
            R.id.showPreferenceTv -> {
                if (preferenceExpanded) {
                    this@InvoiceManageActivity.preferenceLl.slideDown()
                    this@InvoiceManageActivity.showPreferenceTv.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.ic_arrow_up_primary,
                        0
                    )
                } else {
                    this@InvoiceManageActivity.preferenceLl.slideUp()
                    this@InvoiceManageActivity.showPreferenceTv.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.ic_arrow_down_primary,
                        0
                    )
                }
                preferenceExpanded = !preferenceExpanded
            }
            R.id.paymentTitleTv -> {
                if (paymentExpanded) {
                    this@InvoiceManageActivity.paymentLl.slideDown()
                    this@InvoiceManageActivity.paymentTitleTv.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.ic_keyboard_arrow_up_24dp,
                        0
                    )
                } else {
                    this@InvoiceManageActivity.paymentLl.slideUp()
                    this@InvoiceManageActivity.paymentTitleTv.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.ic_keyboard_arrow_down_24dp,
                        0
                    )
                }
                paymentExpanded = !paymentExpanded
            }
            R.id.productTitleTv -> {
                if (productExpanded) {
                    this@InvoiceManageActivity.productLl.slideDown()
                    this@InvoiceManageActivity.productTitleTv.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.ic_keyboard_arrow_up_24dp,
                        0
                    )
                } else {
                    this@InvoiceManageActivity.productLl.slideUp()
                    this@InvoiceManageActivity.productTitleTv.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.ic_keyboard_arrow_down_24dp,
                        0
                    )
                }
                productExpanded = !productExpanded
            }
            R.id.clientNameTv -> {
                val intent = Intent(this, InvoiceManageClientListActivity::class.java)
                // The cached client list is passed as JSON so the picker can show it without
                // fetching it again.
                intent.putExtra("clientList", Gson().toJson(clientList))
                startActivityForResult(intent, 9)
            }
            R.id.productNameTv -> {
                val intent = Intent(this, InvoiceManageProductListActivity::class.java)
                // The cached product list is passed as JSON, as with the client picker.
                intent.putExtra("productList", Gson().toJson(productList))
                startActivityForResult(intent, 137)
            }
            R.id.paymentLinkTitleTv -> {
                // An empty VmPolicy builder has no detections enabled. Setting it replaces any VM
                // policy already in place before the share chooser starts.
                StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())
                Intent().apply {
                    action = Intent.ACTION_SEND
                    type = "text/plain"
                    putExtra(Intent.EXTRA_TEXT, paymentLinkUrl)
                    startActivity(Intent.createChooser(this, getString(R.string.share_payment_link)))
                }
            }
            R.id.copyGeneratePaymentImgBt -> {
                clipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The link is copied as plain text.
                clipData = ClipData.newPlainText("text", paymentLinkUrl)
                clipboardManager?.setPrimaryClip(clipData ?: return@OnClickListener)
                Toast.makeText(this, "Link Copied", Toast.LENGTH_SHORT).show()
            }
            R.id.dateTv -> {
                showDatePicker(false)
            }
            R.id.fullPaidNowBt -> {
                // A full payment needs products, because the total it pays off comes from them.
                if (productItems.isEmpty()) {
                    AlertDialog.Builder(this)
                        .setTitle(R.string.request_error)
                        .setMessage(R.string.product_can_t_be_empty)
                        .setPositiveButton(R.string.close, null)
                        .show()
                    return@OnClickListener
                } else {
                    // The amount still unpaid is the total minus every recorded payment, and a
                    // payment with a null amount counts as 0. With total 500 and payments 200 and
                    // 100, a payment of 200 is added.
                    val fullPaidNow = BigDecimal(totalAmount) - paymentItems.fold(BigDecimal.ZERO) { acc, payment ->
                        acc + (payment.first?.let { amount -> BigDecimal(amount) } ?: 0.toBigDecimal())
                    }
                    // Zero or negative means the invoice is already fully covered, so no further
                    // payment is added.
                    if (fullPaidNow <= 0.toBigDecimal()) {
                        AlertDialog.Builder(this)
                            .setTitle(R.string.request_error)
                            .setMessage(R.string.payment_cannot_be_more_than_total)
                            .setPositiveButton(R.string.close, null)
                            .show()
                        return@OnClickListener
                    } else {
                        // The same remainder is computed again here, so the added payment always
                        // equals the value checked above.
                        paymentItems.add(
                            StringTriple(
                                (BigDecimal(totalAmount) - paymentItems.fold(BigDecimal.ZERO) { acc, payment ->
                                    acc + (payment.first?.let { amount -> BigDecimal(amount) } ?: 0.toBigDecimal())
                                }).formatDecimal(),
                                this@InvoiceManageActivity.getString(R.string.paid),
                                SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Calendar.getInstance().time)
                            )
                        )
                        paymentAdapter.notifyDataSetChanged()
                        calculateBalance()
                    }
                }
            }
            R.id.templateSettingBt -> {
                val intent = Intent(this@InvoiceManageActivity, InvoiceSettingActivity::class.java)
                    .putExtra("FROM_INVOICE", true)
                    .putExtra("TAX_NAME", taxAllNameTv.text)
                    .putExtra("TAX_TYPE_ID", taxTypeId)
                    .putExtra("DISCOUNT_TYPE_ID", discountTypeId)
                    .putExtra("DISCOUNT_VALUE_ID", discountValueId)
                    .putExtra("TAX_LIST", Gson().toJson(additionalTaxItems.map { it.first }))
                startActivityForResult(intent, 111)
            }
            R.id.dueDateTv -> {
                showDatePicker(true)
            }
        }
    }
}
