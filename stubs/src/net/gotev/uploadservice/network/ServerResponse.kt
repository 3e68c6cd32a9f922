// Stand-in for android-upload-service (net.gotev:uploadservice), which no package registry serves.
package net.gotev.uploadservice.network

class ServerResponse(val code: Int, val body: ByteArray, val headers: LinkedHashMap<String, String>) {
    val bodyString: String
        get() = String(body)

    val isSuccessful: Boolean
        get() = code in 200..399

    override fun toString() = "ServerResponse(code=$code, body=$bodyString)"
}
