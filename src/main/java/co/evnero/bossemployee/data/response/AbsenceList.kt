/*
 * Groups absences by request status under the Pending, Approved and Rejected keys; a missing group
 * stays null.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

class AbsenceList(
    @SerializedName("Pending")
    var pending: List<Absence>?,
    @SerializedName("Approved")
    var approved: List<Absence>?,
    @SerializedName("Rejected")
    var rejected: List<Absence>?,

)
