/*
 * Contract for exposing a background geolocation tracker and configuring it for a trip.
 */
package co.evnero.bossemployee.helper.geolocation

import com.dorbefen.locationmanager.adapter.BackgroundGeolocation

interface BgGeolocation {
    val bgGeo : BackgroundGeolocation
    fun buildBgGeo(tripID : String)
}
