/*
 * Callback the change-status dialog uses to report a successful save.
 */
package app.lead.changestatus

interface ChangeStatusCallback {
    fun onStatusChanged()
}
