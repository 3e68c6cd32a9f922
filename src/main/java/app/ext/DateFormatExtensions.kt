package app.ext

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Turns a yyyy-MM-dd date (a longer date-time keeps only its first ten characters) into
 * "dd MMM yyyy", e.g. 2020-03-05 -> 05 Mar 2020. A string that does not parse is returned as is.
 */
fun String.formatDayMonthYear(): String {
    val date = try {
        SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(this.take(10))
    } catch (e: Exception) {
        null
    } ?: return this
    return SimpleDateFormat("dd MMM yyyy", Locale.US).format(date)
}
