package co.evnero.bossemployee.module.invoice

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import androidx.recyclerview.widget.DividerItemDecoration
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.Company
import co.evnero.bossemployee.data.response.InvoiceProductResponse
import co.evnero.bossemployee.data.response.InvoiceResponse
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_invoice_manage.*
import app.dashboard.adapter.InvoiceManageProductAdapter
import app.dashboard.adapter.PaymentAdapter
import app.feature.config.AppHelper
import app.invoice.AdjustmentWatcher
import app.invoice.ClientNameWatcher
import app.invoice.DateWatcher
import app.invoice.DiscountAllWatcher
import app.invoice.InvoiceIdWatcher
import app.invoice.ShippingFeeWatcher
import app.invoice.TaxAllWatcher
import app.invoice.InvoiceManageObserver
import app.main.core.module.invoice.ProductItemClickListener
import app.invoice.form.InvoiceProductItem
import app.invoice.form.StringTriple
import app.invoice.form.StringTripleAlt
import app.invoice.observer.InvoicePresenter
import app.main2.BaseActivity
import app.invoice.view.InvoiceView
import app.util.ui.AppUiUtils
import java.math.BigDecimal
import java.util.Calendar
import unnamed.AmountStepClickListener

/**
 *
 * Add New Invoice/manage Invoice Activity.
 *
 */
class InvoiceManageActivity : BaseActivity(), InvoiceView {

    /**
     * Both adapters hold the productItems and paymentItems lists directly, so those lists are
     * changed in place and the adapter is then notified.
     */
    lateinit var productAdapter: InvoiceManageProductAdapter
    lateinit var paymentAdapter: PaymentAdapter
    var invoiceResponse: InvoiceResponse? = null
    var invoiceProductResponse: InvoiceProductResponse? = null
    var clipboardManager: ClipboardManager? = null
    var clipData: ClipData? = null
    lateinit var presenter: InvoicePresenter
    var hasInvoiceData: Boolean = false
    /**
     * Keep this list instance and never reassign it: productAdapter and ProductItemClickListener
     * both hold this exact list.
     */
    var productItems: MutableList<InvoiceProductItem> = mutableListOf()
    var additionalTaxItems: MutableList<StringTripleAlt> = mutableListOf()
    var paymentItems: MutableList<StringTriple> = mutableListOf()
    var customerName: String = ""
    var clientId: String = ""
    var dueDate: String = ""

    var currency: String = ""
    var totalAmount: String = ""
    var balance: String = ""
    var discountValueId: String = ""
    var discountTypeId: String = ""
    var taxTypeId: String = ""
    var invoiceTransactionId: String = ""

    var photoPath: String = ""
    var photoUrl: String = ""
    var mediaId: String = ""

    var discountTaxExpanded: Boolean = true
    var additionalTaxEnabled: Boolean = true
    var allTotalsShown: Boolean = true
    var generatePaymentLink: String = "0"
    var paymentLinkUrl: String = ""
    var termsText: String = ""


    /**
     * Order matters here. The adapters are built before invoice data fills their lists. The text
     * watchers are attached only after the fields have been filled from the invoice.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invoice_manage)
        setSupportActionBar(toolbarSaveTb)
        calendar = Calendar.getInstance()
        AppUiUtils.hideSoftKeyboard(this)

        productAdapter =
            InvoiceManageProductAdapter(productItems, ProductItemClickListener(this, productItems))
        paymentAdapter = PaymentAdapter(
            paymentItems
        ) { _, _ -> }

        productListRv.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        paymentListRv.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))

        productListRv.adapter = productAdapter
        paymentListRv.adapter = paymentAdapter

        // The observer is registered on this activity's lifecycle before the fetch starts.
        reportViewModel().invoiceData.observe(this, InvoiceManageObserver(this@InvoiceManageActivity))
        reportViewModel().repository.fetchInvoiceData()


        presenter = InvoicePresenter(this, reportViewModel())
        presenter.setupObservers()
        presenter.loadData()

        // Edit mode starts when the "data_invoice" extra holds invoice JSON. A missing or blank
        // extra means a new invoice, which loads template data and default payment terms further
        // down.
        if (!intent.getStringExtra("data_invoice").isNullOrBlank()) {
            invoiceResponse = Gson().fromJson(intent.getStringExtra("data_invoice"), InvoiceResponse::class.java)
            hasInvoiceData = true
            invoiceTransactionId = invoiceResponse?.invoiceTransactionID ?: ""

            clientId = invoiceResponse?.clientID ?: ""
            // customerName is given the transaction date, and dateTv below is formatted from it.
            customerName = invoiceResponse?.dateTransaction ?: ""

            dueDate = invoiceResponse?.dueDate ?: ""
            mediaId = invoiceResponse?.signatureID ?: ""
            photoUrl = invoiceResponse?.signatureMediaPath ?: ""
            // Discount type, discount value and tax type default to "1" when the response leaves
            // them out.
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
            // Discount value ID "2" shows the company currency code from the "MyCompany" shared
            // preference, or "IDR" when that code is empty. Any other value shows the percent
            // symbol.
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
            dateTv.text = AppUiUtils.formatDayMonthYear(customerName)
            discountAllEt.setText(invoiceResponse?.discount)
            taxAllEt.setText(invoiceResponse?.tax)
            discountAppliedTv.text = invoiceResponse?.discountValue
            taxAppliedTv.text = invoiceResponse?.taxValue
            shippingFeeEt.setText(invoiceResponse?.shipping)
            adjustmentEt.setTextEx(invoiceResponse?.adjustment)
            totalAmountTv.text = invoiceResponse?.totalAmount
            subTotalTv.text = invoiceResponse?.subTotal
            balanceTv.text = AppUiUtils.formatCurrency(balance, this)
            taxAllNameTv.text = invoiceResponse?.taxName
            headerEt.setTextEx(invoiceResponse?.header)
            footerEt.setTextEx(invoiceResponse?.footer)
            // With no due date, dueDateTv keeps its text from the layout.
            if (dueDate.isNotBlank()) dueDateTv.text = AppUiUtils.formatDayMonthYear(dueDate)

            // With a stored signature, the image and the edit controls are shown and the
            // add-signature button is hidden. Without one it is the other way round.
            if (mediaId.isNotBlank()) {
                AppUiUtils.setVisible(signatureInvoiceCl)
                AppUiUtils.setVisible(signatureEditLl)
                AppUiUtils.setGone(signatureBt)
                AppUiUtils.getRequestManager(this).load(invoiceResponse?.signatureMediaPath).into(signatureInvoiceIv)
            } else {
                AppUiUtils.setGone(signatureInvoiceCl)
                AppUiUtils.setGone(signatureEditLl)
                AppUiUtils.setVisible(signatureBt)
            }

            val list = invoiceResponse?.invoiceProductList
            // Each list is cleared only when the response has entries for it. A null or empty list
            // leaves the current items as they are.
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
                            AppUiUtils.formatDecimal(
                                if (product?.price != null) {
                                    product.price.toBigDecimal()
                                } else {
                                    BigDecimal.valueOf(0).multiply(product?.qty?.toBigDecimal()!!)
                                }
                            ),
                            product?.totalPrice
                        )
                    )
                    productAdapter.notifyDataSetChanged()
                }
            }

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

            // This runs after additionalTaxItems has been refilled, so the tax section sees the
            // loaded entries. refreshInvoiceForm then runs last, once every field is set.
            populateTaxes(
                additionalTaxItems,
                invoiceResponse?.discountValueID,
                invoiceResponse?.discountTypeID,
                taxTypeId,
                invoiceResponse?.taxName
            )
            refreshInvoiceForm()

            }
        // Only new invoices get template data and default payment terms, so a loaded invoice keeps
        // its own values.
        if (!hasInvoiceData) {
            presenter.loadTemplateData()
            presenter.loadDefaultPaymentTerms()
        }

        supportActionBar?.apply {
            title = if (hasInvoiceData) getString(R.string.manage_invoice) else getString(R.string.add_invoice)
            setDisplayHomeAsUpEnabled(true)
        }

        // Once an existing invoice has a generated payment link ("1"), the save button is
        // disabled. In every other case it is enabled.
        if (hasInvoiceData && generatePaymentLink == "1") {
            AppUiUtils.disableToolbarButton(toolbarSaveBt)
        } else {
            AppUiUtils.enableToolbarButton(toolbarSaveBt)
        }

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

        // The applied discount and tax amounts are always labelled with the app currency code,
        // whatever the discount type is.
        discountAllAppliedSymbolTv.text = AppHelper.getCurrencyCode(this)
        taxAllAppliedSymbolTv.text = AppHelper.getCurrencyCode(this)

        // These watchers are attached after the setText calls above, so filling in a loaded
        // invoice does not fire them.
        discountAllEt.addTextChangedListener(DiscountAllWatcher(this))
        taxAllEt.addTextChangedListener(TaxAllWatcher(this))
        shippingFeeEt.addTextChangedListener(ShippingFeeWatcher(this))
        adjustmentEt.addTextChangedListener(AdjustmentWatcher(this))
        invoiceIdEt.addTextChangedListener(InvoiceIdWatcher(this))
        dateTv.addTextChangedListener(DateWatcher(this))
        clientNameTv.addTextChangedListener(ClientNameWatcher(this))

        // A single shared clickListener handles every one of these views.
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
        qtyEt.apply {
            // qtyEt must hold a numeric string at this point, because BigDecimal throws on any
            // other text. At 1 or below, the minus icon is tinted grey.
            if (BigDecimal(this.text.toString()) <= BigDecimal.valueOf(1)) {
                decrementQtyImg.setColorFilter(AppUiUtils.getColor(this@InvoiceManageActivity, R.color.colorGray))
            }
            // The plus icon is given 0 and the minus icon is given 1. Both receive the minus icon
            // so its tint can change with the quantity.
            incrementQtyImg.setOnClickListener(AmountStepClickListener(0, this@InvoiceManageActivity, this, decrementQtyImg))
            decrementQtyImg.setOnClickListener(AmountStepClickListener(1, this@InvoiceManageActivity, this, decrementQtyImg))
        }
    }

    /**
     * This is set at the start of onCreate, before any click listener can read it.
     */
    lateinit var calendar: Calendar
}
