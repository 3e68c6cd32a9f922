/*
 * Closes the registration activity held by the given observer when the user confirms.
 */
package app.auth.register

import app.feature.config.OnActionListener

class RegisterDismissListener(val observer: RegisterResponseObserver<*>) : OnActionListener {
    override fun onConfirm() {
        observer.activity.finish()
    }
}
