/*
 * Lists what the invoice screen offers its presenter and observers: loading and error feedback
 * plus one display method per result. InvoicePresenter casts the implementer to LifecycleOwner and
 * Context, so an implementer must also be both.
 */
package app.invoice.view

import co.evnero.bossemployee.data.response.InvoiceClientResponse
import co.evnero.bossemployee.data.response.InvoiceLastIdResponse
import co.evnero.bossemployee.data.response.InvoiceProductResponse
import co.evnero.bossemployee.data.response.InvoiceTemplateResponse
import co.evnero.bossemployee.data.response.StorageLeft
import co.evnero.bossemployee.data.response.UploadImage
import okhttp3.ResponseBody

interface InvoiceView {
    fun showError(error: String)
    fun showLoading()
    fun hideLoading()
    fun showMessage(message: String)
    fun showInvoicePreview(response: ResponseBody)
    fun showStorageLeft(response: StorageLeft)
    fun showUploadedImage(response: UploadImage)
    fun showLastInvoiceId(response: InvoiceLastIdResponse)
    /**
     * This is the only display method that accepts null, which InvoiceTemplateObserver passes on
     * error.
     */
    fun showInvoiceTemplate(response: InvoiceTemplateResponse?)
    fun showClients(response: List<InvoiceClientResponse>)
    fun showProducts(response: List<InvoiceProductResponse>)
    fun onPaymentLinkUpdated(success: Boolean)
}
