/*
 * Exposes two AppRepository results, each fetched lazily once on first read: the status result and
 * the upload image result.
 */
package app.auth.viewmodel

import androidx.lifecycle.ViewModel
import app.employee.viewmodel.AppRepository

class AuthViewModel(val authenticationRepository: AppRepository) : ViewModel() {

    val currentUser by lazy { authenticationRepository.getStatusResult() }
    val sessionToken by lazy { authenticationRepository.getUploadImageResult() }

}
