/*
 * Exposes one repository lookup, fetched lazily on first access and cached.
 */
package app.claim.viewmodel

import androidx.lifecycle.ViewModel
import app.employee.viewmodel.ClaimRepository

class ClaimListViewModel(val claimRepository: ClaimRepository) : ViewModel() {

    val claims by lazy { claimRepository.getStatus() }
}
