/*
 * Opens the clocking history screen from the home fragment when the bound view is tapped, with no
 * extras attached.
 */
package app.home

import android.content.Intent
import android.view.View
import co.evnero.bossemployee.module.history.clocking.ClockingHistoryActivity

class ClockingHistoryClickListener(val fragment: HomeFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val intent = Intent(fragment.requireActivity(), ClockingHistoryActivity::class.java)
        fragment.startActivity(intent)
    }
}
