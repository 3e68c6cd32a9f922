package app.invoice.observer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.lifecycle.LifecycleOwner
import app.dashboard.viewmodel.ReportViewModel
import app.invoice.view.InvoiceView
import java.io.File
import java.io.FileOutputStream
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * The view must be both a Context and a LifecycleOwner, since the presenter casts it to each.
 */
class InvoicePresenter(val view: InvoiceView, val viewModel: ReportViewModel) {

    val lifecycleOwner = view as LifecycleOwner

    fun uploadSignature(signaturePath: String) {
        view.showLoading()

        // The signature is compressed into the cache "images" folder once for the body and once for the file name
        val context = view as Context
        val compresPath: String
        run {
            val actualFile = File(signaturePath)
            // The cached copy keeps the input's file name, so uploading the same file again
            // overwrites it.
            compresPath =
                context.cacheDir.path + File.separator + "images" + File.separator + actualFile.name

            val outputFile2 = File(compresPath)
            // parentFile is the cache "images" folder; it is created on first use.
            if (!outputFile2.parentFile.exists()) outputFile2.parentFile.mkdirs()
            val out = FileOutputStream(compresPath)
            try {
                // The finally block closes the stream even if compression throws.
                decodeSampledBitmapFromFile(actualFile, 612, 816).compress(Bitmap.CompressFormat.JPEG, 80, out)
            } finally {
                out.flush()
                out.close()
            }
        }
        // Both passes write the same path, and fileReq reads that file when the request is sent.
        val fileForRequest = File(compresPath)

        val fileReq = fileForRequest.asRequestBody("multipart/form-data".toMediaTypeOrNull())

        val context2 = view as Context
        val compresPath2: String
        run {
            val actualFile = File(signaturePath)
            compresPath2 =
                context2.cacheDir.path + File.separator + "images" + File.separator + actualFile.name

            val outputFile2 = File(compresPath2)
            if (!outputFile2.parentFile.exists()) outputFile2.parentFile.mkdirs()
            val out = FileOutputStream(compresPath2)
            try {
                decodeSampledBitmapFromFile(actualFile, 612, 816).compress(Bitmap.CompressFormat.JPEG, 80, out)
            } finally {
                out.flush()
                out.close()
            }
        }
        val fileForReq = File(compresPath2)


        // The part is sent under field name "userfile", named after the compressed copy.
        val fileBody = MultipartBody.Part.createFormData("userfile", fileForReq.name, fileReq)

        viewModel.apply {
            repository.uploadImage(fileBody)
        }
    }
}

/**
 * Decodes the image at a power-of-two sample size, the largest that keeps both sides at or above
 * reqWidth x reqHeight (as Compressor's decodeSampledBitmapFromFile does).
 */
fun decodeSampledBitmapFromFile(imageFile: File, reqWidth: Int, reqHeight: Int): Bitmap {
    val options = BitmapFactory.Options()
    options.inJustDecodeBounds = true
    BitmapFactory.decodeFile(imageFile.absolutePath, options)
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
    return BitmapFactory.decodeFile(imageFile.absolutePath, options)
}
