/*
 * Builds a DownloadManager request for one file's fullPath and saves it under its fileName in the
 * public Downloads directory, over Wi-Fi or mobile data but not while roaming, with a notification
 * that stays after completion.
 */
package app.filesharing.ui

import android.app.DownloadManager
import android.net.Uri
import android.os.Environment
import android.util.Log
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.FileDetails
import co.evnero.bossemployee.module.filesharing.MultiSelectFileActivity

internal fun enqueueDownload(
    activity: MultiSelectFileActivity,
    url: FileDetails
) {
    val uri = Uri.parse(url.fullPath)
    val request = DownloadManager.Request(uri)
        .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE)
        .setAllowedOverRoaming(false)
        .setTitle(url.fileName)
        .setDescription(activity.getString(R.string.downloading))
        .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, url.fileName)
        .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)

    // downloadManager must be set before this runs. Each call overwrites downloadId, while
    // pendingDownloadIds collects every id, which is why it is locked against the parallel IO
    // jobs.
    val id = activity.downloadManager!!.enqueue(request)
    activity.downloadId = id
    Log.e("OUT", "" + id)
    synchronized(activity.pendingDownloadIds) { activity.pendingDownloadIds.add(id) }
}
