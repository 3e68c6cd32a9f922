package app.util.collection

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.IOException

/**
 * Decodes the image at a power-of-two sample size, the largest that keeps both sides at or above
 * reqWidth x reqHeight (as Compressor's decodeSampledBitmapFromFile does). A file that is missing, unreadable or no
 * image throws IOException.
 */
fun decodeSampledBitmap(file: File, reqWidth: Int, reqHeight: Int): Bitmap {
    val options = BitmapFactory.Options()
    options.inJustDecodeBounds = true
    BitmapFactory.decodeFile(file.absolutePath, options)
    var inSampleSize = 1
    if (options.outHeight > reqHeight || options.outWidth > reqWidth) {
        val halfHeight = options.outHeight / 2
        val halfWidth = options.outWidth / 2
        while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
            inSampleSize *= 2
        }
    }
    options.inSampleSize = inSampleSize
    options.inJustDecodeBounds = false
    return BitmapFactory.decodeFile(file.absolutePath, options) ?: throw IOException("${file.path} is not a decodable image")
}

@JvmName("decodeSampledBitmapOf")
fun File.decodeSampledBitmap(reqWidth: Int, reqHeight: Int): Bitmap = decodeSampledBitmap(this, reqWidth, reqHeight)
