/*
 * Handles the two buttons of a dialog shown by HomeFragment. The positive button does nothing, and
 * the negative button clocks in with a fixed outside-branch name, branch number "-1" and the
 * current local time.
 */
package app.home

import app.feature.config.DualActionListener
import co.evnero.bossemployee.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Dialog listener whose negative action opens clocking as outside of any branch
 */
class OutsideBranchHandler(private val host: HomeFragment) : DualActionListener{
    override fun onPositive() {
    }

    override fun onNegative() {
        val branchName: String = host.getString(R.string.outside_branch)
        val branchNo: String = "-1"
        // Uses 24-hour device-local time with Locale.US so the digits are ASCII on any device
        // locale. For example, 2:05:09 PM becomes "14:05:09".
        val clockingTime: String = SimpleDateFormat("HH:mm:ss", Locale.US).format(Calendar.getInstance().time)

        host.enterClockingPage2(branchName = branchName, branchNo = branchNo, time = clockingTime)
    }

}
