/*
 * Wraps a KPI evaluation reply from JSON: the text fields "error", "errors" and "success" sit
 * beside one KpiListItem under "data".
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

class EvaluateKpiResponse(error: String?, errors: String?, success: String?, data: KpiListItem?) {

    @SerializedName("error")
    var error: String? = error

    @SerializedName("errors")
    var errors: String? = errors

    @SerializedName("success")
    var success: String? = success

    @SerializedName("data")
    var data: KpiListItem? = data
}
