package app.ext

import android.view.View

/**
 * Static-style holder for the show/hide helpers, for callers that write ViewUtils.setGone(view)
 * instead of the View.setGone() extension.
 */
object ViewUtils {
    @JvmStatic
    fun setVisible(view: View) {
        view.visibility = View.VISIBLE
    }

    @JvmStatic
    fun setGone(view: View) {
        view.visibility = View.GONE
    }
}
