package app.clocking.detail

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.evnero.bossemployee.module.history.clocking.ClockingHistoryActivity

/**
 * Listener untuk menangani aksi *pull-to-refresh* pada daftar presensi.
 */
class ClockingRefreshListener(private val activity: ClockingHistoryActivity) :
    SwipeRefreshLayout.OnRefreshListener {

    /**
     * Callback yang dipanggil saat pengguna melakukan *swipe to refresh*.
     */
    override fun onRefresh() {
        activity.viewModel.fetchHistory(
            activity.fromDate,
            activity.toDate,
            activity.branches
        )
    }

}
