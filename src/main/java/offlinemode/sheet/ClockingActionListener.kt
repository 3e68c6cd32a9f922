/*
 * Declares the three actions the offline log sheet forwards for a picked log.
 */
package offlinemode.sheet

import app.model.payload.LocationLog

interface ClockingActionListener {
    fun onView(savedClocking: LocationLog)
    fun onResend(savedClocking: LocationLog)
    fun onDelete(savedClocking: LocationLog)
}
