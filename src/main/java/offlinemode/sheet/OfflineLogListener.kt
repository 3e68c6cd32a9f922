/*
 * Callbacks the log list raises for taps on a row or its image.
 */
package offlinemode.sheet

import android.graphics.Bitmap
import android.widget.ImageView

import app.model.payload.LocationLog

interface OfflineLogListener{
    fun onLogClicked(log: LocationLog)
    fun onImageClicked(bitmap: Bitmap, imageView: ImageView)
}
