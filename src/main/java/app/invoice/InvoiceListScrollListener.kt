/*
 * Hides the add button while the client list scrolls down and shows it again when the list scrolls
 * up. A scroll with a dy of zero leaves the button as it is.
 */
package app.invoice

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ext.setGone
import app.ext.setVisible
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.invoice.InvoiceClientActivity
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton

/**
 * Invoice List Scroll Listener
 */
class InvoiceListScrollListener(private val activity: InvoiceClientActivity)
    : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy > 0) {
            // Visibility is checked first so that the change is not repeated on every scroll event
            // in the same direction.
            if (activity.findViewById<ExtendedFloatingActionButton>(R.id.addFab).visibility == View.VISIBLE) {
                activity.findViewById<ExtendedFloatingActionButton>(R.id.addFab).setGone()
            }
        }
        if (dy < 0) {
            if (activity.findViewById<ExtendedFloatingActionButton>(R.id.addFab).visibility != View.VISIBLE) {
                activity.findViewById<ExtendedFloatingActionButton>(R.id.addFab).setVisible()
            }
        }
    }

}
