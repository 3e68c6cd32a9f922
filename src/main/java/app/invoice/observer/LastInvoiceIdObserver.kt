/*
 * Hides loading, then shows the error message or the last invoice id that
 * InvoicePresenter.loadTemplateData asks for on a new invoice. When neither is present, the view
 * is left unchanged.
 */
package app.invoice.observer

import androidx.lifecycle.Observer
import app.ext.Resource
import co.evnero.bossemployee.data.response.InvoiceLastIdResponse

class LastInvoiceIdObserver<T>(val presenter: InvoicePresenter) : Observer<T> {
    override fun onChanged(data: T) {
        val resource = data as Resource<*>

        presenter.view.hideLoading()
        if (resource.errorMessage != null) {
            presenter.view.showError(resource.errorMessage ?: "Failure get Last Id Invoice")
        } else {
            val responseLastId = resource.data as InvoiceLastIdResponse?
            if (responseLastId != null) {
                presenter.view.showLastInvoiceId(responseLastId)
            }
        }

    }
}
