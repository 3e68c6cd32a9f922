/*
 * Callback with a single onRefresh method that implementers run when asked to refresh.
 */
package app.crm.listener

interface CompletionCallback {
    fun onRefresh()
}
