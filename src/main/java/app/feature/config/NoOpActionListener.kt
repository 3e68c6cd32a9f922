/*
 * An OnActionListener whose confirm hook has an empty body, so passing it turns a confirm into a
 * no-op.
 */
package app.feature.config

class NoOpActionListener : OnActionListener {
    override fun onConfirm() {
        // do nothing
    }
}
