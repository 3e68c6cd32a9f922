package app.main

import android.content.Context
import android.util.Log
import android.widget.Toast
import co.evnero.bossemployee.data.response.StatusResponse
import java.io.File
import n2.a.a.j.a
import n2.a.a.n.a.g

class UploadResultReceiver : g {

  override fun d() {}

  override fun a(context: Context, uploadInfo: n2.a.a.i.g) {}

  override fun b(context: Context, uploadInfo: n2.a.a.i.g) {}

  /**
   * Cancellation and upload-error types are checked first so each gets its own message; anything
   * else logs the full throwable.
   */
  override fun c(context: Context, uploadInfo: n2.a.a.i.g, exception: Throwable) {
    if (exception is n2.a.a.j.b) {
      Log.e("RECEIVER", "Error, user cancelled upload: $uploadInfo")
    } else if (exception is a) {
      Log.e("RECEIVER", "Error, upload error: ${exception.e}")
    } else {
      Log.e("RECEIVER", "Error: $uploadInfo", exception)
    }
  }

  override fun e(context: Context, uploadInfo: n2.a.a.i.g, serverResponse: n2.a.a.m.d) {

    try {
      val response = g2.k.c.i().b(serverResponse.a(), StatusResponse::class.java)

      // An error value of "0" means success, and only then is the local log file deleted, so a
      // failed upload leaves it in place.
      if (response.error != "0") {
        Log.d("error", response.error ?: "Failed import product")
        Toast.makeText(context, response.error ?: "Failed import log", Toast.LENGTH_SHORT).show()
      } else {
        Toast.makeText(context, response.success ?: "Success import log", Toast.LENGTH_SHORT).show()
        val dir = File(context.getExternalFilesDir("looger"), "log/log_0.csv")
        if (dir.exists()) {
          dir.delete()
        }
      }
    } catch (e: Exception) {
      e.printStackTrace()
      Log.e("error", e.localizedMessage)
    }

    }

}
