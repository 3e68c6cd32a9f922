/*
 * Single callback that takes no arguments and returns nothing.
 */
package j.a.a.a.i.filelisteners

interface OnRefreshListener {
    fun onRefresh()
}
