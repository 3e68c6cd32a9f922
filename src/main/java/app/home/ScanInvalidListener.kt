/*
 * After the invalid-QR dialog is confirmed, resumes the scanner's camera preview on the observer's
 * activity, passing that activity back to it.
 */
package app.home

import app.feature.config.OnActionListener

class ScanInvalidListener(private val observer: QrResultObserver<*>) : OnActionListener{

    override fun onConfirm() {
        observer.activity.scannerView.resumeCameraPreview(observer.activity)
    }

}
