package app.feature.config

import com.orhanobut.logger.AndroidLogAdapter

/**
 * Logcat output with the logger's default format, for every priority and tag.
 */
class AppLogAdapter : AndroidLogAdapter()
