/*
 * Carries one work history row as eight non-null strings; without SerializedName tags, a Gson
 * mapping would match these field names exactly as written.
 */
package co.evnero.bossemployee.data.response

class WorkingHistoryDetails(
        val logtype: String,
        val branchName: String,
        val startDate: String,
        val endDate: String,
        val timezone: String,
        val duration: String,
        val isOfflineIn: String,
        val isOfflineOut: String
)
