/*
 * Receives upload service callbacks for one upload and acts only on success and error; the
 * progress and completion callbacks are empty. On success, the server body is parsed as a
 * StatusResponse with Gson. An error value other than null or "0" is shown in a dialog. Otherwise
 * a toast confirms the upload, and the activity reloads its files and fires the view model's
 * refreshEvent. Errors are only logged, split into user cancellation, server errors and all other
 * cases.
 */
package app.filesharing.ui

import android.content.Context
import android.net.Uri
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.StatusResponse
import co.evnero.bossemployee.module.filesharing.FileActivity
import androidx.lifecycle.LifecycleOwner
import com.google.gson.Gson
import net.gotev.uploadservice.data.UploadInfo
import net.gotev.uploadservice.exceptions.UploadError
import net.gotev.uploadservice.exceptions.UserCancelledUploadException
import net.gotev.uploadservice.network.ServerResponse
import net.gotev.uploadservice.observer.request.RequestObserverDelegate

class UploadResultReceiver(
    path:String,
    private val activity: FileActivity,
    writePath: String, uri: Uri, context: Context,
    private val lifecycle: LifecycleOwner
) : RequestObserverDelegate {
    override fun onCompletedWhileNotObserving() {
    }

    override fun onSuccess(context: Context, uploadInfo: UploadInfo, serverResponse: ServerResponse) {
        // A body Gson cannot parse, or an empty body that yields a null response, lands in the
        // catch below and is shown in the same dialog style.
        try {
            val stringResponse = serverResponse.bodyString
            val response = Gson().fromJson(
                stringResponse,
                StatusResponse::class.java
            )
            // Example: an error of "0" or null counts as success, while "Quota exceeded" becomes
            // the dialog text and the refresh is skipped.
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

    override fun onError(context: Context, uploadInfo: UploadInfo, exception: Throwable) {
        when (exception) {
            is UserCancelledUploadException -> {
                Log.e("RECEIVER", "Error, user cancelled upload: $uploadInfo")
            }
            is UploadError -> {
                // UploadError carries the server response, so its content is logged instead of the
                // upload info.
                Log.e("RECEIVER", "Error, upload error: ${exception.serverResponse}")
            }
            else -> {
                Log.e("RECEIVER", "Error: $uploadInfo", exception)
            }
        }
    }

    override fun onProgress(context: Context, uploadInfo: UploadInfo) {
    }

    override fun onCompleted(context: Context, uploadInfo: UploadInfo) {
    }
}
