/*
 * Turns one location fix into a branch check for the widget. A missing fix, a location error or a
 * mock-provider fix ends with a message. Otherwise the coordinates and the device's UTC offset in
 * hours go to checkBranch, and CheckBranchCallback carries the same values forward.
 */
package app.clocking.callback2

import app.feature.config.FeatureConfig
import co.evnero.bossemployee.module.widget.WidgetJobIntentService
import com.dorbefen.locationmanager.adapter.callback.TSLocationCallback
import com.dorbefen.locationmanager.location.TSLocation
import java.util.Calendar
import java.util.TimeZone

class LocationCallback(
    val service: WidgetJobIntentService
) : TSLocationCallback {

     override fun onLocation(location: TSLocation?) {
        if (location == null) {
            service.sendMessage("Failed to retrieve location. Make sure to enable location services and allow location permission in Settings.")
            return
        }

        // Fixes from a mock provider are refused before any network call is made.
        if (location.location.isFromMockProvider) {
            service.sendMessage("Fake location detected. You are not allowed to do clocking.")
            return
        }

        val lat = location.location.latitude
        val lng = location.location.longitude
        // Offset of the default time zone from UTC, in hours
        val timezoneOffset = TimeZone.getDefault().getOffset(Calendar.getInstance().timeInMillis).toDouble() / (60 * 60 * 1000)

        // For example, a zone 5.5 hours ahead of UTC gives 19,800,000 ms, and 19,800,000 /
        // 3,600,000 = 5.5, which is sent as "5.5". The !! on the log type code throws here,
        // outside any catch, if WidgetJobIntentService.logType has no entry.
        service.apiService.checkBranch(
            service.repository.token!!,
            lat.toString(),
            lng.toString(),
            FeatureConfig.logTypeCodes[WidgetJobIntentService.logType]!!,
            timezoneOffset.toString()
        ).enqueue(CheckBranchCallback(service, lat, lng, timezoneOffset))
    }

    /**
     * Uses the same text as a null fix, so the user sees no difference between the two failures.
     */
    override fun onError(integer: Int?) {
        service.sendMessage("Failed to retrieve location. Make sure to enable location services and allow location permission in Settings.")
    }
}
