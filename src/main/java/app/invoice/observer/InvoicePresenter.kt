package app.invoice.observer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.lifecycle.LifecycleOwner
import app.dashboard.viewmodel.ReportViewModel
import app.dashboard.viewmodel.fetchInvoiceData
import app.invoice.view.InvoiceView
import unnamed.InvoiceSaveResultObserver
import java.io.File
import java.io.FileOutputStream
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import app.util.collection.decodeSampledBitmap as decodeSampledBitmapFromFile
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * The view must be both a Context and a LifecycleOwner, since the presenter casts it to each.
 */
class InvoicePresenter(val view: InvoiceView, val viewModel: ReportViewModel) {

    val lifecycleOwner = view as LifecycleOwner

    /**
     * Makes presenters for views; a presenter needs the view it drives and the view model whose
     * repository it sends requests through.
     */
    class Factory {
        fun create(view: InvoiceView, viewModel: ReportViewModel) = InvoicePresenter(view, viewModel)
    }

    /**
     * Connects every result the invoice form waits for to its observer, on the view's lifecycle.
     */
    fun setupObservers() {
        viewModel.repository.apply {
            getStorageLeft().observe(lifecycleOwner, StorageLeftObserver(this@InvoicePresenter))
            getUploadImage().observe(lifecycleOwner, SignatureUploadObserver(this@InvoicePresenter))
            getLastInvoiceId().observe(lifecycleOwner, LastInvoiceIdObserver(this@InvoicePresenter))
            getTemplate().observe(lifecycleOwner, InvoiceTemplateObserver(this@InvoicePresenter))
            getClientList().observe(lifecycleOwner, ClientListObserver(this@InvoicePresenter))
            getProductList().observe(lifecycleOwner, ProductListObserver(this@InvoicePresenter))
            // The preview PDF (InvoiceActions.previewInvoice)
            getGeneralResultB().observe(lifecycleOwner, InvoicePreviewObserver(this@InvoicePresenter))
            // The cancel-payment-link status
            getSyncStatus().observe(lifecycleOwner, PaymentLinkObserver(this@InvoicePresenter))
            // Create (0) and update (1) results
            getInvoiceStatus().observe(lifecycleOwner, InvoiceSaveResultObserver<Any?>(0, this@InvoicePresenter))
            getInvoiceStatusUpdate().observe(lifecycleOwner, InvoiceSaveResultObserver<Any?>(1, this@InvoicePresenter))
        }
    }

    /**
     * Loads the client and product lists the form picks from, for new and existing invoices alike.
     */
    fun loadData() {
        view.showLoading()
        viewModel.repository.apply {
            fetchClientInvoices()
            fetchProductInvoices()
        }
    }

    /**
     * For a new invoice: the template (taxes, header, footer) and the next invoice number.
     */
    fun loadTemplateData() {
        view.showLoading()
        viewModel.repository.apply {
            fetchInvoiceTemplate()
            fetchLastInvoiceId()
        }
    }

    /**
     * For a new invoice: the payment-link terms text, which arrives in ReportViewModel.invoiceData.
     */
    fun loadDefaultPaymentTerms() {
        viewModel.repository.fetchInvoiceData()
    }

    /**
     * Cancels the payment link of the invoice; the status arrives in PaymentLinkObserver.
     */
    fun cancelPaymentLink(invoiceTransactionId: String) {
        view.showLoading()
        viewModel.repository.cancelPaymentLink(invoiceTransactionId)
    }

    fun uploadSignature(signaturePath: String) {
        view.showLoading()

        // The signature is compressed into the cache "images" folder once for the body and once for the file name
        val context = view as Context
        val compresPath: String
        run {
            val actualFile = File(signaturePath)
            // The cached copy keeps the input's file name, so uploading the same file again
            // overwrites it.
            compresPath =
                context.cacheDir.path + File.separator + "images" + File.separator + actualFile.name

            val outputFile2 = File(compresPath)
            // parentFile is the cache "images" folder; it is created on first use.
            if (!outputFile2.parentFile.exists()) outputFile2.parentFile.mkdirs()
            val out = FileOutputStream(compresPath)
            try {
                // The finally block closes the stream even if compression throws.
                decodeSampledBitmapFromFile(actualFile, 612, 816).compress(Bitmap.CompressFormat.JPEG, 80, out)
            } finally {
                out.flush()
                out.close()
            }
        }
        // Both passes write the same path, and fileReq reads that file when the request is sent.
        val fileForRequest = File(compresPath)

        val fileReq = fileForRequest.asRequestBody("multipart/form-data".toMediaTypeOrNull())

        val context2 = view as Context
        val compresPath2: String
        run {
            val actualFile = File(signaturePath)
            compresPath2 =
                context2.cacheDir.path + File.separator + "images" + File.separator + actualFile.name

            val outputFile2 = File(compresPath2)
            if (!outputFile2.parentFile.exists()) outputFile2.parentFile.mkdirs()
            val out = FileOutputStream(compresPath2)
            try {
                decodeSampledBitmapFromFile(actualFile, 612, 816).compress(Bitmap.CompressFormat.JPEG, 80, out)
            } finally {
                out.flush()
                out.close()
            }
        }
        val fileForReq = File(compresPath2)


        // The part is sent under field name "userfile", named after the compressed copy.
        val fileBody = MultipartBody.Part.createFormData("userfile", fileForReq.name, fileReq)

        viewModel.apply {
            repository.uploadImage(fileBody)
        }
    }
}
