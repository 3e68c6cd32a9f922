/*
 * Starts one async job on the IO dispatcher for each file to enqueue it for download, then
 * suspends until all finish. awaitAll fails if any job fails, and the result holds one Unit per
 * file.
 */
package app.filesharing.ui

import co.evnero.bossemployee.data.response.FileDetails
import co.evnero.bossemployee.module.filesharing.MultiSelectFileActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal suspend fun doDownloadCoroutine(
    coroutineScope: CoroutineScope,
    activity: MultiSelectFileActivity,
    files: List<FileDetails>): List<Unit> {
    return files.indices
        .map {
        coroutineScope.async(Dispatchers.IO){
            enqueueDownload(activity,files[it])
        }
    }.awaitAll()
}
