/*
 * Callback that reports whether a loading state has started or ended.
 */
package app.claim.callback

interface OnLoadStateListener {
    fun onLoadingChanged(loading: Boolean)
}
