/*
 * Single-method callback whose onRefresh takes no arguments and returns nothing.
 */
package kpi.callbacks

interface RefreshListener {
    fun onRefresh()
}
