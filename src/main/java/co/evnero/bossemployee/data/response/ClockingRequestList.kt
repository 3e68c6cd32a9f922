/*
 * Groups clocking requests by status into approved, rejected and pending lists, each read from its
 * own nullable JSON key.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

class ClockingRequestList(
    @SerializedName("Approved") val approved: List<ClockingRequest>?,
    @SerializedName("Rejected") val rejected: List<ClockingRequest>?,
    @SerializedName("Pending") val pending: List<ClockingRequest>?
)
