/*
 * Callback contract with separate hooks for a positive and a negative choice.
 */
package app.feature.config

interface DualActionListener {
    fun onPositive()
    fun onNegative()
}
