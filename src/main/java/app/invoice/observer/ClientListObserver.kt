/*
 * Hides loading, then shows the error message if one is set. Otherwise it shows the client list
 * and gives the view an empty list when data is null.
 */
package app.invoice.observer

import androidx.lifecycle.Observer
import app.ext.Resource
import co.evnero.bossemployee.data.response.InvoiceClientResponse

class ClientListObserver<T>(val presenter: InvoicePresenter) : Observer<T> {
    override fun onChanged(data: T) {
        val resource = data as Resource<*>

        presenter.view.hideLoading()
        if (resource.errorMessage != null) {
            presenter.view.showError(resource.errorMessage ?: "Failure get data Client")
        } else {
            val responseClients = resource.data as List<InvoiceClientResponse>?
            presenter.view.showClients(responseClients ?: listOf())
        }

    }
}
