/*
 * Single-method callback interface whose onConfirm takes no arguments and returns nothing.
 */
package kpi.callbacks

interface ConfirmListener {
    fun onConfirm()
}
