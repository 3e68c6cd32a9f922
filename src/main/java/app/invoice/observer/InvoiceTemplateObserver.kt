/*
 * Hides loading and passes the invoice template to the view. Unlike the other observers, an error
 * shows no message: the view gets a null template. Null data with no error changes nothing.
 */
package app.invoice.observer

import androidx.lifecycle.Observer
import app.ext.Resource
import co.evnero.bossemployee.data.response.InvoiceTemplateResponse

class InvoiceTemplateObserver<T>(val presenter: InvoicePresenter) : Observer<T> {
    override fun onChanged(data: T) {
        val resource = data as Resource<*>

        presenter.view.hideLoading()
        if (resource.errorMessage != null) {
            presenter.view.showInvoiceTemplate(null)
        } else {
            val responseClients = resource.data as InvoiceTemplateResponse?
            if (responseClients != null) {
                presenter.view.showInvoiceTemplate(responseClients)
            }
        }

    }
}
