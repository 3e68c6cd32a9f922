package app.auth.register

import android.content.Context
import android.view.MenuItem
import androidx.appcompat.widget.PopupMenu
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.authentication.WelcomeActivity

/**
 * The welcome screen's language menu: the choice is stored through the view model and applied to
 * the activity, which then recreates itself in that language.
 */
class WelcomeMenuListener(private val activity: WelcomeActivity) : PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        val language = when (item.itemId) {
            R.id.languageEnglish -> "en"
            R.id.languageIndonesian -> "in_ID"
            else -> return false
        }
        activity.viewModel.setLanguage(language)
        activity.getSharedPreferences("co.evnero.bossemployee.pref_language", Context.MODE_PRIVATE)
            .edit().putString("language", language).apply()
        activity.setLanguage(language)
        return true
    }
}
