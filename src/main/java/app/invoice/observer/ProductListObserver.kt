/*
 * Hides loading, then shows the error message if one is set. Otherwise it shows the product list
 * and gives the view an empty list when data is null.
 */
package app.invoice.observer

import androidx.lifecycle.Observer
import app.ext.Resource
import co.evnero.bossemployee.data.response.InvoiceProductResponse

class ProductListObserver<T>(val presenter: InvoicePresenter) : Observer<T> {
    override fun onChanged(data: T) {
        val resource = data as Resource<*>

        presenter.view.hideLoading()
        if (resource.errorMessage != null) {
            presenter.view.showError(resource.errorMessage ?: "Failure get data Product")
        } else {
            val responseProducts = resource.data as List<InvoiceProductResponse>?
            presenter.view.showProducts(responseProducts ?: listOf())
        }

    }
}
