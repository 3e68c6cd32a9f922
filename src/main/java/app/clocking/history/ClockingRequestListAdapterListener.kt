/*
 * Listener for the clocking request list. Choosing a row stores it on the activity and opens the
 * detail screen. Tapping an image opens it full-screen with a transition from the tapped view,
 * loading it through the activity's request manager.
 */
package app.clocking.history

import android.widget.ImageView
import app.ext.getRequestManager
import app.ui.widget.ImageRequestBuilder
import co.evnero.bossemployee.data.response.ClockingRequest
import co.evnero.bossemployee.module.history.clockingrequest.ClockingRequestHistoryActivity
import com.stfalcon.imageviewer.StfalconImageViewer

class ClockingRequestListAdapterListener(val activity: ClockingRequestHistoryActivity) : ClockingRequestListener {

    override fun onRequestSelected(clockingRequest: ClockingRequest) {
        // Set before openDetail so the detail step can read the chosen request from the activity.
        activity.selectedRequest = clockingRequest
        activity.openDetail()
    }

    override fun showImage(fullImagePath: String, imageView: ImageView) {
        StfalconImageViewer.Builder<String>(activity, listOf(fullImagePath)) { view, item ->
            val request = activity.getRequestManager().asDrawable()
            request.load(item)
            (request as ImageRequestBuilder<*>).into(view)
        }
            .withTransitionFrom(imageView)
            .show()
    }
}
