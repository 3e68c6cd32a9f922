/*
 * Reports the result of cancelling a payment link. After loading is hidden, a Resource error
 * message is shown. Otherwise success needs the StatusResponse error field to equal the string
 * "0", and any other value, null data included, is shown as an error.
 */
package app.invoice.observer

import androidx.lifecycle.Observer
import app.ext.Resource
import co.evnero.bossemployee.data.response.StatusResponse

class PaymentLinkObserver<T>(val presenter: InvoicePresenter) : Observer<T> {
    override fun onChanged(data: T) {
        val resource = data as Resource<*>

        presenter.view.hideLoading()
        if (resource.errorMessage != null) {
            presenter.view.showError(resource.errorMessage ?: "Failure cancel payment link")
        } else {
            if ((resource.data as StatusResponse?)?.error != "0") {
                val error = resource.data?.error ?: "Failure update payment link"
                presenter.view.showError(error)
            } else {
                presenter.view.onPaymentLinkUpdated(true)
            }
        }

    }
}
