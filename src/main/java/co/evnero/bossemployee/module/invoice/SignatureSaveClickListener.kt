/*
 * Handles the save button of a signature dialog. If the pad is empty, it only dismisses the
 * dialog. Otherwise it inserts the signature bitmap into the MediaStore image collection with the
 * current time as its title. It then tries to turn the returned URI into a file path through
 * document-provider, content and file branches. The path, or "" when none is found, goes to
 * activity.photoPath. The invoice screen then shows the signature preview and edit row, hides the
 * signature button, and closes the dialog.
 */
package co.evnero.bossemployee.module.invoice

import android.app.AlertDialog
import android.content.ContentResolver
import android.content.ContentUris
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.ext.setGone
import app.ext.setVisible
import app.ext.getDataColumn
import co.evnero.bossemployee.R
import com.github.gcacace.signaturepad.views.SignaturePad
import java.io.ByteArrayOutputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class SignatureSaveClickListener(
        private val dialog: AlertDialog,
        private val activity: InvoiceManageActivity,
        private val dialogView: View
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val signaturePad = dialogView.findViewById<SignaturePad>(R.id.signature_pad)
        // Nothing drawn: the dialog closes without changing photoPath or the invoice views.
        if (signaturePad.isEmpty) {
            dialog.dismiss()
            return
        }

        val fileOutputStream = ByteArrayOutputStream()
        val signatureBitmap = dialogView.findViewById<SignaturePad>(R.id.signature_pad).signatureBitmap
        signatureBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)
        val cr: ContentResolver = activity.contentResolver
        // Locale.US keeps the title digits and separators the same on every device locale.
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
        // insertImage returns the new item's URI as a string, or null if the insert fails. On null
        // the method returns before updating the activity, and the dialog stays open.
        val path = MediaStore.Images.Media.insertImage(
            cr, signatureBitmap, sdf.format(Calendar.getInstance().time), null) ?: return
        val imageUri = Uri.parse(path)
        val context = activity
        val filePath =
            when {
                // Document URIs are resolved by provider authority. An unknown authority gives a
                // null path.
                DocumentsContract.isDocumentUri(context, imageUri) -> {
                    // ExternalStorageProvider
                    when {
                        imageUri.authority == "com.android.externalstorage.documents" -> {
                            val docId: String = DocumentsContract.getDocumentId(imageUri)
                            // Ids look like "primary:Pictures/a.png". split[0] is the volume and
                            // split[1] is the relative path. Only the primary volume maps to a
                            // path under external storage.
                            val split = docId.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                            val type = split[0]
                            val fullPath: String? = if (type.equals("primary", ignoreCase = true)) {
                                (Environment.getExternalStorageDirectory().toString() + "/" + split[1])
                            } else {
                                null
                            }
                            fullPath
                        }
                        // DownloadsProvider
                        imageUri.authority == "com.android.providers.downloads.documents" -> {
                            // Reads the display name from the first cursor row and builds the path
                            // under the external Download folder.
                            var cursor = context.contentResolver.query(imageUri, arrayOf(MediaStore.Images.ImageColumns.DISPLAY_NAME), null, null, null)
                            val fileName = cursor!!.use {
                                it.moveToNext()
                                it.getString(0)
                            }
                            var path1: String? = Environment.getExternalStorageDirectory().toString() + "/Download/" + fileName
                            if (path1.isNullOrEmpty()) {
                                val id = DocumentsContract.getDocumentId(imageUri)
                                path1 = if (id.startsWith("raw:")) id.replaceFirst("raw:", "") else getDataColumn(context, ContentUris.withAppendedId(Uri.parse("content://downloads"), java.lang.Long.valueOf(id)), null, null)
                            }
                            path1
                        }
                        // MediaProvider
                        imageUri.authority == "com.android.providers.media.documents" -> {
                            val docId = DocumentsContract.getDocumentId(imageUri)
                            // Example: "image:42" gives type "image" and id "42". The id becomes
                            // the _id selection against the matching external media collection,
                            // and an unknown type passes a null collection URI.
                            val split = docId.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                            val type = split[0]
                            val contentUri: Uri? = when (type) {
                                "image" -> {
                                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                                }
                                "video" -> {
                                    android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                                }
                                "audio" -> {
                                    android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                                }
                                else -> {
                                    null
                                }
                            }
                            val selection = "_id=?"
                            val selectionArgs = arrayOf(split[1])
                            getDataColumn(context, contentUri, selection, selectionArgs)
                        }
                        else -> null
                    }
                }
                // Plain content URIs go to getDataColumn with no selection. Photos-app URIs are
                // the exception: their last path segment is used as the path directly.
                imageUri.scheme!!.equals("content", ignoreCase = true) -> {

                    if (imageUri.authority == "com.google.android.apps.photos.content") imageUri.lastPathSegment else getDataColumn(context, imageUri, null, null);

                }

                // File URIs already hold the path.
                imageUri.scheme!!.equals("file", ignoreCase = true) -> {
                    imageUri.path
                }

                else -> {
                    null
                }
            }
        // An unresolved path is stored as an empty string, so photoPath is never set to null.
        activity.photoPath = filePath ?: ""

        activity.findViewById<ConstraintLayout>(R.id.signatureInvoiceCl).setVisible()
        activity.findViewById<LinearLayout>(R.id.signatureEditLl).setVisible()
        activity.findViewById<FrameLayout>(R.id.signatureBt).setGone()
        // The preview uses the in-memory bitmap, so it appears even when no file path was found.
        activity.findViewById<ImageView>(R.id.signatureInvoiceIv).setImageBitmap(signatureBitmap)
        dialog.dismiss()
    }
}
