/*
 * Exposes the repository's QR code result, fetched lazily once on first read and then cached.
 */
package app.auth.viewmodel

import androidx.lifecycle.ViewModel
import app.employee.viewmodel.AppRepository

class SessionViewModel(val authenticationRepository: AppRepository) : ViewModel() {

    val sessionState by lazy { authenticationRepository.getQrCodeResult() }

}
