/*
 * Holds a distance matrix reply: origin and destination address lists, RowsDetail rows, a status
 * and an error string.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

class DistanceMatrix(
    @SerializedName("destination_addresses")
    var destinationAddress: List<String>?,

    @SerializedName("origin_addresses")
    var originAddress: List<String>?,

    @SerializedName("rows")
    var rows: List<RowsDetail>?,

    @SerializedName("status")
    var status: String?,

    @SerializedName("error")
    var error: String?,

)
