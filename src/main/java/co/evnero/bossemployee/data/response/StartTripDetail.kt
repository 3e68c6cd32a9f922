/*
 * Holds the details of a started trip as Gson reads them from JSON, mapping each capitalised key
 * such as BranchName or TripID onto a Kotlin property.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

/**
 * Every field is a nullable String, even the coordinates and the start time, so callers must check
 * for null and parse the values themselves.
 */
class StartTripDetail(

    @SerializedName("BranchName")
    var branchName: String?,

    @SerializedName("UserName")
    var username: String?,

    @SerializedName("StartedOn")
    var startedOn: String?,

    @SerializedName("StartLatitude")
    var startLatitude: String?,

    @SerializedName("StartLongitude")
    var startLongitude: String?,

    @SerializedName("StartBranchNo")
    var startBranchNo: String?,

    @SerializedName("StartRemarks")
    var startRemarks: String?,

    @SerializedName("TripTransportationID")
    var tripTransportationID: String?,

    @SerializedName("TimeZone")
    var timezone: String?,

    @SerializedName("TripID")
    var tripID: String?

)
