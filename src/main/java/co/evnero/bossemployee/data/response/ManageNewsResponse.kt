/*
 * Envelope for a news list reply. Gson maps its "data" array into latestNews, beside the error,
 * success, status and message fields.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

class ManageNewsResponse(
    @SerializedName("error") var error: String?,
    @SerializedName("success") var success: String?,
    @SerializedName("status") var status: Int?,
    @SerializedName("message") var message: String?,
    @SerializedName("data") var latestNews: List<NewsResponse>?
)
