/*
 * Hides loading after InvoicePresenter.uploadSignature sends its multipart upload, then shows the
 * error message or passes the UploadImage response to the view. A null response with no error is
 * ignored.
 */
package app.invoice.observer

import androidx.lifecycle.Observer
import app.ext.Resource
import co.evnero.bossemployee.data.response.UploadImage

class SignatureUploadObserver<T>(val presenter: InvoicePresenter) : Observer<T> {
    override fun onChanged(data: T) {
        val resource = data as Resource<*>

        presenter.view.hideLoading()
        if (resource.errorMessage != null) {
            presenter.view.showError(resource.errorMessage ?: "Failure upload signature")
        } else {
            val responseUploadImage = resource.data as UploadImage?
            if (responseUploadImage != null) {
                presenter.view.showUploadedImage(responseUploadImage)
            }
        }

    }
}
