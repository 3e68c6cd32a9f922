/*
 * Reacts to taps in the offline log list: a log tap opens an action sheet for that log, and an
 * image tap opens a viewer for one bitmap. The log crosses to the sheet as JSON under the
 * "savedClocking" argument key, and the sheet parses it back in onCreateView.
 */
package offlinemode.sheet

import android.graphics.Bitmap
import android.os.Bundle
import android.widget.ImageView
import app.ext.getRequestManager
import app.model.payload.LocationLog
import co.evnero.bossemployee.module.offlinemode.OfflineModeActivity
import com.stfalcon.imageviewer.StfalconImageViewer
import com.stfalcon.imageviewer.loader.ImageLoader

class BottomSheetOpener(
    private val activity: OfflineModeActivity
) : OfflineLogListener {
    override fun onLogClicked(savedClocking: LocationLog) {
        OfflineModeBottomSheet().also {bottomSheet ->
            bottomSheet.setListener(ClockingActionHandler(activity))
            val args = Bundle()
            args.putString("savedClocking", activity.gson.toJson(savedClocking))
            bottomSheet.arguments = args
            bottomSheet.show(activity.supportFragmentManager, null)
        }
    }

    override fun onImageClicked(bitmap: Bitmap, view: ImageView) {
        StfalconImageViewer.Builder(activity, listOf(bitmap), object : ImageLoader<Bitmap> {
            override fun loadImage(imageView: ImageView, image: Bitmap?) {
                activity.getRequestManager().asBitmap().load(image).into(imageView)
            }
        }).withTransitionFrom(view).show()
    }
}
