/*
 * Wraps the JSON elements array as a nullable ElementsDetail list.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

class RowsDetail(
    @SerializedName("elements")
    var elements: List<ElementsDetail>?
)
