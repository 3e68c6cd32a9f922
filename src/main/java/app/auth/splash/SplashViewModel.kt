package app.auth.splash

import androidx.lifecycle.ViewModel
import app.employee.viewmodel.AppRepository

/**
 * The splash screen's view of the app repository: the latest app version reply and the reply of
 * the stored session's check.
 */
class SplashViewModel(val repository: AppRepository) : ViewModel() {

    val userDataLazy = lazy { repository.getLatestVersion() }
    val deviceIdLazy = lazy { repository.getStatusUpdates() }
}
