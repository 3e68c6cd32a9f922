/*
 * Checks and requests the camera and external-storage write runtime permissions for an activity.
 * Each check compares ContextCompat.checkSelfPermission with PERMISSION_GRANTED. The combined
 * check needs both permissions and skips the storage check once the camera is denied.
 */
package app.feature.config

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

fun isCameraGranted(act: Activity): Boolean {
    return ContextCompat.checkSelfPermission(
        act, android.Manifest.permission.CAMERA
    ) == PackageManager.PERMISSION_GRANTED
}

fun isCameraAndStorageGranted(act: Activity): Boolean {
    return isCameraGranted(act) && isStorageGranted(act)
}

fun isStorageGranted(act: Activity): Boolean {
    return ContextCompat.checkSelfPermission(
        act, Manifest.permission.WRITE_EXTERNAL_STORAGE
    ) == PackageManager.PERMISSION_GRANTED
}

/**
 * Requests both permissions in one prompt; the answer arrives in the activity's
 * onRequestPermissionsResult, tagged with request code 123.
 */
fun requestCameraAndStorage(act: Activity) {
    ActivityCompat.requestPermissions(
        act,
        arrayOf(
            android.Manifest.permission.CAMERA,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
        ),
        123
    )
}
