/*
 * Holds two nullable lists of Clocking entries, one for the clocking history and one for the
 * widget clocking log.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

class ClockResponseData (
        @SerializedName("ClockingHistory")
        var clockingHistory: List<Clocking>?,

        @SerializedName("WidgetClockingLog")
        var widgetClockingLog: List<Clocking>?
)
