package app.ext

import android.view.View

/**
 * Static-style holder for callers that write Utils.setGone(view) or Utils.formatDayMonthYear(s).
 */
object Utils {
    @JvmStatic
    fun setGone(view: View) {
        view.visibility = View.GONE
    }

    @JvmStatic
    fun formatDayMonthYear(date: String): String = date.formatDayMonthYear()
}
