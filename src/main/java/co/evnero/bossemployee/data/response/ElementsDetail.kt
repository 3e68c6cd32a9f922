/*
 * Holds one element of a distance reply: its DistanceDetail, its DurationDetail and a status
 * string.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

class ElementsDetail(
    @SerializedName("distance")
    var distance:DistanceDetail?,

    @SerializedName("duration")
    var duration:DurationDetail?,

    @SerializedName("status")
    var status:String?,

)
