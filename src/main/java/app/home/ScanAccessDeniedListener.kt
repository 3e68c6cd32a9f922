/*
 * After the access-denied dialog is confirmed, resumes the scanner's camera preview on the
 * observer's activity so the user can scan again.
 */
package app.home

import app.feature.config.OnActionListener

class ScanAccessDeniedListener(private val observer: QrResultObserver<*>) : OnActionListener{

    override fun onConfirm() {
        observer.activity.scannerView.resumeCameraPreview(observer.activity)
    }

}
