package co.evnero.bossemployee.module.invoice

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.StrictMode
import android.util.Base64
import app.ext.formatDecimal
import app.invoice.form.InvoiceProductItem
import app.invoice.form.StringTriple
import app.invoice.form.StringTripleAlt
import app.invoice.observer.InvoicePresenter
import app.invoice.view.InvoiceView
import app.main2.BaseActivity
import co.evnero.bossemployee.data.response.InvoiceProductResponse
import kotlinx.android.synthetic.main.activity_invoice_manage.*
import java.io.ByteArrayOutputStream
import java.math.BigDecimal
import java.net.URL

class InvoiceManageActivity : BaseActivity(), InvoiceView {

    var invoiceProductResponse: InvoiceProductResponse? = null
    lateinit var presenter: InvoicePresenter

    var productItems: MutableList<InvoiceProductItem> = mutableListOf()
    var additionalTaxItems: MutableList<StringTripleAlt> = mutableListOf()
    var paymentItems: MutableList<StringTriple> = mutableListOf()

    var customerName = ""
    var clientId = ""
    var dueDate = ""

    var currency = ""
    var totalAmount = ""
    var discountValueId = ""
    var discountTypeId = ""
    var taxTypeId = ""

    var photoPath = ""
    var photoUrl = ""

    var allTotalsShown = true

    // Encodes the photo as Base64, then sends the form fields and all line items
    fun submitInvoice() {
        var photo : String
        // A non-blank photoUrl wins over photoPath. When both are blank, an empty string is sent
        // instead of an image.
        when {
            photoUrl.isBlank() && photoPath.isBlank() ->  photo=""
            !photoUrl.isBlank() -> {
                // Permits network I/O on the current thread, so the blocking download below does
                // not raise NetworkOnMainThreadException when run on the main thread.
                StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder().permitAll().build())
                val url = URL(photoUrl)
                val fullImage = BitmapFactory.decodeStream(url.openConnection().getInputStream())
                val bao = ByteArrayOutputStream()
                // Re-encodes as JPEG at quality 100 whatever the source format was. Base64.DEFAULT
                // output contains line breaks.
                fullImage.compress(Bitmap.CompressFormat.JPEG, 100, bao)
                photo= Base64.encodeToString(bao.toByteArray(), Base64.DEFAULT)
            }
            else -> {
                // Lifts strict-mode checks for the file decode on this thread.
                StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder().permitAll().build())
                val fullImage = BitmapFactory.decodeFile(photoPath)
                val bao = ByteArrayOutputStream()
                fullImage.compress(Bitmap.CompressFormat.JPEG, 100, bao)
                photo= Base64.encodeToString(bao.toByteArray(), Base64.DEFAULT)
            }
        }
        // Loading is shown before the request starts.
        presenter.view.showLoading()
        // Arguments are positional, so their order must match the API signature. Discount-all and
        // tax-all fields are sent only when their type id is "2", otherwise blank. Each product,
        // tax and payment field becomes its own list, so index i in every list describes the same
        // row, with nulls sent as "". A blank dueDate is sent as null.
        presenter.repository.api.submitInvoice(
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
            productItems.map { it.size.orEmpty() },
            productItems.map { it.product.orEmpty() },
            productItems.map{it.serialNoProduct.orEmpty()},
            productItems.map{it.selectCheckBoxItemsQuantity.orEmpty()},
            productItems.map { it.quantity.orEmpty() },
            productItems.map { it.productUnit.orEmpty() },
            productItems.map{it.price.orEmpty()},
            productItems.map { it.discount.orEmpty() },
            productItems.map { it.discountUnit.orEmpty() },
            productItems.map { it.totalProductAmount.orEmpty() },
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
}
