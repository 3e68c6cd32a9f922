package co.evnero.bossemployee.module.invoice

import android.content.Intent
import android.content.pm.PackageManager
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import app.feature.config.AppHelper
import app.feature.config.MessageDialogListener
import app.feature.config.OnActionListener
import app.invoice.form.StringTriple
import app.invoice.observer.InvoicePresenter
import app.invoice.view.InvoiceView
import app.dashboard.viewmodel.ReportViewModel
import app.main2.BaseActivity
import app.util.ui.AppUiUtils
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.InvoiceClientResponse
import co.evnero.bossemployee.data.response.InvoiceLastIdResponse
import co.evnero.bossemployee.data.response.InvoiceProductResponse
import co.evnero.bossemployee.data.response.InvoiceResponse
import co.evnero.bossemployee.data.response.StorageLeft
import kotlinx.android.synthetic.main.activity_invoice_manage.*
import o2.l0
import org.koin.androidx.viewmodel.ext.android.viewModel

class InvoiceManageActivity : BaseActivity(), InvoiceView {

    val reportViewModel: ReportViewModel by viewModel()

    lateinit var invoice: InvoiceResponse

    lateinit var selectedProduct: InvoiceProductResponse

    var isEditable: Boolean = false

    lateinit var presenter: InvoicePresenter

    var hasInvoiceData = false

    var paymentItems: List<StringTriple> = ArrayList()

    var clientList: List<InvoiceClientResponse> = ArrayList()

    var discountTaxExpanded = true

    var discountEnabled = true

    var allTotalsShown = true

    var generatePaymentLink = "0"

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when (requestCode) {

            // Only the first grant result is checked. An empty array, as when the request is
            // interrupted, counts as a denial and shows the storage error.
            200 -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                // Once permission is granted, the pending action resumes: edit mode submits the
                // invoice, otherwise the signature dialog opens.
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

    override fun showMessage(message: String) {
        AlertDialog.Builder(this).apply {
            setTitle(getString(R.string.success))
            setMessage(message)
            // Back and outside taps cannot dismiss the dialog, so Close, which finishes the
            // activity, is the only way out.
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
        AppUiUtils.setVisible(loadingRl)
    }

    override fun showError(message: String) {

        // Reads invoice only when hasInvoiceData is set, because reading the lateinit before
        // assignment throws. Otherwise the link flag falls back to "0".
        generatePaymentLink = if (hasInvoiceData) {
            invoice.isGeneratePaymentLink ?: "0"
        } else {
            "0"
        }

        AlertDialog.Builder(this).apply {
            setTitle(R.string.request_error)
            setMessage(message)
            setPositiveButton(R.string.close, null)
        }.create().show()
    }

    override fun showInvoicePreview(resp: l0) {
        // The timestamp gives each preview its own file name. When the write returns null, no
        // viewer is opened.
        val file = AppHelper.writeResponseToFile("BOSSPintarInvoice-${AppHelper.currentTimestamp()}", resp)
        if (file != null) {
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            // The viewer app needs this read grant to open the content URI. Assigning flags
            // replaces any flags set earlier.
            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            val uri =
                FileProvider.getUriForFile(this, applicationContext.packageName + ".provider", file)
            intent.setDataAndType(uri, "application/pdf")

            AppUiUtils.startPdfActivity(this, intent)
        }
    }

    override fun showStorageLeft(storageLeft: StorageLeft) {
        val size = storageLeft.left
        if (size != null) {
            // Parsed only; the value is not used
            val lngSize = size.toLong()
        }

    }

    override fun showLastInvoiceId(idResponse: InvoiceLastIdResponse) {
        // A null or blank prefix falls back to "INV".
        prefixTv.text = if (!idResponse.prefix.isNullOrBlank()) idResponse.prefix else "INV"
        invoiceIdEt.setTextEx(idResponse.lastNumber)
    }
}
