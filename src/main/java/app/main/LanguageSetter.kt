/*
 * Applies the language choice from the settings screen: each choice stores a locale code under
 * "language" in the language preferences, which LanguageFragment reads to mark the current choice,
 * then switches the host activity's locale.
 */
package app.main

import android.content.Context
import app.main.language.LanguageListener
import com.akexorcist.localizationactivity.ui.LocalizationActivity

class LanguageSetter(private val fragment: SettingsFragment) : LanguageListener {

  override fun selectIndonesian() {
    fragment.requireContext().getSharedPreferences("co.evnero.bossemployee.pref_language", Context.MODE_PRIVATE)
        .edit().apply {
          putString("language", "in_ID")
        }.apply()

    // When the host is not a LocalizationActivity, the locale switch is skipped and only the
    // stored preference changes.
    if (fragment.activity is LocalizationActivity) {
      (fragment.activity as LocalizationActivity).setLanguage("in_ID")
    }
  }

  override fun selectEnglish() {
    fragment.requireContext().getSharedPreferences("co.evnero.bossemployee.pref_language", Context.MODE_PRIVATE)
        .edit().apply {
          putString("language", "en")
        }.apply()

    if (fragment.activity is LocalizationActivity) {
      (fragment.activity as LocalizationActivity).setLanguage("en")
    }
  }

}
