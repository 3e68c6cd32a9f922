/*
 * Android log adapter whose isLoggable returns false for every priority and tag.
 */
package app.feature.config

import com.orhanobut.logger.AndroidLogAdapter

class DenyingHandler : AndroidLogAdapter() {
    override fun isLoggable(priority: Int, tag: String?) = false
}
