/*
 * Handles upload callbacks: progress and completion are ignored, errors are logged by kind, and on
 * success the server's JSON body decides whether the local log file is deleted.
 */
package app.main

import android.content.Context
import android.util.Log
import android.widget.Toast
import co.evnero.bossemployee.data.response.StatusResponse
import java.io.File
import com.google.gson.Gson
import net.gotev.uploadservice.data.UploadInfo
import net.gotev.uploadservice.exceptions.UploadError
import net.gotev.uploadservice.exceptions.UserCancelledUploadException
import net.gotev.uploadservice.network.ServerResponse
import net.gotev.uploadservice.observer.request.RequestObserverDelegate

class UploadResultReceiver : RequestObserverDelegate {

  override fun onCompletedWhileNotObserving() {}

  override fun onProgress(context: Context, uploadInfo: UploadInfo) {}

  override fun onCompleted(context: Context, uploadInfo: UploadInfo) {}

  /**
   * Cancellation and other failures log the upload info, while an UploadError logs the server
   * response instead.
   */
  override fun onError(context: Context, uploadInfo: UploadInfo, exception: Throwable) {
    if (exception is UserCancelledUploadException) {
      Log.e("RECEIVER", "Error, user cancelled upload: $uploadInfo")
    } else if (exception is UploadError) {
      Log.e("RECEIVER", "Error, upload error: ${exception.serverResponse}")
    } else {
      Log.e("RECEIVER", "Error: $uploadInfo", exception)
    }
  }

  override fun onSuccess(context: Context, uploadInfo: UploadInfo, serverResponse: ServerResponse) {

    try {
      val response = Gson().fromJson(serverResponse.bodyString, StatusResponse::class.java)

      // Success is an error field of "0"; a missing field is null, not "0", so it counts as a
      // failure and the toast shows "Failed import log".
      if (response.error != "0") {
        Log.d("error", response.error ?: "Failed import product")
        Toast.makeText(context, response.error ?: "Failed import log", Toast.LENGTH_SHORT).show()
      } else {
        Toast.makeText(context, response.success ?: "Success import log", Toast.LENGTH_SHORT).show()
        // Deleted only after the server reports success; a failed import leaves the file in place.
        val dir = File(context.getExternalFilesDir("looger"), "log/log_0.csv")
        if (dir.exists()) {
          dir.delete()
        }
      }
    } catch (e: Exception) {
      // Parse failures are only logged, so a malformed body shows the user nothing.
      e.printStackTrace()
      Log.e("error", e.localizedMessage)
    }

    }

}
