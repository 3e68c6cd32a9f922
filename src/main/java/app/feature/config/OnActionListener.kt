/*
 * Single-method callback that every dialog click listener in this package invokes on any button
 * press.
 */
package app.feature.config

interface OnActionListener {
    fun onConfirm()
}
