/*
 * Opens ClaimDetailActivity for a tapped claim, passing the claim as JSON under the "dataClaim"
 * extra, serialized with the fragment's shared Gson instance.
 */
package app.claim.list

import android.content.Intent
import app.claim.callback.OnClaimSelectedListener
import co.evnero.bossemployee.data.response.Claim
import co.evnero.bossemployee.module.claim.ClaimDetailActivity

class ClaimClickHandler(private val fragment: ClaimListFragment) : OnClaimSelectedListener
{
    override fun onClaimSelected(claim: Claim)
    {
        val intent = Intent(fragment.context, ClaimDetailActivity::class.java)
        intent.putExtra("dataClaim", fragment.gson.toJson(claim))
        fragment.startActivity(intent)
    }
}
