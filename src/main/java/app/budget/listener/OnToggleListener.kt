/*
 * Callback that reports a toggle's new state through a single boolean.
 */
package app.budget.listener

interface OnToggleListener {
    fun onToggled(enabled: Boolean)
}
