package app.claim.list

import android.widget.RelativeLayout
import app.ext.setVisible
import app.feature.config.DualActionListener
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.claim.ClaimDetailActivity

class ClaimDetailRetryListener(val activity: ClaimDetailActivity) : DualActionListener {

    override fun onPositive() {

    }

    /**
     * Deletes the claim request; throws if claimRequestNo is null. The positive action does
     * nothing.
     */
    override fun onNegative() {
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setVisible()
        activity.viewModel.claimRepository.cancelClaim(activity.claim.claimRequestNo!!)
    }
}
