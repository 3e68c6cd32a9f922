/*
 * A confirmation action that closes the visit activity held by the given observer.
 */
package app.visit

import app.feature.config.OnActionListener

class ActivityFinishAction(private val observer: LogVisitObserver<*>) : OnActionListener {

    override fun onConfirm() {
        observer.activity.finish()
    }
}
