/*
 * Hides loading, then shows the error message or passes a non-null StorageLeft to the view. Null
 * data with no error changes nothing; InvoicePresenter.setupObservers connects this observer to
 * getStorageLeft.
 */
package app.invoice.observer

import androidx.lifecycle.Observer
import app.ext.Resource
import co.evnero.bossemployee.data.response.StorageLeft

class StorageLeftObserver<T>(val presenter: InvoicePresenter) : Observer<T> {
    override fun onChanged(data: T) {
        val resource = data as Resource<*>

        presenter.view.hideLoading()
        if (resource.errorMessage != null) {
            presenter.view.showError(resource.errorMessage ?: "Failure get data Storage Left")
        } else {
            val responseStorageLeft = resource.data as StorageLeft?
            if (responseStorageLeft != null) {
                presenter.view.showStorageLeft(responseStorageLeft)
            }
        }

    }
}
