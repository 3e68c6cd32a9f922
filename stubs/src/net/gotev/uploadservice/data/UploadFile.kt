// Stand-in for android-upload-service (net.gotev:uploadservice), which no package registry serves.
package net.gotev.uploadservice.data

data class UploadFile(val path: String, val properties: LinkedHashMap<String, String> = LinkedHashMap())
