/*
 * Exposes the repository's claim list, fetched once on first access.
 */
package app.claim.viewmodel

import androidx.lifecycle.ViewModel
import app.employee.viewmodel.ClaimRepository

class ClaimStatusViewModel(val repository: ClaimRepository) : ViewModel() {

    val statuses by lazy { repository.getClaimList() }
}
