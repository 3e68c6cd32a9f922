/*
 * Closes the client form once the success dialog is confirmed.
 */
package app.invoice

import app.feature.config.OnActionListener

class ClientSaveDismissListener(private val observer: ClientSaveObserver<*>) : OnActionListener {
    override fun onConfirm() {
        observer.activity.finish()
    }
}
