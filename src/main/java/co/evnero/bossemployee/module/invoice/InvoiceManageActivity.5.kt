package co.evnero.bossemployee.module.invoice

import android.content.ClipData
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import app.main.core.common.util.ext.disableButton
import app.main.core.common.util.ext.disableToolbarButton
import app.main.core.common.util.ext.enableButton
import app.main.core.common.util.ext.enableToolbarButton
import app.main.core.common.util.ext.formatCurrency
import app.main.core.common.util.ext.formatDecimal
import app.main.core.common.util.ext.setGone
import app.main.core.common.util.ext.setVisible
import app.main.core.common.util.ext.showToast
import app.main.core.common.util.ext.showToastResource
import app.main2.BaseActivity
import app.main.core.ui.invoice.form.InvoiceAdditionalTaxForm
import app.invoice.form.InvoiceProductItem
import app.invoice.view.InvoiceView
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.InvoiceClientResponse
import co.evnero.bossemployee.data.response.InvoiceProductResponse
import co.evnero.bossemployee.data.response.InvoiceResponse
import kotlinx.android.synthetic.main.activity_invoice_manage.*
import java.math.BigDecimal
import java.math.RoundingMode

class InvoiceManageActivity: BaseActivity(), InvoiceView {

    private lateinit var invoice : InvoiceResponse
    private var invoiceProduct : InvoiceProductResponse? = null
    private var clipData : ClipData? = null
    private var hasInvoiceData : Boolean = false

    private var productItems : MutableList<InvoiceProductItem> = mutableListOf()
    private var paymentItems : MutableList<InvoiceAdditionalTaxForm> = mutableListOf()
    private var clients : MutableList<InvoiceClientResponse> = mutableListOf()

    private var subTotal = ""
    private var totalAmount = ""
    private var balance = ""
    private var discountValueTypeId = ""
    private var discountTypeId : String = ""
    private var taxTypeId : String = ""

    private var paymentLinkUrl : String = ""

    private var generatePaymentLink : String = "0"



    fun showErrorDialog(messageResId: Int) {
        if (hasInvoiceData){
            // The invoice is lateinit and only read once hasInvoiceData is set, because reading it
            // before assignment throws. After an error the link flag goes back to the invoice's
            // stored value, or "0" when no invoice has loaded.
            generatePaymentLink = invoice.isGeneratePaymentLink ?: "0"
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
     * The existing list is cleared and refilled in place, so other holders of the same list
     * instance see the new contents.
     */
    override fun showClients(list: List<InvoiceClientResponse>) {
        clients.clear()
        clients.addAll(list)
    }

    fun calculateTotals() {
        // With no products, every total shows zero and the button states are left unchanged.
        if (productItems.isEmpty()) {
            totalAmountTv.text = formatCurrency("0", this)
            balanceTv.text = formatCurrency("0", this)
            subTotalTv.text = formatCurrency("0", this)

            showToastResource(this, R.string.product_can_t_be_empty)
        } else {
            var productTotal = BigDecimal.ZERO
            for (item in productItems) {
                productTotal = productTotal.add(
                    item.amount?.let { BigDecimal(it) } ?: 0.toBigDecimal()
                )
            }
            val subTotalValue = formatDecimal(productTotal)
            // Anything not given as type "2" counts as zero. Blank input becomes "0" because
            // BigDecimal("") throws NumberFormatException.
            val discountAllValue = if (discountTypeId == "2") {
                if (discountAllEt.text.toString().trim().isBlank()) {
                    "0"
                } else {
                    discountAllEt.text.toString()
                }
            } else {
                "0"
            }
            val taxAllValue = if (taxTypeId == "2") {
                if (taxAllEt.text.toString().trim().isBlank()) {
                    "0"
                } else {
                    taxAllEt.text.toString()
                }
            } else {
                "0"
            }

            // a discount value type of "1" means the discount is a percentage of the subtotal
            val discountAmount = if (discountTypeId == "2") {
                if (discountValueTypeId == "1") {
                    // divide(…, HALF_EVEN) keeps the scale of the product, so 200.00 × 10 / 100
                    // gives 20.00, with ties rounded to even.
                    BigDecimal(subTotalValue).multiply(
                        BigDecimal(discountAllValue)
                    ).divide(100.toBigDecimal(), RoundingMode.HALF_EVEN)
                        .run { formatDecimal(this) }
                } else {
                    discountAllValue
                }
            } else {
                "0"
            }
            // Tax is always a percentage of the subtotal, unlike the discount, which can also be a
            // fixed amount.
            val taxValue = if (taxTypeId == "2") {
                BigDecimal(subTotalValue).multiply(
                    BigDecimal(taxAllValue)
                ).divide(100.toBigDecimal(), RoundingMode.HALF_EVEN).run {
                    formatDecimal(this)
                }
            } else {
                "0"
            }

            val shippingFeeValue = if (shippingFeeEt.textTrimmed.isNotEmpty()) shippingFeeEt.textTrimmed else "0"
            val adjustmentValue = if (adjustmentEt.textTrimmed.isNotEmpty()) adjustmentEt.textTrimmed else "0"
            // Every child of these layouts is cast to TextView, so any other view type throws
            // ClassCastException.
            val additionalTaxPercentList = if (additionalTaxLl.childCount > 0) {
                additionalTaxLl.children.map {
                    (it as TextView).text.toString()
                }
            } else {
                sequenceOf("")
            }
            additionalTaxPercentList.forEach { s ->
                additionalTaxAppliedLl.children.map {
                    (it as TextView).text = s
                }
            }

            val additionalTaxAppliedList = additionalTaxAppliedLl.children.map {
                (it as TextView).text.toString()
            }

            var paymentAmount = BigDecimal.ZERO
            paymentItems.forEach {
                paymentAmount = paymentAmount.add(
                    it.first?.let { amount -> BigDecimal(amount) } ?: 0.toBigDecimal()
                )
            }

            subTotal = subTotalValue

            // Adjustment is grouped with the discount and subtracted, while shipping is grouped
            // with the tax and added. For example, subtotal 200, a 10% discount (20), 11% tax
            // (22), shipping 5, adjustment 3 and payments 50 give a total of 204 and a balance of
            // 154.
            val discountTotal = BigDecimal(discountAmount).add(BigDecimal(adjustmentValue))
            val taxTotal = BigDecimal(taxValue).add(BigDecimal(shippingFeeValue))
            // Additional tax values are summed as Double, with blank entries counted as 0.0. The
            // sum becomes a BigDecimal only through its toString form.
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

            totalAmount = formatDecimal(grandTotal)

            // The balance comes from this first total, before totalAmount is recomputed from the
            // itemized sum below.
            grandTotal = BigDecimal(totalAmount).subtract(paymentAmount)
            balance = formatDecimal(grandTotal)

            var itemizedSubTotal = BigDecimal.ZERO
            productItems.forEach {
                itemizedSubTotal = itemizedSubTotal.add(
                    it.amount?.let { amount -> BigDecimal(amount) } ?: 0.toBigDecimal()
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

            // This is the same formula in a different order: subtotal − discount + tax +
            // additional tax + shipping − adjustment.
            totalAmount = formatDecimal(itemizedSubTotal)

            discountAppliedTv.text = discountAmount
            taxAppliedTv.text = taxValue
            totalAmountTv.text = formatCurrency(
                formatDecimal(BigDecimal(totalAmount)), this
            )
            balanceTv.text = formatCurrency(balance, this)
            subTotalTv.text = formatCurrency(
                formatDecimal(BigDecimal(subTotal)), this
            )

            if (balance.isNotBlank()) {
                // A zero or negative balance disables full payment, and only a negative balance
                // also shows a warning.
                if (BigDecimal(balance).compareTo(0.toBigDecimal()) <= 0) {
                    fullPaidNowBt.disableButton()
                    if (BigDecimal(balance).compareTo(0.toBigDecimal()) < 0) {
                        showToast(
                            this, getString(R.string.balance_must_not_be_minus)
                        )
                    }
                } else {
                    fullPaidNowBt.enableButton()
                }
            }

            // While a payment link is active, saving, full payment and adding payments are
            // blocked.
            if (generatePaymentLink == "1") {
                generatePaymentBt.setText(R.string.cancel_payment_link)
                fullPaidNowBt.disableButton()
                toolbarSaveBt.disableToolbarButton()
                addPaymentBt.setGone()
                paymentLinkTitleLl.setVisible()

                //if invoice already paid, disabled "Generate Payment Link" Button
                if (invoice.isPaid == "1") {
                    generatePaymentBt.disableButton()
                }
            } else {
                generatePaymentBt.setText(R.string.generatePaymentLink)
                this.totalAmount.toBigDecimal().run {
                    print(this)
                    // Generating a link is allowed only while no payment has been recorded.
                    if (paymentAmount.compareTo(0.toBigDecimal()) <= 0) {
                        generatePaymentBt.enableButton()
                    } else {
                        generatePaymentBt.disableButton()
                    }
                }
                fullPaidNowBt.enableButton()
                toolbarSaveBt.enableToolbarButton()
                addPaymentBt.setVisible()
                paymentLinkTitleLl.setGone()
            }
        }
    }

}
