/*
 * Closes the payment screen when the success dialog is confirmed.
 */
package app.invoice

import app.feature.config.OnActionListener

class PaymentDismissListener(private val observer: PaymentObserver<*>) : OnActionListener {
    override fun onConfirm() {
        observer.activity.finish()
    }
}
