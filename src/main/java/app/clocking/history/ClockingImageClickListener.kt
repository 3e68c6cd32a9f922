/*
 * Click handler that opens a full-screen image viewer for the detail activity's current clocking
 * request. It loads fullMediaPath through the activity's request manager and animates from the
 * clockingRequestIv avatar.
 */
package app.clocking.history

import android.view.View
import app.ext.getRequestManager
import app.ui.widget.ImageRequestBuilder
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.history.clockingrequest.ClockingRequestHistoryDetailActivity
import com.stfalcon.imageviewer.StfalconImageViewer
import de.hdodenhof.circleimageview.CircleImageView

class ClockingImageClickListener(val activity: ClockingRequestHistoryDetailActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        // The request is read from the activity when the click happens, so the viewer shows
        // whatever request the activity holds at that moment.
        activity.clockingRequestHistory.apply {
            StfalconImageViewer.Builder(activity, listOf(fullMediaPath)) { view, item ->
                val request = activity.getRequestManager().asDrawable()
                request.load(item)
                (request as ImageRequestBuilder<*>).into(view)
            }
                .withTransitionFrom(activity.findViewById<CircleImageView>(R.id.clockingRequestIv))
                .show()
        }
    }
}
