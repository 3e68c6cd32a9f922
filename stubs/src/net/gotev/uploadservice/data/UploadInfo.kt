// Stand-in for android-upload-service (net.gotev:uploadservice), which no package registry serves.
package net.gotev.uploadservice.data

data class UploadInfo(
    val uploadId: String,
    val startTime: Long = System.currentTimeMillis(),
    val uploadedBytes: Long = 0,
    val totalBytes: Long = 0,
    val files: List<UploadFile> = emptyList()
)
