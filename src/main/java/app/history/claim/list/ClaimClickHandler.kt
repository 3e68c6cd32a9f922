package app.history.claim.list

import android.view.View
import co.evnero.bossemployee.data.response.Claim

/**
 * Handler kelas terpisah untuk menangani klik pada item claim.
 */
class ClaimClickHandler(
    private val adapter: ClaimListAdapter,
    private val claim: Claim
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Delegasikan klik ke listener utama
        adapter.listener.onItemClick(claim)
    }
}
