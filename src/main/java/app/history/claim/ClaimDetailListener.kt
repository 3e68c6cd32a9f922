/*
 * Reacts to a tapped claim. A claim whose requestStatusID is "1" only gets a short toast, while
 * any other claim opens a HistoryDetailFragment filled with its status, updater, update time and
 * remarks.
 */
package app.history.claim

import android.os.Bundle
import android.widget.Toast
import app.history.HistoryDetailFragment
import app.history.claim.listener.ClaimActionListener
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.Claim
import co.evnero.bossemployee.module.history.claim.ClaimHistoryActivity

class ClaimDetailListener constructor(private val activity: ClaimHistoryActivity) : ClaimActionListener {

    override fun onItemClick(claim: Claim) {
        if (claim.requestStatusID == "1") {
            Toast.makeText(
                this.activity,
                this.activity.getString(R.string.this_request_is_yet),
                Toast.LENGTH_SHORT
            ).show()
        } else {
            // These keys must match the ones HistoryDetailFragment reads. Note that updateBy and
            // updateOn are passed as approvedBy and approvedOn.
            val arguments = Bundle()
            arguments.putString("status", claim.requestStatusID)
            arguments.putString("approvedBy", claim.updateBy)
            arguments.putString("approvedOn", claim.updateOn)
            arguments.putString("remark", claim.remarks)
            val historyDetailFragment = HistoryDetailFragment().also {
                it.arguments = arguments
            }
            // The fragment is shown through the activity's fragment manager with no tag.
            historyDetailFragment.show(this.activity.supportFragmentManager, null)
        }
    }
}
