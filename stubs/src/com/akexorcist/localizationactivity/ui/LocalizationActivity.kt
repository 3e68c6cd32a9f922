// Stand-in for com.akexorcist:localization's LocalizationActivity, which no registry serves: the app's activities
// extend it; it keeps the language the app picks (setLanguage) and applies it to every activity it starts.
package com.akexorcist.localizationactivity.ui

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import java.util.Locale

abstract class LocalizationActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        applyLanguage(storedLanguage() ?: Locale.getDefault().toString())
        super.onCreate(savedInstanceState)
    }

    /** language is a locale name such as "en" or "in_ID". */
    fun setLanguage(language: String) {
        if (language == getCurrentLanguage().toString()) return
        getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putString(KEY_LANGUAGE, language).apply()
        applyLanguage(language)
        recreate()
    }

    fun getCurrentLanguage(): Locale = resources.configuration.locales[0]

    private fun storedLanguage(): String? =
        getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(KEY_LANGUAGE, null)

    private fun applyLanguage(language: String) {
        val parts = language.split("_")
        val locale = if (parts.size > 1) Locale(parts[0], parts[1]) else Locale(parts[0])
        Locale.setDefault(locale)
        val configuration = resources.configuration
        configuration.setLocale(locale)
        @Suppress("DEPRECATION")
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }

    private companion object {
        const val PREFERENCES = "localization"
        const val KEY_LANGUAGE = "language"
    }
}
