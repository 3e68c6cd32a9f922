package app.model.payload

/**
 * Coordinates are kept as strings; besides responseCode, only status, logSource and deviceId
 * accept null.
 */
class LocationLog(
    var latitude: String,
    var longitude: String,
    var logTypeNo: String,
    var branchNo: String,
    var branchName: String,
    var status: String?,
    var logDate: String,
    var logSource: String?,
    var deviceId: String?,
    var keyID: String,
    var timezone: String,
    var timestamp: Long,

    responseCode: Long?,
    var respMessage: String
) {

    // Not taken from the constructor; always starts out as null
    var responseCode: Long? = null
}
