/*
 * A disk log adapter that accepts every log entry, whatever its priority or tag.
 */
package app.feature.config

import com.orhanobut.logger.DiskLogAdapter
import com.orhanobut.logger.FormatStrategy
import java.io.File

class AcceptingHandler(file: File, listener: FormatStrategy) : DiskLogAdapter(listener) {
    override fun isLoggable(priority: Int, tag: String?) = true
}
