// Stand-in for android-upload-service (net.gotev:uploadservice), which no package registry serves.
package net.gotev.uploadservice.exceptions

class UserCancelledUploadException : Throwable("User cancelled upload")
