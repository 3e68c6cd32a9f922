/*
 * Finishes the EditLeadObserver's activity when the action is confirmed.
 */
package app.crm.leadform

import app.feature.config.OnActionListener

class FinishOnEditListener(
    private val host: EditLeadObserver
) : OnActionListener {
    override fun onConfirm() {
        host.activity.finish()
    }
}
