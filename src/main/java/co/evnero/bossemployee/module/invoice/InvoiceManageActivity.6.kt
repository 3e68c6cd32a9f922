package co.evnero.bossemployee.module.invoice

import android.content.ClipboardManager
import android.content.Intent
import app.core.ui.common.util.ViewUtils
import app.main2.BaseActivity
import app.dashboard.adapter.InvoiceManageProductAdapter
import app.dashboard.adapter.PaymentAdapter
import app.invoice.form.InvoiceProductItem
import app.core.ui.feature.invoice.model.Payment
import app.invoice.form.StringTripleAlt
import app.invoice.view.InvoiceView
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.InvoiceClientResponse
import co.evnero.bossemployee.data.response.InvoiceProductResponse
import co.evnero.bossemployee.data.response.InvoiceResponse
import co.evnero.bossemployee.data.response.InvoiceTemplateResponse
import co.evnero.bossemployee.data.response.UploadImage
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.android.synthetic.main.activity_invoice_manage.*

class InvoiceManageActivity : BaseActivity(), InvoiceView {
    lateinit var productAdapter: InvoiceManageProductAdapter
    lateinit var paymentAdapter: PaymentAdapter

    var isEditMode: Boolean = false
    lateinit var clipboardManager: ClipboardManager

    var hasInvoiceData: Boolean = false

    lateinit var invoice: InvoiceResponse
    lateinit var clientResponse: InvoiceClientResponse

    var productItems: MutableList<InvoiceProductItem> = ArrayList()
    var additionalTaxItems: MutableList<StringTripleAlt> = ArrayList()
    var paymentItems: MutableList<Payment> = ArrayList()

    var clientId = ""
    var discountTypeId = ""
    var taxTypeId = ""
    var mediaId = ""

    var additionalTaxEnabled = true
    var generatePaymentLink = "0"
    var invoiceId = ""

    var productList: MutableList<InvoiceProductResponse> = mutableListOf()

    lateinit var productResponse: InvoiceProductResponse

    override fun hideLoading() {
        ViewUtils.gone(loadingRl)
    }

    override fun showUploadedImage(uploadImage: UploadImage) {
        mediaId = uploadImage.mediaID?.toString() ?: ""

        // mediaId must be set before submitting, so the submit reads the uploaded media; a missing
        // mediaID becomes an empty string.
        submitInvoice2()
    }

    override fun showProducts(list: List<InvoiceProductResponse>) {
        // Replaces the cached products with the latest list.
        productList.clear()
        productList.addAll(list)
    }

    override fun showInvoiceTemplate(response: InvoiceTemplateResponse?) {

        if (response == null) {
            // With no template, "1" is used for discount value, discount type and tax type, with
            // the generic tax label and no additional taxes.
            populateTaxes(listOf(), "1", "1", "1", getString(R.string.tax))
        } else {
            // Cleared first so a repeated template load does not append the same taxes twice.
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


    // hasInvoiceData guards every use of invoice, because reading the lateinit field before it is
    // assigned throws. Turning the link on resets the flag to "0" on both the invoice and the
    // local copy, then re-enables the save, add-payment and full-paid controls.
    override fun onPaymentLinkUpdated(linkEnabled: Boolean) {
        if (linkEnabled) {
            if (hasInvoiceData) {
                invoice.isGeneratePaymentLink = "0"
                generatePaymentLink = "0"
            }

            // toolbar btn
            ViewUtils.enableToolbarButton(toolbarSaveBt)

            //  add another payment btn visibility
            ViewUtils.setVisible(addPaymentBt)

            // payment btn
            ViewUtils.enableButton(fullPaidNowBt)

            // payment title gone
            ViewUtils.gone(paymentLinkTitleLl)


            generatePaymentBt.setText(R.string.generatePaymentLink)
        } else {
            // Turning the link off restores the invoice's stored flag, falling back to "0" when it
            // is null.
            if (hasInvoiceData) generatePaymentLink = invoice.isGeneratePaymentLink ?: "0"
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // These request codes must match the codes used to start the selection screens; any other
        // code is ignored.
        when (requestCode) {
            9 -> if (resultCode == RESULT_OK) {
                clientResponse = Gson().fromJson(
                    data?.getStringExtra("clientSelected"),
                    InvoiceClientResponse::class.java
                )

                clientNameTv.text = clientResponse.companyClientName
                clientId = clientResponse.clientID ?: ""
            }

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

            111 -> if (resultCode == RESULT_OK) {
                additionalTaxItems.clear()
                val items = Gson().fromJson<MutableList<String>>(
                    data?.getStringExtra("TAX_LIST"),
                    object : TypeToken<List<String>>() {}.type
                )

                // The tax screen returns names only, so each triple starts with an empty tax and
                // an empty value.
                items.forEachIndexed { _, item ->
                    additionalTaxItems.add(StringTripleAlt(item, "", ""))
                }

                val discountType = data?.getStringExtra("DISCOUNT_TYPE_ID")

                // discount type changed to "2" or "3": clear each item's discount
                if (discountTypeId != discountType && (discountType == "2" || discountType == "3")) {
                    if (productItems.isNotEmpty()) {
                        productItems.forEach { item ->
                            updateProductItem(
                                productItems.indexOf(item),
                                item.productId,
                                item.productName,
                                item.description,
                                item.price ?: "0",
                                item.quantity ?: "1",
                                "",
                                item.tax ?: "",
                                item.productCode,
                                item.unit
                            )
                        }

                        // One full refresh after all rows are rewritten, skipped when there are no
                        // items.
                        productAdapter.notifyDataSetChanged()
                    }
                }

                val taxType = data?.getStringExtra("TAX_TYPE_ID")

                // tax type changed to "2" or "3": clear each item's tax
                if (taxTypeId != taxType && (taxType == "2" || taxType == "3")) {
                    if (productItems.isNotEmpty()) {
                        productItems.forEach { item ->
                            updateProductItem(
                                productItems.indexOf(item),
                                item.productId,
                                item.productName,
                                item.description,
                                item.price ?: "0",
                                item.quantity ?: "1",
                                item.discount ?: "",
                                "",
                                item.productCode,
                                item.unit
                            )
                        }

                        productAdapter.notifyDataSetChanged()
                    }
                }

                populateTaxes(
                    additionalTaxItems,
                    data?.getStringExtra("DISCOUNT_VALUE_ID"),
                    data?.getStringExtra("DISCOUNT_TYPE_ID"),
                    data?.getStringExtra("TAX_TYPE_ID"),
                    data?.getStringExtra("TAX_NAME")
                )

                // Totals are recomputed only after the new taxes and item changes are in place.
                updateTotal()
            }

            101 -> if (resultCode == RESULT_OK) {
                // The returned list replaces the current payments rather than merging with them.
                paymentItems.clear()
                paymentItems.addAll(
                    Gson().fromJson<List<Payment>>(
                        data?.getStringExtra("paymentList"),
                        object : TypeToken<List<Payment>>() {}.type
                    )
                )

                paymentAdapter.notifyDataSetChanged()
                updateTotal()
            }
        }
    }
}
