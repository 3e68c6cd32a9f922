package app.auth.register

import androidx.lifecycle.ViewModel
import app.employee.viewmodel.AppRepository

/**
 * The welcome screen's language choice, kept in the app repository's preferences.
 */
class LanguageViewModel(val repository: AppRepository) : ViewModel() {

    /**
     * AppRepository.setDeviceId stores the language ("en" or "in_ID").
     */
    fun setLanguage(lang: String) {
        repository.setDeviceId(lang)
    }
}
