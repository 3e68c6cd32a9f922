// Stand-in for ImagePicker (com.github.dhaval2404:imagepicker), which no package registry serves.
package com.github.dhaval2404.imagepicker

import android.app.Activity
import android.app.Fragment
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import com.github.dhaval2404.imagepicker.constant.ImageProvider
import java.io.ByteArrayOutputStream
import java.io.File

/** Headless fragment that runs one pick: system intent, then scale, compress and save off the main thread. */
class ImagePickerFragment : Fragment() {
    companion object {
        const val PROVIDER = "extra.image_provider"
        /**
         * Nothing in this stub reads this key, so no crop screen is ever shown, unlike
         * ImagePicker, which opens one after the pick.
         */
        const val CROP = "extra.crop"
        const val MAX_SIZE_KB = "extra.image_max_size"
        const val MAX_WIDTH = "extra.max_width"
        const val MAX_HEIGHT = "extra.max_height"
        const val REQUEST_CODE = "extra.request_code"
        private const val PICK = 4321
        private const val RESULT_ERROR = 64
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) return
        val intent = when (arguments.getString(PROVIDER)) {
            // The camera intent gets no output file, so a camera pick yields only the small
            // preview bitmap, unlike ImagePicker, which has the camera write the full-size photo
            // to a file and works from that.
            ImageProvider.CAMERA.name -> Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            else -> Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
        }
        startActivityForResult(intent, PICK)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != PICK) return
        val activity = activity
        val reply = activity.createPendingResult(arguments.getInt(REQUEST_CODE), Intent(), PendingIntent.FLAG_ONE_SHOT)
        fragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        if (resultCode != Activity.RESULT_OK) {
            reply.send(activity, Activity.RESULT_CANCELED, null)
            return
        }
        val appContext = activity.applicationContext
        val args = arguments
        Thread {
            try {
                val file = save(decode(appContext.contentResolver, data), args, appContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: appContext.cacheDir)
                reply.send(appContext, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)).putExtra("extra.file_path", file.absolutePath))
            } catch (exception: Exception) {
                reply.send(appContext, RESULT_ERROR, Intent().putExtra("extra.error", exception.message ?: exception.toString()))
            }
        }.start()
    }

    private fun decode(resolver: android.content.ContentResolver, data: Intent?): Bitmap {
        val uri = data?.data
        if (uri != null) {
            return resolver.openInputStream(uri).use { BitmapFactory.decodeStream(it) }
                ?: throw IllegalStateException("Cannot read image $uri")
        }
        // The camera without an output file hands back a small preview bitmap.
        return data?.extras?.get("data") as? Bitmap ?: throw IllegalStateException("No image received")
    }

    private fun save(source: Bitmap, args: Bundle, dir: File): File {
        var bitmap = source
        val maxWidth = args.getInt(MAX_WIDTH)
        val maxHeight = args.getInt(MAX_HEIGHT)
        if (maxWidth > 0 && maxHeight > 0 && (bitmap.width > maxWidth || bitmap.height > maxHeight)) {
            val scale = minOf(maxWidth.toFloat() / bitmap.width, maxHeight.toFloat() / bitmap.height)
            bitmap = Bitmap.createScaledBitmap(bitmap, (bitmap.width * scale).toInt().coerceAtLeast(1),
                (bitmap.height * scale).toInt().coerceAtLeast(1), true)
        }
        val maxBytes = args.getInt(MAX_SIZE_KB) * 1024
        val bytes = ByteArrayOutputStream()
        var quality = 100
        do {
            bytes.reset()
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes)
            quality -= 10
        } while (maxBytes > 0 && bytes.size() > maxBytes && quality > 0)
        dir.mkdirs()
        val file = File(dir, "IMG_" + System.currentTimeMillis() + ".jpg")
        file.writeBytes(bytes.toByteArray())
        return file
    }
}
