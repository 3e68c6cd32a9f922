package app.feature.config

import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * Scrolling the list down hides the button; scrolling up, or no vertical change, shows it again.
 */
class FabScrollListener(private val fab: FloatingActionButton) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy > 0) {
            fab.hide()
        } else {
            fab.show()
        }
    }
}
