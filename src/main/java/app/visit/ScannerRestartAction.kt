/*
 * Re-registers the visit activity as the scanner's result handler and resumes the camera preview
 * for another scan.
 */
package app.visit

import app.feature.config.OnActionListener

class ScannerRestartAction(private val observer: QrCodeVisitObserver<*>) : OnActionListener {

    override fun onConfirm() {
        observer.activity.scannerView.apply {
            setResultHandler(observer.activity)
            resumeCameraPreview()
        }
    }
}
