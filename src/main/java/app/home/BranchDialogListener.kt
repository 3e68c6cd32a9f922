/*
 * Carries a checked branch into its dialog actions: the negative action opens clocking page two
 * with that branch, and the positive does nothing.
 */
package app.home

import app.feature.config.DualActionListener
import co.evnero.bossemployee.data.response.CheckBranch

class BranchDialogListener(
    val branch: CheckBranch,
    val observer: BranchObserver<*>
) : DualActionListener {

    override fun onNegative() {
        observer.homeFragment.enterClockingPage2(
            branch.branchName ?: "",
            branch.branchNo ?: "",
            branch.time ?: ""
        )
    }

    override fun onPositive() {
        // do nothing
    }
}
