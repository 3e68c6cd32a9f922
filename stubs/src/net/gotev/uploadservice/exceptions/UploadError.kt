// Stand-in for android-upload-service (net.gotev:uploadservice), which no package registry serves.
package net.gotev.uploadservice.exceptions

import net.gotev.uploadservice.network.ServerResponse

class UploadError(val serverResponse: ServerResponse) : Throwable("Upload error")
