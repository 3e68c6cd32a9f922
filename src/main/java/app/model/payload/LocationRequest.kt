package app.model.payload

/**
 * Coordinates arrive as strings; lat, lng and tripID must be non-null.
 */
class LocationRequest(
    lat: String,
    lng: String,
    logDate: String?,
    deviceID: String?,
    keyID: String?,
    apikey: String?,
    tripID: String
)
