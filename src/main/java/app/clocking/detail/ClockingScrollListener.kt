/*
 * Hides the filter button while the list scrolls down and shows it again on any other scroll
 * event, looking the button up from the activity each time.
 */
package app.clocking.detail

import androidx.recyclerview.widget.RecyclerView
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.history.clocking.ClockingHistoryActivity
import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * Listener untuk menangani perilaku gulir pada daftar presensi.
 */
class ClockingScrollListener(private val activity: ClockingHistoryActivity) :
    RecyclerView.OnScrollListener() {

    /**
     * Callback yang dipanggil saat daftar presensi digulir.
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        activity.apply {
            // A positive dy means downward scrolling; a zero dy, which RecyclerView reports after
            // layout changes, counts as upward and shows the button.
            if (dy > 0) {
                findViewById<FloatingActionButton>(R.id.filterFab).hide()
            } else {
                findViewById<FloatingActionButton>(R.id.filterFab).show()
            }
        }
    }

}
