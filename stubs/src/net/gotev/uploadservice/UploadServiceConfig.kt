// Stand-in for android-upload-service (net.gotev:uploadservice), which no package registry serves.
package net.gotev.uploadservice

import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

object UploadServiceConfig {
    /** Seconds an idle upload thread is kept before it is stopped. */
    @JvmStatic
    var idleTimeoutSeconds = 10

    internal val threadPool: ThreadPoolExecutor by lazy {
        ThreadPoolExecutor(0, Int.MAX_VALUE, idleTimeoutSeconds.toLong(), TimeUnit.SECONDS, SynchronousQueue())
    }
}
