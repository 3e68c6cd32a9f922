/*
 * Finishes the activity held by its CreateLeadObserver when the action is confirmed.
 */
package app.crm.leadform

import app.feature.config.OnActionListener

class FinishOnCompleteListener(
    private val host: CreateLeadObserver
) : OnActionListener {
    override fun onConfirm() {
        host.activity.finish()
    }
}
