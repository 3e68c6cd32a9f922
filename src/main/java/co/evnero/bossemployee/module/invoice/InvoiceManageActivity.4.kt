package co.evnero.bossemployee.module.invoice

import android.content.ClipData
import android.content.ClipboardManager
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import app.ext.formatDecimal
import app.invoice.form.InvoiceProductItem
import app.invoice.form.StringTriple
import app.invoice.form.StringTripleAlt
import app.invoice.observer.InvoicePresenter
import app.invoice.view.InvoiceView
import app.main2.BaseActivity
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.InvoiceProductResponse
import com.google.android.material.textfield.TextInputEditText
import com.xw.repo.XEditText
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Validates the invoice form and sends it either as a new invoice or as an update to an existing
 * one.
 */
class InvoiceManageActivity  : BaseActivity(),
    InvoiceView{

    var invoiceProductResponse: InvoiceProductResponse? = null
    var clipboardManager: ClipboardManager? = null
    var clipData: ClipData? = null
    lateinit var presenter: InvoicePresenter
    var hasInvoiceData = false
    var productItems: List<InvoiceProductItem> = ArrayList()
    var additionalTaxItems: MutableList<StringTripleAlt> = ArrayList()
    var paymentItems: List<StringTriple> = ArrayList()
    var invoiceDate = ""
    var clientId = ""
    var dueDate = ""
    var currency = ""
    var totalAmount = ""
    var balance = ""
    var discountValueId = ""
    var discountTypeId = ""
    var taxTypeId = ""
    var invoiceTransactionId = ""
    var mediaId = ""
    var generatePaymentLink = "0"

    fun submitInvoice2() {
        // Checks run in this order, and the first failure shows its message and sends nothing.
        if ((findCachedViewById(R.id.invoiceIdEt) as XEditText).textTrimmed.isBlank()) {
            showMessage(
                R.string.invoice_id_can_t_blank
            )
            return
        }
        if ((findCachedViewById(R.id.dateTv) as TextView).text.isBlank()) {
            showMessage(
                R.string.date_invoice_can_t_blank
            )
            return
        }
        if ((findCachedViewById(R.id.clientNameTv) as TextView).text.isBlank()) {
            showMessage(
                R.string.client_name_can_t_blank
            )
            return
        }
        if (this.productItems.isNullOrEmpty() == true) {
            showMessage(
                R.string.product_can_t_be_empty
            )
            return
        }

        // totalAmount and balance must hold decimal text by this point, because BigDecimal("")
        // throws NumberFormatException.
        if (BigDecimal(totalAmount) < 0.toBigDecimal()) {
            showMessage(
                R.string.total_must_not_be_minus
            )
            return
        }

        if (BigDecimal(balance) < 0.toBigDecimal()) {
            showMessage(
                R.string.balance_must_not_be_minus
            )
            return
        }

        if (!this.dueDate.isBlank()) {
            // Only checked when a due date is set. Both dates must be yyyy-MM-dd, since parse
            // throws ParseException otherwise.
            val date = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(this.invoiceDate)!!
            val date2 = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(this.dueDate)!!
            val diff: Long = date2.time - date.time
            // Both dates parse to midnight, so the difference counts whole days. The same day
            // gives 0 and passes. A due date one day earlier gives -86,400,000 / 86,400,000 = -1
            // and is rejected.
            if (diff / (24 * 60 * 60 * 1000) < 0) {
                showMessage(
                    R.string.due_dates_cannot_be_before
                )
                return
            }
        }

        // Rebuilt on every submit, so a repeated submit does not send the same taxes twice.
        this.additionalTaxItems.clear()
        val additionalTaxLl = findCachedViewById(R.id.additionalTaxLl) as LinearLayout
        if (additionalTaxLl.childCount > 0){
            val additionalTaxChild: Int = additionalTaxLl.childCount
            for (i in 0 until additionalTaxChild){
                // Only taxes with a rate entered are sent
                if (additionalTaxLl.getChildAt(i).findViewById<TextInputEditText>(R.id.additionalTaxEt).text.toString().trim().isBlank()) {
                    continue
                }
                // Row i of additionalTaxLl is paired with row i of additionalTaxAppliedLl, so both
                // layouts must hold their rows in the same order.
                this.additionalTaxItems.add(StringTripleAlt(additionalTaxLl.getChildAt(i).findViewById<CheckBox>(R.id.taxNameCb).text.toString(), additionalTaxLl.getChildAt(i).findViewById<TextInputEditText>(R.id.additionalTaxEt).text.toString(), (findCachedViewById(R.id.additionalTaxAppliedLl) as LinearLayout).getChildAt(i).findViewById<TextView>(R.id.additionalTaxAppliedTv).text.toString()))
            }
        }

        val invoicePresenter = presenter
        // hasInvoiceData selects update instead of create.
        if (hasInvoiceData  == false) {
            // The prefix followed by the trimmed id, for example "INV-" and "0012" give
            // "INV-0012". The prefix and id are also sent as separate fields.
            val invoiceNumber = "${(findCachedViewById(R.id.prefixTv) as TextView).text}${(findCachedViewById(R.id.invoiceIdEt) as XEditText).textTrimmed}"
            // The invoice-wide discount and tax fields are read only when their type id is "2".
            // Otherwise they are sent as "".
            val discountAll = if (discountTypeId == "2") (findCachedViewById(R.id.discountAllEt) as TextInputEditText).text.toString() else ""
            val discountApplied = if (discountTypeId == "2") (findCachedViewById(R.id.discountAppliedTv) as TextView).text.toString() else ""
            val taxAllName = if (taxTypeId == "2") (findCachedViewById(R.id.taxAllNameTv) as TextView).text.toString() else ""
            val taxAll = if (taxTypeId == "2") (findCachedViewById(R.id.taxAllEt) as TextInputEditText).text.toString() else ""
            val taxApplied = if (taxTypeId == "2") (findCachedViewById(R.id.taxAppliedTv) as TextView).text.toString() else ""
            val shippingFee = (findCachedViewById(R.id.shippingFeeEt) as XEditText).textTrimmed
            val adjustment = (findCachedViewById(R.id.adjustmentEt) as XEditText).textTrimmed
            // Sums the first value of every payment, with a null counting as zero. For example,
            // "100" and "50.5" give 150.5 before formatDecimal. A non-numeric value throws
            // NumberFormatException. With no payments, create sends "" while update sends "0".
            val paid = if (this.paymentItems.isNotEmpty()) formatDecimal(this.paymentItems.fold(
                BigDecimal.ZERO) { acc, value -> acc+ if(value.first!=null)BigDecimal(value.first) else 0.toBigDecimal() }) else ""
            val remark = (findCachedViewById(R.id.remarkEt) as XEditText).textTrimmed
            val noteInternal = (findCachedViewById(R.id.internalNoteEt) as XEditText).textTrimmed
            val notePublic = (findCachedViewById(R.id.headerEt) as XEditText).textTrimmed
            val noteFooter = (findCachedViewById(R.id.footerEt) as XEditText).textTrimmed
            // A blank due date is sent as null, not as an empty string.
            val dueDateValue = if (dueDate.isBlank()) null else dueDate
            val ref1 = (findCachedViewById(R.id.ref1Et) as XEditText).textTrimmed
            val ref2 = (findCachedViewById(R.id.ref2Et) as XEditText).textTrimmed
            val ref3 = (findCachedViewById(R.id.ref3Et) as XEditText).textTrimmed
            val prefix = (findCachedViewById(R.id.prefixTv) as TextView).text.toString()
            val invoiceNumberId = (findCachedViewById(R.id.invoiceIdEt) as XEditText).textTrimmed

            // The loading indicator is shown here. This method never hides it.
            invoicePresenter.view.showLoading()
            // Arguments are positional, so their order must match the createInvoice parameter list
            // exactly. Each productItems.map yields one list per field, and the same index across
            // those lists describes the same product. The fallbacks ("", "0", " ") keep every list
            // the same length as productItems.
            invoicePresenter.repository.api.createInvoice(
                clientId,
                invoiceDate,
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
                productItems.map { it.name ?: "" },
                productItems.map { it.description ?: "" },
                productItems.map { it.code ?: "" },
                productItems.map { it.unit ?: "" },
                productItems.map { it.quantity ?: "0" },
                productItems.map { it.rate ?: "0" },
                productItems.map { it.taxType ?: "0" },
                productItems.map { it.tax ?: "0" },
                productItems.map { it.discountType ?: " " },
                productItems.map { it.discount ?: " " },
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
            val invoiceNumber = "${(findCachedViewById(R.id.prefixTv) as TextView).text}${(findCachedViewById(R.id.invoiceIdEt) as XEditText).textTrimmed}"
            val discountAll = if (discountTypeId == "2") (findCachedViewById(R.id.discountAllEt) as TextInputEditText).text.toString() else ""
            val discountApplied = if (discountTypeId == "2") (findCachedViewById(R.id.discountAppliedTv) as TextView).text.toString() else ""
            val taxAllName = if (taxTypeId == "2") (findCachedViewById(R.id.taxAllNameTv) as TextView).text.toString() else ""
            val taxAll = if (taxTypeId == "2") (findCachedViewById(R.id.taxAllEt) as TextInputEditText).text.toString() else ""
            val taxApplied = if (taxTypeId == "2") (findCachedViewById(R.id.taxAppliedTv) as TextView).text.toString() else ""
            val shippingFee = (findCachedViewById(R.id.shippingFeeEt) as XEditText).textTrimmed
            val adjustment = (findCachedViewById(R.id.adjustmentEt) as XEditText).textTrimmed
            val paid = if (this.paymentItems.isNotEmpty()) formatDecimal(this.paymentItems.fold(BigDecimal.ZERO) { acc, value -> acc+ if(value.first!=null)BigDecimal(value.first) else 0.toBigDecimal() }) else "0"
            val remark = (findCachedViewById(R.id.remarkEt) as XEditText).textTrimmed
            val noteInternal = (findCachedViewById(R.id.internalNoteEt) as XEditText).textTrimmed
            val notePublic = (findCachedViewById(R.id.headerEt) as XEditText).textTrimmed
            val noteFooter = (findCachedViewById(R.id.footerEt) as XEditText).textTrimmed
            val dueDateValue = if (dueDate.isBlank()) null else dueDate
            val ref1 = (findCachedViewById(R.id.ref1Et) as XEditText).textTrimmed
            val ref2 = (findCachedViewById(R.id.ref2Et) as XEditText).textTrimmed
            val ref3 = (findCachedViewById(R.id.ref3Et) as XEditText).textTrimmed
            val prefix = (findCachedViewById(R.id.prefixTv) as TextView).text.toString()
            val invoiceNumberId = (findCachedViewById(R.id.invoiceIdEt) as XEditText).textTrimmed

            invoicePresenter.view.showLoading()
            // Same argument order as createInvoice, except that invoiceTransactionId comes before
            // generatePaymentLink.
            invoicePresenter.repository.api.updateInvoice(
                clientId,
                invoiceDate,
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
                productItems.map { it.name ?: "" },
                productItems.map { it.description ?: "" },
                productItems.map { it.code ?: "" },
                productItems.map { it.unit ?: "" },
                productItems.map { it.quantity ?: "0" },
                productItems.map { it.rate ?: "0" },
                productItems.map { it.taxType ?: "0" },
                productItems.map { it.tax ?: "0" },
                productItems.map { it.discountType ?: " " },
                productItems.map { it.discount ?: " " },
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

}
