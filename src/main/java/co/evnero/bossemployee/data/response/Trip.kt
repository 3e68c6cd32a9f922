/*
 * Describes one trip as Gson parses it: start and finish branches and coordinates, timestamps,
 * actual and estimated distance and duration, remarks, time zone and a list of TripDetail points.
 * Every scalar is a nullable string, and only details is declared non-null.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

/**
 * As a data class it gets equals, hashCode, toString and copy over all twenty-two properties.
 * Coordinates, kilometres and seconds stay strings, so a DurationSecond of "90" must be converted
 * to a number before it can be shown as one minute thirty.
 */
data class Trip(
        @SerializedName("TripStatusName")
        var tripStatusName: String?,

        @SerializedName("StartBranchName")
        var startBranchName: String?,

        @SerializedName("FinishBranchName")
        var finishBranchName: String?,

        @SerializedName("FinishLongitude")
        var finishLongitude: String?,

        @SerializedName("FinishLatitude")
        var finishLatitude: String?,

        @SerializedName("StartLongitude")
        var startLongitude: String?,

        @SerializedName("StartLatitude")
        var startLatitude: String?,

        @SerializedName("TripID")
        var tripID: String?,

        @SerializedName("EmployeeID")
        var employeeID: String?,

        @SerializedName("EmployeeName")
        var employeeName: String?,

        @SerializedName("StartedOn")
        var startedOn: String?,

        @SerializedName("FinishedOn")
        var finishedOn: String?,

        @SerializedName("DistanceKM")
        var distanceKM: String?,

        @SerializedName("DurationSecond")
        var durationSecond: String?,

        @SerializedName("StartRemarks")
        var startRemarks: String?,

        @SerializedName("FinishRemarks")
        var finishRemarks: String?,

        @SerializedName("EstimateDistanceKM")
        var estimateDistanceKM: String?,

        @SerializedName("EstimateDurationSecond")
        var estimateDurationSecond: String?,

        @SerializedName("TransportationType")
        var transportationType: String?,

        @SerializedName("TimeZone")
        var timeZone: String?,

        @SerializedName("CompanyRemarks")
        var companyRemarks: String?,

        @SerializedName("Details")
        val details: List<TripDetail>,
)
