/*
 * Read-only location fields as strings; only lat, lng and tripID are non-null.
 */
package app.model.payload

class LocationRequest(
    val lat: String,
    val lng: String,
    val logDate: String?,
    val deviceID: String?,
    val keyID: String?,
    val apikey: String?,
    val tripID: String
)
