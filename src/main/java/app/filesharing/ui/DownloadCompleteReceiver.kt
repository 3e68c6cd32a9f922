package app.filesharing.ui

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.widget.Toast
import co.evnero.bossemployee.R

class DownloadCompleteReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // Shows success unless the download named in the intent is known and did not succeed.
        if (context == null || intent == null) return
        val id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L)
        val failed = (context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager).hasFailed(id)
        if (!failed) Toast.makeText(context, R.string.download_success, Toast.LENGTH_SHORT).show()
    }
}

/** True when the download (-1 names none) is known to the manager and did not succeed. */
fun DownloadManager.hasFailed(id: Long): Boolean =
    id != -1L && query(DownloadManager.Query().setFilterById(id))?.use { cursor ->
        cursor.moveToFirst() &&
            cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS)) != DownloadManager.STATUS_SUCCESSFUL
    } == true
