/*
 * Forwards a row tap to the adapter's listener with the claim bound to that row.
 */
package app.claim.list2

import android.view.View
import co.evnero.bossemployee.data.response.Claim

class ClaimClickListener(val adapter: ClaimAdapter, val claim: Claim) : View.OnClickListener {

    override fun onClick(v: View) {
        adapter.listener.onClaimSelected(claim)
    }
}
