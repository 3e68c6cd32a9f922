package app.filesharing.ui

import android.content.Context
import android.net.Uri
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.StatusResponse
import co.evnero.bossemployee.module.filesharing.FileActivity
import kotlin.jvm.internal.Ref
import n2.a.a.j.a
import n2.a.a.j.b
import n2.a.a.m.d

/**
 * Only activity and lifecycle are kept. The other constructor arguments are not stored.
 */
class UploadResultReceiver(
    path:String,
    private val activity: FileActivity,
    requestRef:Ref.ObjectRef<*>, uri: Uri, context: Context,
    private val lifecycle: d2.q.i
) : n2.a.a.n.a.g {
    override fun d() {
    }

    /**
     * The response is parsed as StatusResponse. Any exception during parsing or handling shows its
     * message in a dialog instead of the success toast.
     */
    override fun e(context: Context, uploadInfo: n2.a.a.i.g, serverResponse: d) {
        try {
            val stringResponse = serverResponse.a()
            val response = g2.k.c.i().b(
                stringResponse,
                StatusResponse::class.java
            )
            // A null error or "0" means success. Any other value is shown as the message, and the
            // list is not refreshed.
            if(response.error!=null && response.error!="0"){
                val error = response.error!!
                AlertDialog.Builder(activity)
                    .setTitle(R.string.request_error)
                    .setMessage(error)
                    .setPositiveButton(R.string.close,null)
                    .show()
                return
            }
            Toast.makeText(activity,R.string.upload_success,Toast.LENGTH_SHORT).show()
            activity.refreshFiles()
            // After a successful upload, the file list is reloaded and refreshEvent notifies its
            // observers.
            activity.viewModel.refreshEvent.call()
        } catch (ex:Exception){
            ex.printStackTrace()
            val msg: String = ex.localizedMessage
            AlertDialog.Builder(activity)
                .setTitle(R.string.request_error)
                .setMessage(msg)
                .setPositiveButton(R.string.close,null)
                .show()
        }
    }

    override fun c(context: Context, uploadInfo: n2.a.a.i.g, exception: Throwable) {
        // Upload failures are only logged and never shown to the user.
        when (exception) {
            is b -> {
                Log.e("RECEIVER", "Error, user cancelled upload: $uploadInfo")
            }
            is a -> {
                Log.e("RECEIVER", "Error, upload error: ${exception.e}")
            }
            else -> {
                Log.e("RECEIVER", "Error: $uploadInfo", exception)
            }
        }
    }

    override fun b(context: Context, uploadInfo: n2.a.a.i.g) {
    }

    override fun a(context: Context, uploadInfo: n2.a.a.i.g) {
    }
}
