package app.filesharing.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.widget.Toast
import co.evnero.bossemployee.R

class DownloadCompleteReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // Shows success for every broadcast received; the intent is never inspected.
        Toast.makeText(context, R.string.download_success, Toast.LENGTH_SHORT).show()
    }
}
