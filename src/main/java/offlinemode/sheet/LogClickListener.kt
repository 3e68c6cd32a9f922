/*
 * Forwards a tap on a log row to the adapter's listener with that row's log.
 */
package offlinemode.sheet

import android.view.View

import app.model.payload.LocationLog

class LogClickListener(private val adapter: OfflineLogAdapter, private val log: LocationLog):
        View.OnClickListener{

    override fun onClick(v: View?) = adapter.listener.onLogClicked(log)
}
