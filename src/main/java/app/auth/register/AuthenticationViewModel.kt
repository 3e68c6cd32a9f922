/*
 * Holds the repository's login result, calling getLoginResult only once, on first access to
 * lazyUser.
 */
package app.auth.register

import androidx.lifecycle.ViewModel
import app.employee.viewmodel.AppRepository

class AuthenticationViewModel(val authenticationRepository: AppRepository) : ViewModel() {

    val lazyUser by lazy {  authenticationRepository.getLoginResult() }
}
