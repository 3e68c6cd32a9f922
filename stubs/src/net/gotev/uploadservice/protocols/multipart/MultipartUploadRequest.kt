// Stand-in for android-upload-service (net.gotev:uploadservice), which no package registry serves.
package net.gotev.uploadservice.protocols.multipart

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.webkit.MimeTypeMap
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import net.gotev.uploadservice.UploadServiceConfig
import net.gotev.uploadservice.data.UploadFile
import net.gotev.uploadservice.data.UploadInfo
import net.gotev.uploadservice.exceptions.UploadError
import net.gotev.uploadservice.network.ServerResponse
import net.gotev.uploadservice.observer.request.RequestObserverDelegate
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File
import java.util.UUID

/**
 * Builds a multipart/form-data request and sends it on a background thread once subscribed. A file is a path or,
 * as the library takes too, a content:// URI read through the ContentResolver.
 */
class MultipartUploadRequest(private val context: Context, private val serverUrl: String) {
    private val uploadId = UUID.randomUUID().toString()
    private var method = "POST"
    private val parameters = ArrayList<Pair<String, String>>()
    private val files = ArrayList<UploadFile>()

    fun addParameter(name: String, value: String): MultipartUploadRequest {
        parameters.add(name to value)
        return this
    }

    fun setMethod(method: String): MultipartUploadRequest {
        this.method = method.toUpperCase()
        return this
    }

    @JvmOverloads
    fun addFileToUpload(
        filePath: String,
        parameterName: String,
        fileName: String? = null,
        contentType: String? = null
    ): MultipartUploadRequest {
        val file = UploadFile(filePath)
        file.properties["parameterName"] = parameterName
        file.properties["fileName"] = fileName ?: File(filePath).name
        file.properties["contentType"] = contentType
            ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(File(filePath).extension.toLowerCase())
            ?: "application/octet-stream"
        files.add(file)
        return this
    }

    /** Starts the upload; the delegate is called on the main thread while lifecycleOwner is not destroyed. */
    fun subscribe(context: Context, lifecycleOwner: LifecycleOwner, delegate: RequestObserverDelegate) {
        // Nothing is returned here, whereas the library's subscribe returns a RequestObserver.
        val mainHandler = Handler(Looper.getMainLooper())
        val totalBytes = files.sumOf { File(it.path).length() }
        fun info(uploaded: Long) = UploadInfo(uploadId, uploadedBytes = uploaded, totalBytes = totalBytes, files = files.toList())
        fun observing() = lifecycleOwner.lifecycle.currentState != Lifecycle.State.DESTROYED
        fun post(action: () -> Unit) {
            mainHandler.post { if (observing()) action() }
        }

        // Progress is reported only at 0 and at totalBytes, while the library reports it as bytes
        // are sent.
        post { delegate.onProgress(context, info(0)) }
        // The upload runs on a plain pool thread, unlike the library, which runs it in its upload
        // service with a notification.
        UploadServiceConfig.threadPool.execute {
            try {
                val body = MultipartBody.Builder().setType(MultipartBody.FORM)
                parameters.forEach { (name, value) -> body.addFormDataPart(name, value) }
                files.forEach {
                    val type = it.properties["contentType"]?.toMediaTypeOrNull()
                    val part = if (it.path.startsWith("content://")) {
                        context.contentResolver.openInputStream(Uri.parse(it.path))!!.use { input -> input.readBytes() }.toRequestBody(type)
                    } else File(it.path).asRequestBody(type)
                    body.addFormDataPart(it.properties["parameterName"]!!, it.properties["fileName"], part)
                }
                val request = Request.Builder().url(serverUrl).method(method, body.build()).build()
                val response = OkHttpClient().newCall(request).execute().use { response ->
                    val headers = LinkedHashMap<String, String>()
                    response.headers.forEach { (name, value) -> headers[name] = value }
                    ServerResponse(response.code, response.body?.bytes() ?: ByteArray(0), headers)
                }
                post {
                    if (response.isSuccessful) {
                        delegate.onProgress(context, info(totalBytes))
                        delegate.onSuccess(context, info(totalBytes), response)
                    } else {
                        delegate.onError(context, info(0), UploadError(response))
                    }
                }
            } catch (exception: Exception) {
                // A failure goes straight to onError with no retry, whereas the library retries by
                // its retry policy first.
                post { delegate.onError(context, info(0), exception) }
            }
            mainHandler.post {
                if (observing()) delegate.onCompleted(context, info(totalBytes)) else delegate.onCompletedWhileNotObserving()
            }
        }
    }
}
