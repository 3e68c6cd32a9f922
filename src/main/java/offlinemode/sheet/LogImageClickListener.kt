/*
 * Forwards a tap on a row's image to the adapter's listener, passing the decoded bitmap and that
 * row's image view.
 */
package offlinemode.sheet

import android.graphics.Bitmap
import android.view.View

import app.model.payload.LocationLog

class LogImageClickListener(private val adapter: OfflineLogAdapter,private val bitmap: Bitmap,
                            log: LocationLog, private val holder: OfflineLogAdapter.LogViewHolder):
        View.OnClickListener{

    override fun onClick(v: View?) = adapter.listener.onImageClicked(bitmap, holder.logImageView)
}
