// Stand-in for android-upload-service (net.gotev:uploadservice), which no package registry serves.
package net.gotev.uploadservice.data

/** taskClass names the class that runs the upload task. */
data class UploadTaskParameters(val taskClass: String)
