/*
 * Hides loading, then shows the error message or passes the preview PDF body to the view. A null
 * body with no error shows nothing; InvoicePresenter wires this observer to getGeneralResultB.
 */
package app.invoice.observer

import androidx.lifecycle.Observer
import app.ext.Resource
import okhttp3.ResponseBody

class InvoicePreviewObserver<T>(val presenter: InvoicePresenter) : Observer<T> {
    override fun onChanged(data: T) {
        val resource = data as Resource<*>

        presenter.view.hideLoading()
        if (resource.errorMessage != null) {
            presenter.view.showError(resource.errorMessage ?: "Failure preview invoice")
        } else {
            val responcePreviewInvoice = resource.data as ResponseBody?
            if (responcePreviewInvoice != null) {
                presenter.view.showInvoicePreview(responcePreviewInvoice)
            }
        }

    }
}
