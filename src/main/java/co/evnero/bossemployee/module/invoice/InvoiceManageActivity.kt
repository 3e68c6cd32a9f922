/*
 * Runs the Android screen that creates a new sale invoice or edits one passed in as JSON, keeping
 * its line items, discount and tax modes, additional taxes, payments, signature and payment-link
 * state in activity fields. Taps go through clickListener, and the pickers, settings screen and
 * payment screen report back through onActivityResult. Text watchers and those results call
 * calculateTotals, which recomputes subtotal, total and balance from productItems, paymentItems
 * and the form views. productItems and paymentItems are the same list instances the two
 * RecyclerView adapters hold, so they are changed in place and followed by notifyDataSetChanged.
 * Saving uploads a local signature first; showUploadedImage stores the media ID and calls
 * submitInvoice2, which validates and then calls createInvoice or updateInvoice depending on
 * hasInvoiceData, with results coming back through the InvoiceView callbacks.
 */
package co.evnero.bossemployee.module.invoice

import android.Manifest
import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.StrictMode
import android.util.Base64
import android.view.Menu
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.PopupMenu
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.view.children
import androidx.recyclerview.widget.DividerItemDecoration

import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.Company
import co.evnero.bossemployee.data.response.InvoiceClientResponse
import co.evnero.bossemployee.data.response.InvoiceLastIdResponse
import co.evnero.bossemployee.data.response.InvoiceProductResponse
import co.evnero.bossemployee.data.response.InvoiceResponse
import co.evnero.bossemployee.data.response.InvoiceTemplateResponse
import co.evnero.bossemployee.data.response.StorageLeft
import co.evnero.bossemployee.data.response.UploadImage
import com.github.gcacace.signaturepad.views.SignaturePad
import com.google.android.material.textfield.TextInputEditText
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.stfalcon.imageviewer.StfalconImageViewer
import com.xw.repo.XEditText

import app.invoice.AdjustmentWatcher
import app.invoice.ClientNameWatcher
import app.invoice.DateWatcher
import app.invoice.DiscountAllWatcher
import app.invoice.DiscountSymbolMenuListener
import app.invoice.InvoiceDateSetListener
import app.invoice.InvoiceIdWatcher
import app.invoice.InvoiceManageObserver
import app.invoice.InvoicePaymentLinkDialog
import app.invoice.ShippingFeeWatcher
import app.invoice.TaxAllWatcher
import app.invoice.TaxAmountWatcher
import app.invoice.TaxCheckListener
import app.invoice.form.InvoiceProductItem
import app.invoice.form.StringTriple
import app.invoice.form.StringTripleAlt
import app.dashboard.adapter.InvoiceManageProductAdapter
import app.dashboard.adapter.PaymentAdapter
import app.dashboard.viewmodel.ReportViewModel
import app.dashboard.viewmodel.fetchInvoiceData
import app.data.repository.InvoiceRepository
import app.invoice.observer.InvoicePresenter
import app.feature.config.AppHelper
import app.feature.config.DualActionListener
import app.feature.config.MessageDialogListener
import app.feature.config.OnActionListener
import app.ext.formatDecimal
import app.ext.setGone
import app.ext.setVisible
import app.ext.toast as showToastResource
import app.ext.slideDown
import app.ext.slideUp
import app.ext.getRequestManager
import app.ext.setDisable as disableButton
import app.ext.setDisableToolbarButton as disableToolbarButton
import app.ext.setEnable as enableButton
import app.ext.setEnableToolbarButton as enableToolbarButton
import app.ext.toast as showToast
import app.invoice.ProductDialogLambda
import app.main2.BaseActivity
import app.invoice.view.InvoiceView
import app.ext.formatDayMonthYear
import app.ext.hiddenKeyboard
import app.ext.startContentTypePdf
import unnamed.AmountStepClickListener

import kotlinx.android.synthetic.main.activity_invoice_manage.*
import okhttp3.ResponseBody
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

import java.io.ByteArrayOutputStream
import java.math.BigDecimal
import java.math.RoundingMode
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Screen for creating and editing an invoice. Every clickable view shares clickListener, which
 * dispatches on the view ID.
 *
 * Add New Invoice/manage Invoice Activity: manages a sale invoice, its items, discounts, taxes and
 * signature.
 */
@Suppress("FunctionName", "GuardedBy")
class InvoiceManageActivity : BaseActivity(), InvoiceView {

    /**
     * Set once in onCreate to the current time. showDatePicker takes its year, month and day as
     * the picker's starting date, so no picker may open before onCreate has run.
     */
    lateinit var calendar: Calendar

    /**
     * Both adapters are built in onCreate over productItems and paymentItems themselves. Any
     * change to those lists must be followed by the matching notifyDataSetChanged for the rows to
     * redraw.
     */
    lateinit var productAdapter: InvoiceManageProductAdapter
    lateinit var paymentAdapter: PaymentAdapter

    /**
     * Assigned only in onCreate, when the intent carries a non-blank data_invoice extra;
     * hasInvoiceData turns true in the same step.
     */
    lateinit var invoiceResponse: InvoiceResponse
    /**
     * Holds the product last returned by the picker under request code 137. The add-product branch
     * reads its ID, name, code, price and unit only after rejecting a blank productNameTv, and
     * that view is filled only where this field is assigned.
     */
    lateinit var productResponse: InvoiceProductResponse
    /**
     * Holds the client last returned by the picker under request code 9; only its name and ID are
     * copied out, into clientNameTv and clientId.
     */
    lateinit var clientResponse: InvoiceClientResponse

    /**
     * Decides what follows a storage-permission grant: true runs submitInvoice to request a
     * preview, false opens the signature dialog. Both signature buttons set it to false before
     * asking.
     */
    var isEditable = false
    var isEditInvoice = false
    /**
     * True once an invoice was loaded from the intent. submitInvoice2 then calls updateInvoice
     * with invoiceTransactionId instead of createInvoice, and showErrorDialog, showError and
     * onPaymentLinkUpdated read invoiceResponse only while it is true.
     */
    var hasInvoiceData = false

    /**
     * Filled on each copy tap; the clip carries paymentLinkUrl under the label "text".
     */
    var clipboardManager: ClipboardManager? = null
    var clipData: ClipData? = null
    lateinit var presenter: InvoicePresenter
    val invoiceRepository: InvoiceRepository by inject()
    private val presenterFactory: InvoicePresenter.Factory by inject()
    /**
     * Scoped to this activity through Koin. onCreate observes its invoiceData, starts
     * fetchInvoiceData on its repository and passes it to the InvoicePresenter constructor.
     */
    val reportViewModel: ReportViewModel by viewModel()

    /**
     * Line items for the invoice, unique by productCode.
     *
     * Keep this list instance and never reassign it: productAdapter and ProductDialogLambda
     * both hold this exact list.
     */
    var productItems = mutableListOf<InvoiceProductItem>()
    /**
     * Additional taxes as triples of name, rate text and applied-amount text. Template and
     * settings results fill it for populateTaxes, and submitInvoice2 clears it and rebuilds it
     * from the on-screen tax rows just before sending.
     */
    var additionalTaxItems = mutableListOf<StringTripleAlt>()
    /**
     * Payments as triples of amount, description and date-time text. The full-paid button appends
     * one stamped yyyy-MM-dd HH:mm:ss, the payment screen's result under code 101 replaces the
     * whole list, and amounts are parsed with BigDecimal whenever totals are summed.
     */
    var paymentItems = mutableListOf<StringTriple>()

    /**
     * In the edit path it is filled from the invoice's dateTransaction. dateTv shows it through
     * formatDayMonthYear, submitInvoice2 parses it as yyyy-MM-dd for the due-date check, and it is
     * the second argument of the preview, create and update requests.
     */
    var customerName = ""
    /**
     * Empty until a client is picked or an invoice is loaded; it is the first argument of every
     * request.
     */
    var clientId = ""
    /**
     * Blank means no due date: the due-date check is skipped and the requests receive null. The
     * clear icon blanks both this field and dueDateTv.
     */
    var dueDate = ""
    var currency = ""
    /**
     * Decimal strings written by calculateTotals and, for a loaded invoice, first copied from its
     * totalAmount and balance. The full-paid button and submitInvoice2 parse them with BigDecimal.
     */
    var totalAmount = ""
    var balance = ""
    /**
     * Last subtotal from calculateTotals, kept only to fill subTotalTv.
     */
    private var subTotal = ""

    /**
     * Template codes kept as strings. discountTypeId "1" shows per-item discount fields, "2" shows
     * an invoice-wide discount, and any other value hides both. discountValueId "1" makes the
     * invoice-wide discount a percentage of the subtotal, while anything else treats it as a fixed
     * amount. taxTypeId follows the same pattern as discountTypeId for tax. populateTaxes defaults
     * each blank code to "1".
     */
    var discountValueId = ""
    var discountTypeId = ""
    var taxTypeId = ""

    /**
     * The loaded invoice's transaction ID, used by updateInvoice and by cancelPaymentLink.
     */
    var invoiceTransactionId = ""

    /**
     * photoPath is a local signature file that a save uploads first. photoUrl is the stored
     * signature image address from a loaded invoice. mediaId is the ID sent with create and
     * update. showUploadedImage replaces mediaId after an upload, and the clear action blanks all
     * of these except signatureUrl.
     */
    var photoPath = ""
    var photoUrl = ""
    var signatureUrl = ""
    var mediaId = ""

    /**
     * Caches filled in place by showClients and showProducts and handed as JSON to the picker
     * screens; the lists are cleared and refilled, never reassigned.
     */
    var clientList = mutableListOf<InvoiceClientResponse>()
    var productList = mutableListOf<InvoiceProductResponse>()

    /**
     * Section toggles, each inverted after every tap on its title. While a flag is true, a tap
     * calls slideDown on the section and sets the up arrow; while it is false, the tap calls
     * slideUp and sets the down arrow.
     */
    private var productExpanded = true
    private var discountTaxExpanded = true
    private var paymentExpanded = true
    private var headerFooterExpanded = true
    private var preferenceExpanded = true

    var discountEnabled = true
    var additionalTaxEnabled = true
    var allTotalsShown = true

    /**
     * String flag sent with create and update: "1" asks for a payment link and "0" does not. The
     * generate and cancel dialogs set it, showErrorDialog and showError restore it, and
     * calculateTotals reads "1" to lock the save, add-payment and full-paid controls.
     */
    var generatePaymentLink = "0"
    /**
     * Loaded from the invoice's urlPaymentLink, then shared by paymentLinkTitleTv and copied by
     * copyGeneratePaymentImgBt.
     */
    var paymentLinkUrl = ""

    /**
     * Appended after three line breaks to the terms text in the confirmation shown before a
     * payment link is generated.
     */
    var termsText = ""



    /**
     * Validation branches show a dialog and leave with return@OnClickListener, so nothing after
     * them in the tap runs. A view whose ID matches no branch does nothing.
     */
    val clickListener = View.OnClickListener {
        when (it.id) {

            R.id.clearDueDateIv -> {
                dueDateTv.text = ""
                dueDate = ""
            }
            // A drawn signature that is not yet uploaded is sent first. The upload result arrives
            // in showUploadedImage, which stores mediaId and then calls submitInvoice2, so the
            // saved invoice carries the new media ID. Without a local path the save runs at once.
            R.id.toolbarSaveBt -> {
                if (!photoPath.isBlank())
                    presenter.uploadSignature(photoPath)
                else
                    submitInvoice2()
            }
            // Opens the payment screen only when an invoice ID and at least one product exist. It
            // passes the prefixed number, the current totalAmount and paymentItems as JSON, and
            // the edited list comes back under request code 101.
            R.id.addPaymentBt -> {
                when {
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
                        intent.putExtra("invoiceID", "${prefixTv.text}${invoiceIdEt.textTrimmed}")
                        intent.putExtra("totalAmount", totalAmount)
                        intent.putExtra("paymentList", Gson().toJson(paymentItems))
                        startActivityForResult(intent, 101)
                    }
                }
            }
            // Adds the picked product as a new row. The checks run in this order: a product name,
            // a quantity of at least 1, a product code not already listed, then the per-item
            // discount and tax caps. A duplicate code shows only a toast and adds nothing.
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
                    // Blank text or a value under 1 is rejected, so "0.5" fails while "1" and
                    // "2.5" pass.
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
                    productItems.any() { c ->
                        c.productCode == productResponse.productCode
                    } -> {
                        showToastResource(R.string.product_can_t_be_same)
                    }
                    else -> {
                        // The caps apply only in per-item mode ("1"). A rate above 100 is
                        // rejected, exactly 100 passes, and a blank field skips the check.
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
                        // A product without a price is costed at "0".
                        val price = productResponse.price ?: "0"
                        val qty = qtyEt.text.toString().trim()
                        // Outside per-item mode the rate fields are ignored and stored as blank,
                        // which counts as zero below.
                        val discount = if (discountTypeId == "1") discountItemEt.text.toString().trim() else ""
                        val additionalTax = if (taxTypeId == "1") taxItemEt.text.toString().trim() else ""
                        val unit = productResponse.unit
                        val description = descEt.textTrimmed
                        val bigAmount = BigDecimal(price)
                        val bigQty = if (!qty.isBlank()) BigDecimal(qty) else 0.toBigDecimal()
                        val grossAmount = bigAmount * bigQty
                        val bigDiscount = if (!discount.isBlank()) BigDecimal(discount) else 0.toBigDecimal()
                        // Kotlin's BigDecimal / operator divides with HALF_EVEN at the dividend's
                        // scale. With price 12.5, quantity 3, discount 10 and tax 5, gross is
                        // 37.5. Discount is 375.0 / 100 = 3.75, rounded to 3.8, and tax is 187.5 /
                        // 100 = 1.875, rounded to 1.9. The total is 37.5 + 1.9 − 3.8 = 35.6.
                        val discountAmount = (grossAmount * bigDiscount) / 100.toBigDecimal()
                        val bigAdditionalTax = if (!additionalTax.isBlank()) BigDecimal(additionalTax) else 0.toBigDecimal()
                        val taxAmount = (grossAmount * bigAdditionalTax) / 100.toBigDecimal()
                        val bigAfterTax = grossAmount + taxAmount
                        val bigTotalAmount = bigAfterTax - discountAmount


                        // The row keeps the raw rates plus the computed discount, tax, gross and
                        // total as formatted strings; calculateTotals later sums the totals.
                        productItems.add(
                            InvoiceProductItem(
                                productId, productName, productCode, price, qty, discount, discountAmount.formatDecimal(), additionalTax,
                                taxAmount.formatDecimal(), unit, description, grossAmount.formatDecimal(), bigTotalAmount.formatDecimal()
                            )
                        )
                        productAdapter.notifyDataSetChanged()
                        calculateTotals()

                        // Resets the entry fields so the next product starts at quantity 1 with no
                        // rates. productResponse is kept, but the blank name blocks a repeat add
                        // until another product is picked.
                        productNameTv.text = ""
                        descEt.setTextEx("")
                        qtyEt.setText("1")
                        discountItemEt.setText("")
                        taxItemEt.setText("")
                    }
                }
            }
            // Needs reference 1 first. While a link is active (any non-blank value other than "0")
            // the tap offers to cancel it; otherwise it shows the terms and, on yes, saves the
            // invoice with a link requested.
            R.id.generatePaymentBt -> {
                when {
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
                        // The flag is set to "0" before the cancel request is sent; answering no
                        // leaves everything unchanged.
                        val listener = object : DualActionListener {
                            override fun onPositive() {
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
                        // Setting "1" before saving makes createInvoice or updateInvoice carry the
                        // link request. If a submitInvoice2 check then fails, showErrorDialog
                        // restores the flag, so a rejected save does not leave it set.
                        val listener = object : DualActionListener {
                            override fun onPositive() {
                                generatePaymentLink = "1"
                                if (!photoPath.isBlank())
                                    presenter.uploadSignature(photoPath)
                                else
                                    submitInvoice2()
                            }
                            override fun onNegative() {}
                        }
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
            // Shows the information dialog about payment links; no form state changes.
            R.id.infoGeneratePaymentImgBt -> {
                InvoicePaymentLinkDialog().show(this.supportFragmentManager, null)
            }
            // Both entry points clear isEditable. After the storage permission is confirmed,
            // either at once or through onRequestPermissionsResult with code 200, the signature
            // dialog opens instead of a preview.
            R.id.signatureEditTv, R.id.signatureBt -> {
                isEditable = false
                checkStoragePermission(this)
            }
            // The media ID, the stored address and the local path are dropped, so a later save
            // skips the signature upload.
            R.id.signatureClearTv -> {
                mediaId = ""
                photoUrl = ""
                photoPath = ""
                this@InvoiceManageActivity.signatureInvoiceCl.setGone()
                this@InvoiceManageActivity.signatureEditLl.setGone()
                this@InvoiceManageActivity.signatureBt.setVisible()
            }
            // Shows photoUrl full screen, loaded with the same request manager onCreate uses for
            // the thumbnail, and animates from signatureInvoiceIv.
            R.id.signatureInvoiceIv -> {
                val images = listOf(photoUrl)
                StfalconImageViewer.Builder<String>(this@InvoiceManageActivity, images) { view, image ->
                    getRequestManager(this@InvoiceManageActivity).load(image).into(view)
                }
                    .withTransitionFrom(this@InvoiceManageActivity.signatureInvoiceIv)
                    .withHiddenStatusBar(false)
                    .show()
            }
            // Offers two choices: the company currency code, or "IDR" when the stored company has
            // none, and the percent sign. The company is read from the MyCompany JSON in shared
            // preferences on each tap, and DiscountSymbolMenuListener handles the pick.
            R.id.discountAllSymbolTv -> {
                val popupMenu = PopupMenu(this@InvoiceManageActivity, discountAllSymbolTv)
                popupMenu.menu.apply {
                    val company = Gson().fromJson(
                        getSharedPreferences("co.evnero.bossemployee.SharedPref.FiveFour", 0).getString("MyCompany", null),
                        Company::class.java
                    )
                    val currency = company.currencyID
                    add(
                        Menu.NONE,
                        Menu.NONE,
                        Menu.NONE,
                        if (currency == null || currency.isEmpty()) "IDR" else "${company.currencyID}"
                    )
                    add(getString(R.string.percent_symbol))
                }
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
            // Same toggle as the other sections, but with the primary-colour arrows that onCreate
            // also sets on this title.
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
            // The client screen returns its pick under code 9 and the product screen under 137.
            // Each picker receives the cached list as JSON, and an empty cache is sent as "[]".
            R.id.clientNameTv -> {
                val intent = Intent(this, InvoiceManageClientListActivity::class.java)
                intent.putExtra("clientList", Gson().toJson(clientList))
                startActivityForResult(intent, 9)
            }
            R.id.productNameTv -> {
                val intent = Intent(this, InvoiceManageProductListActivity::class.java)
                intent.putExtra("productList", Gson().toJson(productList))
                startActivityForResult(intent, 137)
            }
            // Shares paymentLinkUrl as plain text through a chooser, after replacing the VM policy
            // with an empty StrictMode policy.
            R.id.paymentLinkTitleTv -> {
                StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())
                Intent().apply {
                    action = Intent.ACTION_SEND
                    type = "text/plain"
                    putExtra(Intent.EXTRA_TEXT, paymentLinkUrl)
                    startActivity(Intent.createChooser(this, getString(R.string.share_payment_link)))
                }
            }
            // Copies paymentLinkUrl to the clipboard and confirms with a short toast.
            R.id.copyGeneratePaymentImgBt -> {
                clipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipData = ClipData.newPlainText("text", paymentLinkUrl)
                clipboardManager?.setPrimaryClip(clipData ?: return@OnClickListener)
                Toast.makeText(this, "Link Copied", Toast.LENGTH_SHORT).show()
            }
            // dateTv opens the picker with isStartDate false and dueDateTv with true;
            // InvoiceDateSetListener receives that flag along with the activity.
            R.id.dateTv -> {
                showDatePicker(this, false)
            }
            // Records the unpaid remainder as one payment. For example, totalAmount 19590 with
            // 5000 already paid adds a payment of 14590, labelled with the paid string and the
            // current time. When payments already reach or exceed the total, the tap is rejected.
            R.id.fullPaidNowBt -> {
                if (productItems.isEmpty()) {
                    AlertDialog.Builder(this)
                        .setTitle(R.string.request_error)
                        .setMessage(R.string.product_can_t_be_empty)
                        .setPositiveButton(R.string.close, null)
                        .show()
                    return@OnClickListener
                } else {
                    // Null payment amounts count as zero; the same sum is computed again for the
                    // new row's amount.
                    val fullPaidNow = BigDecimal(totalAmount) - paymentItems.fold(BigDecimal.ZERO) { acc, payment ->
                        acc + (payment.first?.let { amount -> BigDecimal(amount) } ?: 0.toBigDecimal())
                    }
                    if (fullPaidNow <= 0.toBigDecimal()) {
                        AlertDialog.Builder(this)
                            .setTitle(R.string.request_error)
                            .setMessage(R.string.payment_cannot_be_more_than_total)
                            .setPositiveButton(R.string.close, null)
                            .show()
                        return@OnClickListener
                    } else {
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
                        calculateTotals()
                    }
                }
            }
            // Opens invoice settings with the current tax name, the type and value codes, and the
            // additional tax names as a JSON list; the result arrives under code 111.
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
                showDatePicker(this, true)
            }
        }
    }
    /**
     * Closes the screen from the toolbar up arrow without saving.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }

    /**
     * The buttons are created with null listeners and rewired after show(), because getButton
     * returns them only once the dialog is shown, and a listener set this way does not close the
     * dialog by itself. Save goes to SignatureSaveClickListener, cancel to
     * DismissDialogClickListener, and reset clears the pad while the dialog stays open.
     */
    private fun showSignatureDialog() {
        val builder = android.app.AlertDialog.Builder(this@InvoiceManageActivity)
        @SuppressLint("InflateParams") val dialogView = layoutInflater.inflate(R.layout.layout_invoice_signature, null)
        builder.setView(dialogView)
        builder.setCancelable(false)
        builder.setPositiveButton(getString(R.string.save), null)
        builder.setNegativeButton(getString(R.string.cancel), null)
        builder.setNeutralButton(getString(R.string.reset), null)
        val dialog = builder.create()
        dialog.show()
        val buttonSave = dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE)
        buttonSave.setOnClickListener(SignatureSaveClickListener(dialog, this, dialogView))
        val buttonCancel = dialog.getButton(android.app.AlertDialog.BUTTON_NEGATIVE)
        val buttonReset = dialog.getButton(android.app.AlertDialog.BUTTON_NEUTRAL)
        buttonCancel.setOnClickListener(DismissDialogClickListener(dialog))
        buttonReset.setOnClickListener {
            dialogView.findViewById<SignaturePad>(R.id.signature_pad).clear()
        }
    }

    /**
     * Replaces the row at index with a recomputed item; the settings result uses it to clear
     * per-item discounts or taxes. Callers must notify productAdapter themselves. With price
     * 10000, quantity 2, a blank discount and tax 5, gross is 20000, tax 1000, discount 0 and
     * total 21000. Blank quantity, discount and tax count as zero, but the price must be a numeric
     * string for toBigDecimal.
     */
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
        val priceDecimal = price.toBigDecimal()
        val quantityDecimal = if (quantity.isNotBlank()) quantity.toBigDecimal() else BigDecimal.valueOf(0)
        val initPrice = priceDecimal.multiply(quantityDecimal)

        val discountDecimal = if (discount.isNotBlank()) discount.toBigDecimal() else BigDecimal.valueOf(0)
        // Divides with an explicit HALF_EVEN at the product's scale, the same rounding the
        // add-product branch gets from the / operator.
        val discountValue = initPrice.multiply(discountDecimal).divide(BigDecimal.valueOf(100), RoundingMode.HALF_EVEN)
        val taxDecimal = if (tax.isNotBlank()) tax.toBigDecimal() else BigDecimal.valueOf(0)
        val taxValue = initPrice.multiply(taxDecimal).divide(BigDecimal.valueOf(100), RoundingMode.HALF_EVEN)

        val sum = initPrice.add(taxValue)
        val total = sum.subtract(discountValue)

        productItems[index] = InvoiceProductItem(id, name, code, price, quantity, discount, discountValue.formatDecimal(), tax, taxValue.formatDecimal(), unit, description, initPrice.formatDecimal(), total.formatDecimal())
    }

    companion object {
        /**
         * Storage-permission gate shared by the signature and preview flows. When the permission
         * is granted, isEditable picks submitInvoice or the signature dialog. Otherwise it asks
         * with request code 200, and onRequestPermissionsResult repeats the same choice on a
         * grant.
         */
        fun checkStoragePermission(activity: InvoiceManageActivity): Unit {
            if (ContextCompat.checkSelfPermission(
                            activity,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED
            ) {
                if (activity.isEditable) {
                    activity.submitInvoice()
                } else {
                    activity.showSignatureDialog()
                }
            } else {
                ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 200)
            }
        }

        fun getCalendar(activity: InvoiceManageActivity): Calendar {
            return activity.calendar
        }

        /**
         * Uses the Holo light theme. Calendar.MONTH is zero-based, which is what DatePickerDialog
         * expects, so the month needs no adjustment.
         */
        fun showDatePicker(activity: InvoiceManageActivity, isStartDate: Boolean) {
            // Create a DatePickerDialog with the activity's calendar date as the default
            val cal = getCalendar(activity)
            val datePickerDialog = DatePickerDialog(
                    activity,
                    android.app.AlertDialog.THEME_HOLO_LIGHT,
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

    /**
     * Rebuilds the additional tax rows and applies the discount and tax modes. A blank code falls
     * back to "1" and a blank name to the tax string. submitInvoice2 and calculateTotals later
     * read the tax values back from these views, not from additionalTaxItems.
     */
    fun populateTaxes(taxes: List<StringTripleAlt>?, discountValue: String?, discountType: String?, taxType: String?, taxAllName: String?) {
        // Old rows are removed first, so calling this again never duplicates taxes. An empty or
        // null list leaves both containers empty, and their visibility is left as it was.
        additionalTaxLl.removeAllViews()
        additionalTaxAppliedLl.removeAllViews()
        if (taxes != null && taxes.isNotEmpty()) {
            // Each tax adds one editable row to additionalTaxLl and one applied-amount row to
            // additionalTaxAppliedLl at the same position, so child i of one matches child i of
            // the other, and submitInvoice2 relies on that pairing. Every row starts checked, with
            // the rate in the field and the third value as the applied amount.
            taxes.forEach {
                additionalTaxLl.setVisible()
                additionalTaxAppliedLl.setVisible()
                val taxItem = layoutInflater.inflate(R.layout.layout_invoice_additonal_tax_item, null)
                val taxItemApplied = layoutInflater.inflate(R.layout.layout_invoice_additonal_tax_applied_item, null)
                val taxName = taxItem.findViewById<CheckBox>(R.id.taxNameCb)
                val taxValue = taxItem.findViewById<TextInputEditText>(R.id.additionalTaxEt)
                taxName.text = it.first
                taxValue.setText(it.second)
                val additionalTaxName = taxItem.findViewById<CheckBox>(R.id.taxNameCb)
                additionalTaxName.isChecked = true
                val additionalTaxNameApplied = taxItemApplied.findViewById<TextView>(R.id.additionalTaxNameAppliedTv)
                additionalTaxNameApplied.text = it.first
                val additionalTaxValueApplied = taxItemApplied.findViewById<TextView>(R.id.additionalTaxAppliedTv)
                additionalTaxValueApplied.text = it.third
                val additionalTaxSymbolApplied = taxItemApplied.findViewById<TextView>(R.id.additionalTaxAppliedSymbolTv)
                val gson = Gson()
                val sharedPreferences = getSharedPreferences("co.evnero.bossemployee.SharedPref.FiveFour", Context.MODE_PRIVATE)
                val company = gson.fromJson(sharedPreferences.getString("MyCompany", null), Company::class.java)
                additionalTaxSymbolApplied.text = if (company.currencyID.isNullOrEmpty()) "IDR"
                        else company.currencyID.toString()
                // TaxCheckListener and TaxAmountWatcher both receive the row and its applied
                // partner.
                taxItem.findViewById<CheckBox>(R.id.taxNameCb).setOnCheckedChangeListener(TaxCheckListener(this, taxItem, taxItemApplied))
                taxItem.findViewById<TextInputEditText>(R.id.additionalTaxEt).addTextChangedListener(TaxAmountWatcher(this, taxItem, taxItemApplied))
                additionalTaxLl.addView(taxItem)
                additionalTaxAppliedLl.addView(taxItemApplied)
            }
        }
        // Blank codes default to "1", meaning per-item modes and a percentage discount. The symbol
        // shows the percent sign for discountValueId "1" and the company currency code, or "IDR",
        // otherwise.
        discountValueId = if (discountValue.isNullOrBlank()) "1" else discountValue
        taxTypeId = if (taxType.isNullOrBlank()) "1" else taxType
        discountTypeId = if (discountType.isNullOrBlank()) "1" else discountType
        taxAllNameTv.text = if (taxAllName.isNullOrBlank()) getString(R.string.tax) else taxAllName
        discountAllSymbolTv.text = if (discountValueId == "1") getString(R.string.percent_symbol) else {
            val gson = Gson()
            val sharedPreferences = getSharedPreferences("co.evnero.bossemployee.SharedPref.FiveFour", Context.MODE_PRIVATE)
            val company = gson.fromJson(sharedPreferences.getString("MyCompany", null), Company::class.java)
            if (company.currencyID.isNullOrEmpty()) "IDR"
            else company.currencyID.toString()
        }
        // Picks which discount fields show. The code must be an integer string, because toInt
        // throws NumberFormatException on anything else.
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


    // Encodes the photo as Base64, then sends the form fields and all line items
    fun submitInvoice() {
        var photo : String
        // Photo source order: with neither source the photo is an empty string, a stored photoUrl
        // wins over a local photoPath, and the local file is used only when there is no URL.
        // Either image is JPEG-compressed at quality 100 and then encoded with Base64.DEFAULT,
        // which wraps lines.
        when {
            photoUrl.isBlank() && photoPath.isBlank() ->  photo=""
            !photoUrl.isBlank() -> {
                // Lifts the thread policy so the URL can be opened and read on the calling thread.
                StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder().permitAll().build())
                val url = URL(photoUrl)
                val fullImage = BitmapFactory.decodeStream(url.openConnection().getInputStream())
                val bao = ByteArrayOutputStream()
                fullImage.compress(Bitmap.CompressFormat.JPEG, 100, bao)
                photo= Base64.encodeToString(bao.toByteArray(), Base64.DEFAULT)
            }
            else -> {
                StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder().permitAll().build())
                val fullImage = BitmapFactory.decodeFile(photoPath)
                val bao = ByteArrayOutputStream()
                fullImage.compress(Bitmap.CompressFormat.JPEG, 100, bao)
                photo= Base64.encodeToString(bao.toByteArray(), Base64.DEFAULT)
            }
        }
        // Shows the loading overlay before the request. The paid argument sums payment amounts, so
        // 5000 and 2500.50 give 7500.50; it is blank when there are no payments.
        presenter.view.showLoading()
        // Arguments are positional, so their order must match the API signature. Discount-all and
        // tax-all fields are sent only when their type id is "2", otherwise blank. Each product,
        // tax and payment field becomes its own list, so index i in every list describes the same
        // row, with nulls sent as "". A blank dueDate is sent as null.
        // The preview request; its PDF arrives in InvoiceActions.getGeneralResultB().
        presenter.viewModel.repository.previewInvoice(
            clientId,
            customerName,
            prefixTv.text.toString() + invoiceIdEt.getTextTrimmed(),
            if (discountTypeId == "2") discountAllEt.text.toString() else "",
            if (discountTypeId == "2") discountAppliedTv.text.toString() else "",
            if (taxTypeId == "2") taxAllNameTv.text.toString() else "",
            if (taxTypeId == "2") taxAllEt.text.toString() else "",
            if (taxTypeId == "2") taxAppliedTv.text.toString() else "",
            shippingFeeEt.getTextTrimmed(),
            adjustmentEt.getTextTrimmed(),
            paymentItems
                .takeIf { it.isNotEmpty() }
                ?.sumOf { it.first?.toBigDecimal() ?: BigDecimal.valueOf(0) }
                ?.formatDecimal()
                .orEmpty(),
            totalAmount,
            currency,
            remarkEt.getTextTrimmed(),
            internalNoteEt.getTextTrimmed(),
            headerEt.getTextTrimmed(),
            footerEt.getTextTrimmed(),
            photo,
            productItems.map { it.productId.orEmpty() },
            productItems.map { it.price.orEmpty() },
            productItems.map{it.quantity.orEmpty()},
            productItems.map{it.discountAmount.orEmpty()},
            productItems.map { it.discount.orEmpty() },
            productItems.map { it.taxAmount.orEmpty() },
            productItems.map{it.tax.orEmpty()},
            productItems.map { it.unit.orEmpty() },
            productItems.map { it.description.orEmpty() },
            productItems.map { it.totalPrice.orEmpty() },
            additionalTaxItems.map { it.first.orEmpty() },
            additionalTaxItems.map { it.second.orEmpty() },
            additionalTaxItems.map { it.third.orEmpty() },
            dueDate.takeIf { !it.isBlank() },
            paymentItems.map { it.first.orEmpty() },
            paymentItems.map { it.second.orEmpty() },
            paymentItems.map { it.third.orEmpty() },
            ref1Et.getTextTrimmed(),
            ref2Et.getTextTrimmed(),
            ref3Et.getTextTrimmed(),
            discountTypeId,
            discountValueId,
            taxTypeId
        )
    }

    /**
     * Validates the form and sends it. The checks stop at the first failure, each reported through
     * showErrorDialog, in this order: invoice ID, date, client name, products, a non-negative
     * total, a non-negative balance, and a due date not before the invoice date.
     */
    fun submitInvoice2() {
        if ((findViewById<View>(R.id.invoiceIdEt) as XEditText).textTrimmed.isBlank()) {
            showErrorDialog(
                R.string.invoice_id_can_t_blank
            )
            return
        }
        if ((findViewById<View>(R.id.dateTv) as TextView).text.isBlank()) {
            showErrorDialog(
                R.string.date_invoice_can_t_blank
            )
            return
        }
        if ((findViewById<View>(R.id.clientNameTv) as TextView).text.isBlank()) {
            showErrorDialog(
                R.string.client_name_can_t_blank
            )
            return
        }
        if (this.productItems.isNullOrEmpty() == true) {
            showErrorDialog(
                R.string.product_can_t_be_empty
            )
            return
        }

        // totalAmount and balance must already hold decimals, either from calculateTotals or from
        // the loaded invoice; a total of -0.01 stops the save.
        if (BigDecimal(totalAmount) < 0.toBigDecimal()) {
            showErrorDialog(
                R.string.total_must_not_be_minus
            )
            return
        }

        if (BigDecimal(balance) < 0.toBigDecimal()) {
            showErrorDialog(
                R.string.balance_must_not_be_minus
            )
            return
        }

        // Both strings are parsed as yyyy-MM-dd, so the difference is a whole number of days in
        // milliseconds. A due date one day earlier gives -86,400,000 ms, which is -1 day, and is
        // rejected; the same day gives 0 and passes.
        if (!this.dueDate.isBlank()) {
            val date = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(this.customerName)!!
            val date2 = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(this.dueDate)!!
            val diff: Long = date2.time - date.time
            if (diff / (24 * 60 * 60 * 1000) < 0) {
                showErrorDialog(
                    R.string.due_dates_cannot_be_before
                )
                return
            }
        }

        // Rebuilds additionalTaxItems from the rows on screen. A row with a blank rate is skipped,
        // and each kept row pairs its checkbox text and rate with the applied text of the
        // same-index row in additionalTaxAppliedLl.
        this.additionalTaxItems.clear()
        val additionalTaxLl = findViewById<View>(R.id.additionalTaxLl) as LinearLayout
        if (additionalTaxLl.childCount > 0){
            val additionalTaxChild: Int = additionalTaxLl.childCount
            for (i in 0 until additionalTaxChild){
                // Only taxes with a rate entered are sent
                if (additionalTaxLl.getChildAt(i).findViewById<TextInputEditText>(R.id.additionalTaxEt).text.toString().trim().isBlank()) {
                    continue
                }
                this.additionalTaxItems.add(StringTripleAlt(additionalTaxLl.getChildAt(i).findViewById<CheckBox>(R.id.taxNameCb).text.toString(), additionalTaxLl.getChildAt(i).findViewById<TextInputEditText>(R.id.additionalTaxEt).text.toString(), (findViewById<View>(R.id.additionalTaxAppliedLl) as LinearLayout).getChildAt(i).findViewById<TextView>(R.id.additionalTaxAppliedTv).text.toString()))
            }
        }

        val invoicePresenter = presenter
        // Without loaded data a new invoice is created; the else branch updates the loaded one.
        // Both send the same fields, and the update also sends invoiceTransactionId.
        if (hasInvoiceData  == false) {
            val invoiceNumber = "${(findViewById<View>(R.id.prefixTv) as TextView).text}${(findViewById<View>(R.id.invoiceIdEt) as XEditText).textTrimmed}"
            val discountAll = if (discountTypeId == "2") (findViewById<View>(R.id.discountAllEt) as TextInputEditText).text.toString() else ""
            val discountApplied = if (discountTypeId == "2") (findViewById<View>(R.id.discountAppliedTv) as TextView).text.toString() else ""
            val taxAllName = if (taxTypeId == "2") (findViewById<View>(R.id.taxAllNameTv) as TextView).text.toString() else ""
            val taxAll = if (taxTypeId == "2") (findViewById<View>(R.id.taxAllEt) as TextInputEditText).text.toString() else ""
            val taxApplied = if (taxTypeId == "2") (findViewById<View>(R.id.taxAppliedTv) as TextView).text.toString() else ""
            val shippingFee = (findViewById<View>(R.id.shippingFeeEt) as XEditText).textTrimmed
            val adjustment = (findViewById<View>(R.id.adjustmentEt) as XEditText).textTrimmed
            // Payments of 5000 and 2500.50 sum to 7500.50. With no payments the create request
            // sends "" here, while the update branch sends "0".
            val paid = if (this.paymentItems.isNotEmpty()) this.paymentItems.fold(
                BigDecimal.ZERO) { acc, value -> acc+ if(value.first!=null)BigDecimal(value.first) else 0.toBigDecimal() }.formatDecimal() else ""
            val remark = (findViewById<View>(R.id.remarkEt) as XEditText).textTrimmed
            val noteInternal = (findViewById<View>(R.id.internalNoteEt) as XEditText).textTrimmed
            val notePublic = (findViewById<View>(R.id.headerEt) as XEditText).textTrimmed
            val noteFooter = (findViewById<View>(R.id.footerEt) as XEditText).textTrimmed
            val dueDateValue = if (dueDate.isBlank()) null else dueDate
            val ref1 = (findViewById<View>(R.id.ref1Et) as XEditText).textTrimmed
            val ref2 = (findViewById<View>(R.id.ref2Et) as XEditText).textTrimmed
            val ref3 = (findViewById<View>(R.id.ref3Et) as XEditText).textTrimmed
            val prefix = (findViewById<View>(R.id.prefixTv) as TextView).text.toString()
            val invoiceNumberId = (findViewById<View>(R.id.invoiceIdEt) as XEditText).textTrimmed

            invoicePresenter.view.showLoading()
            // Null product fields are sent as "0" for numbers, a single space for unit and
            // description, and "" for IDs and names. Every product list therefore keeps one entry
            // per row, in the same order.
            invoicePresenter.viewModel.repository.createInvoice(
                clientId,
                customerName,
                invoiceNumber,
                discountAll,
                discountApplied,
                taxAllName,
                taxAll,
                taxApplied,
                shippingFee,
                adjustment,
                paid,
                totalAmount,
                currency,
                remark,
                noteInternal,
                notePublic,
                noteFooter,
                mediaId,
                productItems.map { it.productId ?: "" },
                productItems.map { it.productName ?: "" },
                productItems.map { it.price ?: "0" },
                productItems.map { it.quantity ?: "0" },
                productItems.map { it.discountAmount ?: "0" },
                productItems.map { it.discount ?: "0" },
                productItems.map { it.taxAmount ?: "0" },
                productItems.map { it.tax ?: "0" },
                productItems.map { it.unit ?: " " },
                productItems.map { it.description ?: " " },
                productItems.map { it.totalPrice ?: "0" },
                additionalTaxItems.map { it.first ?: "" },
                additionalTaxItems.map { it.second ?: "" },
                additionalTaxItems.map { it.third ?: "" },
                dueDateValue,
                this.paymentItems.map { it.first ?: "" },
                this.paymentItems.map { it.second ?: "" },
                this.paymentItems.map { it.third ?: "" },
                ref1,
                ref2,
                ref3,
                discountTypeId,
                discountValueId,
                taxTypeId,
                prefix,
                invoiceNumberId,
                generatePaymentLink
            )
        } else {
            // Existing invoice: updated by its transaction id
            val invoiceNumber = "${(findViewById<View>(R.id.prefixTv) as TextView).text}${(findViewById<View>(R.id.invoiceIdEt) as XEditText).textTrimmed}"
            val discountAll = if (discountTypeId == "2") (findViewById<View>(R.id.discountAllEt) as TextInputEditText).text.toString() else ""
            val discountApplied = if (discountTypeId == "2") (findViewById<View>(R.id.discountAppliedTv) as TextView).text.toString() else ""
            val taxAllName = if (taxTypeId == "2") (findViewById<View>(R.id.taxAllNameTv) as TextView).text.toString() else ""
            val taxAll = if (taxTypeId == "2") (findViewById<View>(R.id.taxAllEt) as TextInputEditText).text.toString() else ""
            val taxApplied = if (taxTypeId == "2") (findViewById<View>(R.id.taxAppliedTv) as TextView).text.toString() else ""
            val shippingFee = (findViewById<View>(R.id.shippingFeeEt) as XEditText).textTrimmed
            val adjustment = (findViewById<View>(R.id.adjustmentEt) as XEditText).textTrimmed
            val paid = if (this.paymentItems.isNotEmpty()) this.paymentItems.fold(BigDecimal.ZERO) { acc, value -> acc+ if(value.first!=null)BigDecimal(value.first) else 0.toBigDecimal() }.formatDecimal() else "0"
            val remark = (findViewById<View>(R.id.remarkEt) as XEditText).textTrimmed
            val noteInternal = (findViewById<View>(R.id.internalNoteEt) as XEditText).textTrimmed
            val notePublic = (findViewById<View>(R.id.headerEt) as XEditText).textTrimmed
            val noteFooter = (findViewById<View>(R.id.footerEt) as XEditText).textTrimmed
            val dueDateValue = if (dueDate.isBlank()) null else dueDate
            val ref1 = (findViewById<View>(R.id.ref1Et) as XEditText).textTrimmed
            val ref2 = (findViewById<View>(R.id.ref2Et) as XEditText).textTrimmed
            val ref3 = (findViewById<View>(R.id.ref3Et) as XEditText).textTrimmed
            val prefix = (findViewById<View>(R.id.prefixTv) as TextView).text.toString()
            val invoiceNumberId = (findViewById<View>(R.id.invoiceIdEt) as XEditText).textTrimmed

            invoicePresenter.view.showLoading()
            // Same argument order as createInvoice, with invoiceTransactionId inserted just before
            // generatePaymentLink.
            invoicePresenter.viewModel.repository.updateInvoice(
                clientId,
                customerName,
                invoiceNumber,
                discountAll,
                discountApplied,
                taxAllName,
                taxAll,
                taxApplied,
                shippingFee,
                adjustment,
                paid,
                totalAmount,
                currency,
                remark,
                noteInternal,
                notePublic,
                noteFooter,
                mediaId,
                productItems.map { it.productId ?: "" },
                productItems.map { it.productName ?: "" },
                productItems.map { it.price ?: "0" },
                productItems.map { it.quantity ?: "0" },
                productItems.map { it.discountAmount ?: "0" },
                productItems.map { it.discount ?: "0" },
                productItems.map { it.taxAmount ?: "0" },
                productItems.map { it.tax ?: "0" },
                productItems.map { it.unit ?: " " },
                productItems.map { it.description ?: " " },
                productItems.map { it.totalPrice ?: "0" },
                additionalTaxItems.map { it.first ?: "" },
                additionalTaxItems.map { it.second ?: "" },
                additionalTaxItems.map { it.third ?: "" },
                dueDateValue,
                this.paymentItems.map { it.first ?: "" },
                this.paymentItems.map { it.second ?: "" },
                this.paymentItems.map { it.third ?: "" },
                ref1,
                ref2,
                ref3,
                discountTypeId,
                discountValueId,
                taxTypeId,
                prefix,
                invoiceNumberId,
                invoiceTransactionId,
                generatePaymentLink
            )
        }
    }


    /**
     * Shared error dialog for the checks in submitInvoice2. The generate-link branch sets the flag
     * to "1" before saving, so the reset here keeps a failed check from leaving it set.
     */
    fun showErrorDialog(messageResId: Int) {
        if (hasInvoiceData){
            // invoiceResponse is lateinit and only read once hasInvoiceData is set, because reading it
            // before assignment throws. After an error the link flag goes back to the invoice's
            // stored value, or "0" when no invoice has loaded.
            generatePaymentLink = invoiceResponse.isGeneratePaymentLink ?: "0"
        } else {
            generatePaymentLink = "0"
        }

        AlertDialog.Builder(this).apply {
            setTitle(R.string.request_error)
            setMessage(messageResId)
            setPositiveButton(R.string.close, null)
        }.show()
    }

    fun validateRequiredFields() {
        when {
            invoiceIdEt.textTrimmed.isEmpty() -> return

            dateTv.text.isEmpty() -> return

            clientNameTv.text.isEmpty() -> return

            productItems.isEmpty() -> return
        }
    }

    /**
     * Replaces the cached clients in place so the next client picker receives the fresh list.
     */
    override fun showClients(list: List<InvoiceClientResponse>) {
        clientList.clear()
        clientList.addAll(list)
    }

    /**
     * Recomputes subtotal, total and balance from the rows and the form, writes them to the fields
     * and text views, then sets the payment and link button states. With no products, only the
     * three text views are zeroed and a toast is shown; totalAmount and balance keep their earlier
     * values.
     */
    fun calculateTotals() {
        if (productItems.isEmpty()) {
            totalAmountTv.text = AppHelper.formatCurrency(this, "0")
            balanceTv.text = AppHelper.formatCurrency(this, "0")
            subTotalTv.text = AppHelper.formatCurrency(this, "0")

            showToastResource(R.string.product_can_t_be_empty)
        } else {
            // The subtotal is the sum of each row's totalPrice, which already includes per-item
            // discount and tax; a null totalPrice counts as zero.
            var productTotal = BigDecimal.ZERO
            for (item in productItems) {
                productTotal = productTotal.add(
                    item.totalPrice?.let { BigDecimal(it) } ?: 0.toBigDecimal()
                )
            }
            val subTotalValue = productTotal.formatDecimal()
            // Anything not given as type "2" counts as zero. Blank or unparsable input (such as a
            // lone ".") becomes "0" because BigDecimal("") and BigDecimal(".") throw NumberFormatException.
            val discountAllValue = if (discountTypeId == "2") {
                if (discountAllEt.text.toString().toBigDecimalOrNull() == null) {
                    "0"
                } else {
                    discountAllEt.text.toString()
                }
            } else {
                "0"
            }
            val taxAllValue = if (taxTypeId == "2") {
                if (taxAllEt.text.toString().toBigDecimalOrNull() == null) {
                    "0"
                } else {
                    taxAllEt.text.toString()
                }
            } else {
                "0"
            }

            // a discount value type of "1" means the discount is a percentage of the subtotal
            val discountAmount = if (discountTypeId == "2") {
                // With subtotal 19000 and discountAll 10, the discount is 1900. With any
                // discountValueId other than "1", the entered 10 is used as the amount itself.
                if (discountValueId == "1") {
                    BigDecimal(subTotalValue).multiply(
                        BigDecimal(discountAllValue)
                    ).divide(100.toBigDecimal(), RoundingMode.HALF_EVEN)
                        .run { this.formatDecimal() }
                } else {
                    discountAllValue
                }
            } else {
                "0"
            }
            // The invoice-wide tax is a percentage of the subtotal: subtotal 19000 with taxAll 11
            // gives 2090.
            val taxValue = if (taxTypeId == "2") {
                BigDecimal(subTotalValue).multiply(
                    BigDecimal(taxAllValue)
                ).divide(100.toBigDecimal(), RoundingMode.HALF_EVEN).run {
                    this.formatDecimal()
                }
            } else {
                "0"
            }

            // Non-numeric or blank entries count as "0", so partial input such as "-" does not
            // throw.
            val shippingFeeValue = if (shippingFeeEt.textTrimmed.toBigDecimalOrNull() != null) shippingFeeEt.textTrimmed else "0"
            val adjustmentValue = if (adjustmentEt.textTrimmed.toBigDecimalOrNull() != null) adjustmentEt.textTrimmed else "0"
            // Each child of these layouts is a tax row: its rate and its applied amount are read from the row's views.
            val additionalTaxPercentList = if (additionalTaxLl.childCount > 0) {
                additionalTaxLl.children.map {
                    it.findViewById<TextView>(R.id.additionalTaxEt).text.toString()
                }
            } else {
                sequenceOf("")
            }
            additionalTaxPercentList.forEach { s ->
                additionalTaxAppliedLl.children.map {
                    (it as TextView).text = s
                }
            }

            // Applied additional-tax amounts are read back as text from the applied row views.
            val additionalTaxAppliedList = additionalTaxAppliedLl.children.map {
                it.findViewById<TextView>(R.id.additionalTaxAppliedTv).text.toString()
            }

            // Null payment amounts count as zero in the paid total.
            var paymentAmount = BigDecimal.ZERO
            paymentItems.forEach {
                paymentAmount = paymentAmount.add(
                    it.first?.let { amount -> BigDecimal(amount) } ?: 0.toBigDecimal()
                )
            }

            subTotal = subTotalValue

            // Adjustment is subtracted like a discount and shipping is added like a tax. With
            // subtotal 19000, discount 1900, adjustment 100, tax 2090, shipping 500 and no
            // additional tax, discountTotal is 2000, taxAllTotal is 2590, and the total is 19000 −
            // 2000 + 2590 = 19590.
            val discountTotal = BigDecimal(discountAmount).add(BigDecimal(adjustmentValue))
            val taxTotal = BigDecimal(taxValue).add(BigDecimal(shippingFeeValue))
            // Applied amounts are summed as doubles and turned back into a decimal through their
            // string form. "1000" and "500.5" give 1500.5, and blanks count as 0.0.
            val additionalTaxTotal = BigDecimal(
                additionalTaxAppliedList.sumOf {
                    if (it.isBlank()) {
                        0.0
                    } else {
                        it.toDouble()
                    }
                }.toString()
            )
            val taxAllTotal = taxTotal.add(additionalTaxTotal)
            val rawTotal = BigDecimal(subTotalValue).subtract(discountTotal)
            var grandTotal = rawTotal.add(taxAllTotal)

            totalAmount = grandTotal.formatDecimal()

            // The balance is the total minus all payments: 19590 − 5000 = 14590.
            grandTotal = BigDecimal(totalAmount).subtract(paymentAmount)
            balance = grandTotal.formatDecimal()

            // Second pass over the same parts, adding and subtracting each one in turn; its result
            // is the value totalAmount keeps and totalAmountTv shows.
            var itemizedSubTotal = BigDecimal.ZERO
            productItems.forEach {
                itemizedSubTotal = itemizedSubTotal.add(
                    it.totalPrice?.let { amount -> BigDecimal(amount) } ?: 0.toBigDecimal()
                )
            }
            itemizedSubTotal = itemizedSubTotal.subtract(BigDecimal(discountAmount)).add(
                BigDecimal(taxValue)
            ).add(
                BigDecimal(
                    additionalTaxAppliedList.sumOf {
                        if (it.isBlank()) {
                            0.0
                        } else {
                            it.toDouble()
                        }
                    }.toString()
                )
            ).add(
                BigDecimal(shippingFeeValue)
            ).subtract(
                BigDecimal(adjustmentValue)
            )

            totalAmount = itemizedSubTotal.formatDecimal()

            discountAppliedTv.text = discountAmount
            taxAppliedTv.text = taxValue
            totalAmountTv.text = AppHelper.formatCurrency(
                this, BigDecimal(totalAmount).formatDecimal()
            )
            balanceTv.text = AppHelper.formatCurrency(this, balance)
            subTotalTv.text = AppHelper.formatCurrency(
                this, BigDecimal(subTotal).formatDecimal()
            )

            // A zero or negative balance disables full-paid, and a negative one also shows a toast
            // while balanceTv still shows the negative value.
            if (balance.isNotBlank()) {
                if (BigDecimal(balance).compareTo(0.toBigDecimal()) <= 0) {
                    fullPaidNowBt.disableButton()
                    if (BigDecimal(balance).compareTo(0.toBigDecimal()) < 0) {
                        showToast(getString(R.string.balance_must_not_be_minus)
                        )
                    }
                } else {
                    fullPaidNowBt.enableButton()
                }
            }

            // With an active link the button offers cancellation, save, full-paid and add-payment
            // are locked, and the link panel shows. If the loaded invoice's isPaid is "1", the
            // button is disabled as well.
            if (generatePaymentLink == "1") {
                generatePaymentBt.setText(R.string.cancel_payment_link)
                fullPaidNowBt.disableButton()
                toolbarSaveBt.disableToolbarButton()
                addPaymentBt.setGone()
                paymentLinkTitleLl.setVisible()

                //if invoice already paid, disabled "Generate Payment Link" Button
                if (invoiceResponse.isPaid == "1") {
                    generatePaymentBt.disableButton()
                }
            } else {
                // Without a link, generating one is allowed only while no payment amount is
                // recorded. Full-paid is re-enabled only for a positive or blank balance.
                generatePaymentBt.setText(R.string.generatePaymentLink)
                this.totalAmount.toBigDecimal().run {
                    print(this)
                    if (paymentAmount.compareTo(0.toBigDecimal()) <= 0) {
                        generatePaymentBt.enableButton()
                    } else {
                        generatePaymentBt.disableButton()
                    }
                }
                if (balance.isBlank() || BigDecimal(balance).compareTo(0.toBigDecimal()) > 0) fullPaidNowBt.enableButton()
                toolbarSaveBt.enableToolbarButton()
                addPaymentBt.setVisible()
                paymentLinkTitleLl.setGone()
            }
        }
    }


    override fun hideLoading() {
        loadingRl.setGone()
    }

    /**
     * Upload result from the save flow. The new media ID replaces any earlier one, blank when the
     * response has none, and the save continues in submitInvoice2.
     */
    override fun showUploadedImage(uploadImage: UploadImage) {
        mediaId = uploadImage.mediaID?.toString() ?: ""

        submitInvoice2()
    }

    /**
     * Replaces the cached products in place so the next product picker receives the fresh list.
     */
    override fun showProducts(list: List<InvoiceProductResponse>) {
        productList.clear()
        productList.addAll(list)
    }

    /**
     * Applies the default template for a new invoice. A null response falls back to per-item
     * discount and tax, a percentage discount, the default tax name and no additional taxes;
     * otherwise the template's taxes, modes, header and footer are applied.
     */
    override fun showInvoiceTemplate(response: InvoiceTemplateResponse?) {

        if (response == null) {
            populateTaxes(listOf(), "1", "1", "1", getString(R.string.tax))
        } else {
            // Null entries in the template's tax list become triples of nulls.
            additionalTaxItems.clear()
            response.invoiceAdditionalTaxes?.forEach { additionalTax ->
                val tax = StringTripleAlt(
                    additionalTax?.additionalTaxName,
                    additionalTax?.tax,
                    additionalTax?.taxValue
                )

                additionalTaxItems.add(tax)
            }

            // populate taxes
            populateTaxes(
                additionalTaxItems,
                response.discountValueID,
                response.discountTypeID,
                response.taxTypeID,
                response.taxName
            )

            // header
            headerEt.setTextEx(response.header)

            // footer
            footerEt.setTextEx(response.footer)
        }
    }


    // hasInvoiceData guards every use of invoiceResponse, because reading the lateinit field before it is
    // assigned throws. Turning the link on resets the flag to "0" on both the invoice and the
    // local copy, then re-enables the save and add-payment controls, and full-paid while a balance is due.
    override fun onPaymentLinkUpdated(linkEnabled: Boolean) {
        if (linkEnabled) {
            if (hasInvoiceData) {
                invoiceResponse.isGeneratePaymentLink = "0"
                generatePaymentLink = "0"
            }

            // toolbar btn
            toolbarSaveBt.enableToolbarButton()

            //  add another payment btn visibility
            addPaymentBt.setVisible()

            // payment btn
            if (balance.isBlank() || BigDecimal(balance).compareTo(0.toBigDecimal()) > 0) fullPaidNowBt.enableButton()

            // payment title gone
            paymentLinkTitleLl.setGone()


            generatePaymentBt.setText(R.string.generatePaymentLink)
        } else {
            if (hasInvoiceData) generatePaymentLink = invoiceResponse.isGeneratePaymentLink ?: "0"
        }
    }

    /**
     * Routes results by request code: 9 for the client, 137 for the product, 111 for settings and
     * 101 for payments. A result other than RESULT_OK changes nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            // The picker returns the client as JSON under clientSelected; a missing ID leaves
            // clientId empty.
            9 -> if (resultCode == RESULT_OK) {
                clientResponse = Gson().fromJson(
                    data?.getStringExtra("clientSelected"),
                    InvoiceClientResponse::class.java
                )

                clientNameTv.text = clientResponse.companyClientName
                clientId = clientResponse.clientID ?: ""
            }

            // Only the product name is shown here; the row is built from productResponse when
            // addProductBt is tapped. Outside tax type "2", a non-blank product tax prefills the
            // per-item tax rate.
            137 -> if (resultCode == RESULT_OK) {
                productResponse = Gson().fromJson(
                    data?.getStringExtra("productSelected"),
                    InvoiceProductResponse::class.java
                )

                productNameTv.text = productResponse.productName

                // only when tax type is not "2"
                if (taxTypeId != "2") {
                    // if product response tax is not blank
                    if (!productResponse.tax.isNullOrBlank()) {
                        taxItemEt.setText(productResponse.tax)
                    }
                }
            }

            // Settings result: rebuilds the additional tax list from the returned names with empty
            // rate and amount, clears per-item discounts or taxes when their mode moves to "2" or
            // "3", then reapplies the modes and recomputes totals.
            111 -> if (resultCode == RESULT_OK) {
                additionalTaxItems.clear()
                val items = Gson().fromJson<MutableList<String>>(
                    data?.getStringExtra("TAX_LIST"),
                    object : TypeToken<List<String>>() {}.type
                )

                items.forEachIndexed { _, item ->
                    additionalTaxItems.add(StringTripleAlt(item, "", ""))
                }

                val discountType = data?.getStringExtra("DISCOUNT_TYPE_ID")

                // discount type changed to "2" or "3": clear each item's discount
                if (discountTypeId != discountType && (discountType == "2" || discountType == "3")) {
                    if (productItems.isNotEmpty()) {
                        // Setting an element by index is not a structural change, so replacing
                        // rows inside forEach leaves the iteration intact. A null quantity becomes
                        // "1" here.
                        productItems.forEach { item ->
                            updateItem(
                                productItems.indexOf(item),
                                item.productId.orEmpty(),
                                item.productName.orEmpty(),
                                item.productCode.orEmpty(),
                                item.price ?: "0",
                                item.quantity ?: "1",
                                "",
                                item.tax ?: "",
                                item.unit.orEmpty(),
                                item.description.orEmpty()
                            )
                        }

                        productAdapter.notifyDataSetChanged()
                    }
                }

                // Same rule for taxes: per-item rates are cleared only when the tax mode changes
                // to "2" or "3", and the discounts are kept.
                val taxType = data?.getStringExtra("TAX_TYPE_ID")

                // tax type changed to "2" or "3": clear each item's tax
                if (taxTypeId != taxType && (taxType == "2" || taxType == "3")) {
                    if (productItems.isNotEmpty()) {
                        productItems.forEach { item ->
                            updateItem(
                                productItems.indexOf(item),
                                item.productId.orEmpty(),
                                item.productName.orEmpty(),
                                item.productCode.orEmpty(),
                                item.price ?: "0",
                                item.quantity ?: "1",
                                item.discount ?: "",
                                "",
                                item.unit.orEmpty(),
                                item.description.orEmpty()
                            )
                        }

                        productAdapter.notifyDataSetChanged()
                    }
                }

                // The codes come straight from the result extras; blank ones fall back to "1"
                // inside populateTaxes.
                populateTaxes(
                    additionalTaxItems,
                    data?.getStringExtra("DISCOUNT_VALUE_ID"),
                    data?.getStringExtra("DISCOUNT_TYPE_ID"),
                    data?.getStringExtra("TAX_TYPE_ID"),
                    data?.getStringExtra("TAX_NAME")
                )

                calculateTotals()
            }

            // The payment screen returns the whole edited list, so the local list is emptied and
            // refilled in place, keeping the instance paymentAdapter holds.
            101 -> if (resultCode == RESULT_OK) {
                paymentItems.clear()
                paymentItems.addAll(
                    Gson().fromJson<List<StringTriple>>(
                        data?.getStringExtra("paymentList"),
                        object : TypeToken<List<StringTriple>>() {}.type
                    )
                )

                paymentAdapter.notifyDataSetChanged()
                calculateTotals()
            }
        }
    }

    /**
     * Builds the screen and wires the adapters to the shared lists, then starts loading through
     * the view model and presenter. It then either fills the form from a data_invoice extra or
     * asks for the template and payment terms of a new invoice. Finally it registers the watchers
     * and click listeners. hasInvoiceData is set in the edit path before anything reads
     * invoiceResponse.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invoice_manage)
        setSupportActionBar(toolbarSaveTb)
        calendar = Calendar.getInstance()
        hiddenKeyboard()

        // ProductDialogLambda gets the same productItems, so edits made from a row dialog land in
        // the list the adapter shows.
        productAdapter =
            InvoiceManageProductAdapter(productItems, ProductDialogLambda(this, productItems))
        // Row taps in the payment list are ignored.
        paymentAdapter = PaymentAdapter(
            paymentItems
        ) { _ -> }

        productListRv.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        paymentListRv.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))

        productListRv.adapter = productAdapter
        paymentListRv.adapter = paymentAdapter

        // Results of fetchInvoiceData arrive through InvoiceManageObserver.
        reportViewModel.invoiceData.observe(this, InvoiceManageObserver(this@InvoiceManageActivity))
        reportViewModel.repository.fetchInvoiceData()


        // setupObservers runs before loadData, so the first results already have observers.
        presenter = InvoicePresenter(this, reportViewModel)
        presenter.setupObservers()
        presenter.loadData()

        // Edit path: the extra holds the invoice as JSON, and every field below is copied from it.
        if (!intent.getStringExtra("data_invoice").isNullOrBlank()) {
            invoiceResponse = Gson().fromJson(intent.getStringExtra("data_invoice"), InvoiceResponse::class.java)
            hasInvoiceData = true
            invoiceTransactionId = invoiceResponse?.invoiceTransactionID ?: ""

            clientId = invoiceResponse?.clientID ?: ""
            customerName = invoiceResponse?.dateTransaction ?: ""

            dueDate = invoiceResponse?.dueDate ?: ""
            mediaId = invoiceResponse?.signatureID ?: ""
            photoUrl = invoiceResponse?.signatureMediaPath ?: ""
            // Missing codes default to "1", the same fallback populateTaxes applies.
            discountTypeId = invoiceResponse?.discountTypeID ?: "1"
            discountValueId = invoiceResponse?.discountValueID ?: "1"
            taxTypeId = invoiceResponse?.taxTypeID ?: "1"
            balance = invoiceResponse?.balance ?: ""
            currency = invoiceResponse?.subTotal ?: ""
            totalAmount = invoiceResponse?.totalAmount ?: ""
            generatePaymentLink = invoiceResponse?.isGeneratePaymentLink ?: "0"
            paymentLinkUrl = invoiceResponse?.urlPaymentLink ?: ""

            // A blank prefix is shown as "INV".
            prefixTv.text = if (invoiceResponse?.prefix.isNullOrBlank()) "INV" else invoiceResponse?.prefix
            invoiceIdEt.setTextEx(invoiceResponse?.prefixNo)
            clientNameTv.text = invoiceResponse?.companyClientName
            // discountValueID "2" shows the company currency code, or "IDR"; any other value,
            // including null, shows the percent sign.
            discountAllSymbolTv.text =
                if (invoiceResponse?.discountValueID == "2") {
                    val gson = Gson()
                    val sharedPrefs =
                        getSharedPreferences("co.evnero.bossemployee.SharedPref.FiveFour", MODE_PRIVATE)
                    val jsonGetCompany = sharedPrefs.getString("MyCompany", null)
                    val company = gson.fromJson(jsonGetCompany, Company::class.java)
                    if (company.currencyID.isNullOrEmpty()) "IDR" else "${company.currencyID}"
                } else {
                    getString(R.string.percent_symbol)
                }


            remarkEt.setTextEx(invoiceResponse?.remarks)
            headerEt.setTextEx(invoiceResponse?.header)
            footerEt.setTextEx(invoiceResponse?.footer)
            internalNoteEt.setText(invoiceResponse?.internalNote)
            ref1Et.setTextEx(invoiceResponse?.ref1)
            ref2Et.setTextEx(invoiceResponse?.ref2)
            ref3Et.setTextEx(invoiceResponse?.ref3)
            dateTv.text = customerName.formatDayMonthYear()
            discountAllEt.setText(invoiceResponse?.discount)
            taxAllEt.setText(invoiceResponse?.tax)
            discountAppliedTv.text = invoiceResponse?.discountValue
            taxAppliedTv.text = invoiceResponse?.taxValue
            shippingFeeEt.setText(invoiceResponse?.shipping)
            adjustmentEt.setTextEx(invoiceResponse?.adjustment)
            // calculateTotals at the end of this block overwrites these three views with
            // recomputed values.
            totalAmountTv.text = invoiceResponse?.totalAmount
            subTotalTv.text = invoiceResponse?.subTotal
            balanceTv.text = AppHelper.formatCurrency(this, balance)
            taxAllNameTv.text = invoiceResponse?.taxName
            headerEt.setTextEx(invoiceResponse?.header)
            footerEt.setTextEx(invoiceResponse?.footer)
            if (dueDate.isNotBlank()) dueDateTv.text = dueDate.formatDayMonthYear()

            // A stored signature ID shows the thumbnail and the edit controls; otherwise only the
            // add-signature button shows.
            if (mediaId.isNotBlank()) {
                signatureInvoiceCl.setVisible()
                signatureEditLl.setVisible()
                signatureBt.setGone()
                getRequestManager(this).load(invoiceResponse?.signatureMediaPath).into(signatureInvoiceIv)
            } else {
                signatureInvoiceCl.setGone()
                signatureEditLl.setGone()
                signatureBt.setVisible()
            }

            // Rows are rebuilt from the response. The name falls back to productName2 when
            // productName is empty. Gross is price × qty, so 12.5 × 4 = 50.0, or zero without a
            // price, and the total is taken as sent.
            val list = invoiceResponse?.invoiceProductList
            if (!list.isNullOrEmpty()) {
                productItems.clear()
                for (product in list) {
                    productItems.add(
                        InvoiceProductItem(
                            product?.productID,
                            if (product?.productName.isNullOrEmpty()) product?.productName2 else product?.productName,
                            product?.productCode,
                            product?.price,
                            product?.qty,
                            product?.productDiscountPercent,
                            product?.productDiscountValue,
                            product?.productTaxPercent,
                            product?.productTaxValue,
                            product?.unit,
                            product?.description,
                            (
                                if (product?.price != null) {
                                    product.price?.toBigDecimal()?.multiply(product.qty?.toBigDecimal() ?: BigDecimal.ZERO)
                                } else {
                                    BigDecimal.ZERO
                                }
                            ).formatDecimal(),
                            product?.totalPrice
                        )
                    )
                    productAdapter.notifyDataSetChanged()
                }
            }

            // Loaded payments keep the order in which the response lists them.
            val paymentList = invoiceResponse?.invoicePaymentList
            if (!paymentList.isNullOrEmpty()) {
                paymentItems.clear()
                for (payment in paymentList) {
                    paymentItems.add(
                        StringTriple(
                            payment?.amount,
                            payment?.description,
                            payment?.date
                        )
                    )
                    paymentAdapter.notifyDataSetChanged()
                }
            }

            // Loaded additional taxes replace any template taxes before populateTaxes draws their
            // rows.
            val taxList = invoiceResponse?.additionalTaxListInvoice
            if (!taxList.isNullOrEmpty()) {
                additionalTaxItems.clear()
                for (tax in taxList) {
                    additionalTaxItems.add(
                        StringTripleAlt(
                            tax?.additionalTaxName,
                            tax?.tax,
                            tax?.taxValue
                        )
                    )
                }
            }

            // taxTypeId already holds its "1" default. calculateTotals then recomputes every total
            // from the rebuilt lists.
            populateTaxes(
                additionalTaxItems,
                invoiceResponse?.discountValueID,
                invoiceResponse?.discountTypeID,
                taxTypeId,
                invoiceResponse?.taxName
            )
            calculateTotals()

            }
        // New invoice: the presenter loads the template and the payment terms, and the template
        // arrives in showInvoiceTemplate.
        if (!hasInvoiceData) {
            presenter.loadTemplateData()
            presenter.loadDefaultPaymentTerms()
        }

        supportActionBar?.apply {
            title = if (hasInvoiceData) getString(R.string.manage_invoice) else getString(R.string.add_invoice)
            setDisplayHomeAsUpEnabled(true)
        }

        // A loaded invoice with an active link opens with save disabled, the same lock
        // calculateTotals applies.
        if (hasInvoiceData && generatePaymentLink == "1") {
            toolbarSaveBt.disableToolbarButton()
        } else {
            toolbarSaveBt.enableToolbarButton()
        }

        // Initial arrow icons for the section titles, plus the advance-option label.
        productTitleTv.setCompoundDrawablesWithIntrinsicBounds(
            0,
            0,
            R.drawable.ic_keyboard_arrow_down_24dp,
            0
        )
        discountTaxTitleTv.setCompoundDrawablesWithIntrinsicBounds(
            0,
            0,
            R.drawable.ic_keyboard_arrow_down_24dp,
            0
        )
        paymentTitleTv.setCompoundDrawablesWithIntrinsicBounds(
            0,
            0,
            R.drawable.ic_keyboard_arrow_down_24dp,
            0
        )
        headerFooterTitleTv.setCompoundDrawablesWithIntrinsicBounds(
            0,
            0,
            R.drawable.ic_keyboard_arrow_down_24dp,
            0
        )
        showPreferenceTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down_primary, 0)
        showPreferenceTv.text = getString(R.string.show_advance_option)

        // Both applied-amount labels show the currency code from AppHelper.
        discountAllAppliedSymbolTv.text = AppHelper.getCurrencyCode(this)
        taxAllAppliedSymbolTv.text = AppHelper.getCurrencyCode(this)

        // The watchers are attached after the form is filled, so loading an invoice does not
        // trigger them; each receives the activity.
        discountAllEt.addTextChangedListener(DiscountAllWatcher(this))
        taxAllEt.addTextChangedListener(TaxAllWatcher(this))
        shippingFeeEt.addTextChangedListener(ShippingFeeWatcher(this))
        adjustmentEt.addTextChangedListener(AdjustmentWatcher(this))
        invoiceIdEt.addTextChangedListener(InvoiceIdWatcher(this))
        dateTv.addTextChangedListener(DateWatcher(this))
        clientNameTv.addTextChangedListener(ClientNameWatcher(this))

        // Every view clickListener handles must be registered here; a branch whose view is not
        // registered never runs.
        dateTv.setOnClickListener(clickListener)
        dueDateTv.setOnClickListener(clickListener)
        clientNameTv.setOnClickListener(clickListener)
        productNameTv.setOnClickListener(clickListener)
        addProductBt.setOnClickListener(clickListener)
        templateSettingBt.setOnClickListener(clickListener)
        discountAllSymbolTv.setOnClickListener(clickListener)
        toolbarSaveBt.setOnClickListener(clickListener)
        signatureBt.setOnClickListener(clickListener)
        addPaymentBt.setOnClickListener(clickListener)
        signatureEditTv.setOnClickListener(clickListener)
        signatureClearTv.setOnClickListener(clickListener)
        signatureInvoiceIv.setOnClickListener(clickListener)
        fullPaidNowBt.setOnClickListener(clickListener)
        productTitleTv.setOnClickListener(clickListener)
        discountTaxTitleTv.setOnClickListener(clickListener)
        paymentTitleTv.setOnClickListener(clickListener)
        headerFooterTitleTv.setOnClickListener(clickListener)
        showPreferenceTv.setOnClickListener(clickListener)
        clearDueDateIv.setOnClickListener(clickListener)
        generatePaymentBt.setOnClickListener(clickListener)
        infoGeneratePaymentImgBt.setOnClickListener(clickListener)
        paymentLinkTitleTv.setOnClickListener(clickListener)
        copyGeneratePaymentImgBt.setOnClickListener(clickListener)

        val incrementQtyImg = plusQtyIv
        val decrementQtyImg = minQtyIv
        // qtyEt must hold a number here, because BigDecimal parses its text; a value of 1 or less
        // greys the minus icon. The step listeners get mode 0 for plus and 1 for minus, together
        // with the field and the minus icon.
        qtyEt.apply {
            if (BigDecimal(this.text.toString()) <= BigDecimal.valueOf(1)) {
                decrementQtyImg.setColorFilter(ContextCompat.getColor(this@InvoiceManageActivity, R.color.colorGray))
            }
            incrementQtyImg.setOnClickListener(AmountStepClickListener(0, this@InvoiceManageActivity, this, decrementQtyImg))
            decrementQtyImg.setOnClickListener(AmountStepClickListener(1, this@InvoiceManageActivity, this, decrementQtyImg))
        }
    }

    /**
     * Answers the code-200 request from checkStoragePermission with the same isEditable choice; a
     * denial or an empty result shows the storage message.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when (requestCode) {

            200 -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                if (isEditable) {
                    submitInvoice()
                } else {

                    showSignatureDialog()
                }
            } else {
                AlertDialog.Builder(this).apply {
                    setTitle(R.string.request_error)
                    setMessage(R.string.dialog_device_storage)
                    setPositiveButton(R.string.close, null)
                }.create().show()
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Success dialog that cannot be dismissed from outside. Its close button goes through
     * MessageDialogListener with an OnActionListener that finishes the activity.
     */
    override fun showMessage(message: String) {
        AlertDialog.Builder(this).apply {
            setTitle(getString(R.string.success))
            setMessage(message)
            setCancelable(false)
            setPositiveButton(
                getString(R.string.close),
                MessageDialogListener(this@InvoiceManageActivity, R.string.success, message, object : OnActionListener {
                    override fun onConfirm() {
                        finish()
                    }
                })
            )

        }.create().show()
    }

    override fun showLoading() {
        loadingRl.setVisible()
    }

    override fun showError(message: String) {

        // Reads invoiceResponse only when hasInvoiceData is set, because reading the lateinit before
        // assignment throws. Otherwise the link flag falls back to "0".
        generatePaymentLink = if (hasInvoiceData) {
            invoiceResponse.isGeneratePaymentLink ?: "0"
        } else {
            "0"
        }

        AlertDialog.Builder(this).apply {
            setTitle(R.string.request_error)
            setMessage(message)
            setPositiveButton(R.string.close, null)
        }.create().show()
    }

    /**
     * Saves the PDF body under a timestamped name and opens it in a PDF viewer through a
     * FileProvider URI whose authority is packageName + ".provider". The read-URI flag lets the
     * viewer open the file, and a null file opens nothing.
     */
    override fun showInvoicePreview(resp: ResponseBody) {
        val file = AppHelper.writeResponseToFile("BOSSPintarInvoice-${AppHelper.currentTimestamp()}", resp)
        if (file != null) {
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            val uri =
                FileProvider.getUriForFile(this, applicationContext.packageName + ".provider", file)
            intent.setDataAndType(uri, "application/pdf")

            startContentTypePdf(intent)
        }
    }

    override fun showStorageLeft(storageLeft: StorageLeft) {
        val size = storageLeft.left
        if (size != null) {
            // Parsed only; the value is not used
            val lngSize = size.toLong()
        }

    }

    /**
     * Fills the number for a new invoice: a blank prefix becomes "INV", and lastNumber goes into
     * the ID field.
     */
    override fun showLastInvoiceId(idResponse: InvoiceLastIdResponse) {
        prefixTv.text = if (!idResponse.prefix.isNullOrBlank()) idResponse.prefix else "INV"
        invoiceIdEt.setTextEx(idResponse.lastNumber)
    }
}
