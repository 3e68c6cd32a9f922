/*
 * Gson envelope for the category call, with error, errors and success status strings beside the
 * payload in data.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

class CashFlowCategoryResponse(
        @SerializedName("error") val error: String?,
        @SerializedName("errors") val errors: String?,
        @SerializedName("success") val success: String?,
        @SerializedName("data") var data: CashFlowCategoryData
)
