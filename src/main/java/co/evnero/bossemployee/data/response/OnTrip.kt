/*
 * One trip record as parsed by Gson. It covers where and when the trip started and finished, the
 * distance and duration with their estimates, and remarks from the start, the finish and the
 * company. It also carries status and transportation ids and a time zone.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

/**
 * Every field is a nullable String, including the coordinates, kilometre distances and second
 * counts, so callers must parse the numbers themselves and handle null or non-numeric text. The
 * start and the finish each carry a branch number and a branch name.
 */
class OnTrip(

        @SerializedName("BranchName") var branchName: String?,
        @SerializedName("FinishBranchName") var finishBranchName: String?,
        @SerializedName("TripID") var tripID: String?,
        @SerializedName("UserName") var username: String?,
        @SerializedName("StartedOn") var startedOn: String?,
        @SerializedName("StartLatitude") var startLatitude: String?,
        @SerializedName("StartLongitude") var startLongitude: String?,
        @SerializedName("StartBranchNo") var startBranchNo: String?,
        @SerializedName("FinishedOn") var finishedOn: String?,
        @SerializedName("FinishLatitude") var finishLatitude: String?,
        @SerializedName("FinishLongitude") var finishLongitude: String?,
        @SerializedName("FinishBranchNo") var finishBranchNo: String?,
        @SerializedName("DistanceKM") var distanceKM: String?,
        @SerializedName("EstimateDistanceKM") var estimateDistanceKM: String?,
        @SerializedName("DurationSecond") var durationSecond: String?,
        @SerializedName("EstimateDurationSecond") var estimateDurationSecond: String?,
        @SerializedName("StartRemarks") var startRemarks: String?,
        @SerializedName("FinishRemarks") var finishRemarks: String?,
        @SerializedName("CompanyRemarks") var companyRemarks: String?,
        @SerializedName("TripStatusID") var tripStatusID: String?,
        @SerializedName("TripTransportationID") var tripTransportationID: String?,
        @SerializedName("TimeZone") var timezone: String?

)
