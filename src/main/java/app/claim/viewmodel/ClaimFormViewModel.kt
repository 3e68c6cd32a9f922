/*
 * Holds four repository lookups, each fetched once on first access and then reused, and forwards a
 * claim submission unchanged to the repository.
 */
package app.claim.viewmodel

import androidx.lifecycle.ViewModel
import app.employee.viewmodel.ClaimRepository

class ClaimFormViewModel(val repository: ClaimRepository) : ViewModel() {

    val types by lazy { repository.getStatus() }
    val dates by lazy { repository.getStorageLeft() }
    val amounts by lazy { repository.getUploadImage() }
    val statuses by lazy { repository.getClaimTypes() }

    /**
     * The arguments pass to addClaim in the same order, with ids and amounts carried as strings.
     */
    fun submitClaim(
            claimTypeNo: String, claimDate: String, claimAmount: String, description: String, mediaID: String,
            fullMediaPath: String, requestStatusID: String
    ) {

        repository.addClaim(claimTypeNo, claimDate, claimAmount, description, mediaID, fullMediaPath, requestStatusID)
    }
}
