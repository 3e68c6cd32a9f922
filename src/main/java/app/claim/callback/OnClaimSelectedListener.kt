/*
 * Callback contract that hands a chosen Claim to whoever implements it.
 */
package app.claim.callback

import co.evnero.bossemployee.data.response.Claim

interface OnClaimSelectedListener {

    fun onClaimSelected(claim: Claim)
}
