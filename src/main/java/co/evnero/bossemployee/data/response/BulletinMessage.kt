/*
 * Gson model of one bulletin post, holding its header fields, creator details and a list of
 * content blocks; flags such as IsActive, IsCompany and IsMale arrive as strings, not booleans.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

/**
 * Gson fills these properties by reflection, so non-null types such as content can still hold null
 * when the JSON omits that key.
 */
class BulletinMessage(
        @SerializedName("BulletinNo") var bulletinNo: String,
        @SerializedName("UntilDate") var untilDate: String?,
        @SerializedName("IsActive") var isActive: String,
        @SerializedName("CompanyID") var companyID: String,
        @SerializedName("CreatedBy") var createdBy: String,
        @SerializedName("CreatedOn") var createdOn: String,
        @SerializedName("IsCompany") var isCompany: String,
        @SerializedName("Name") var name: String,
        @SerializedName("IsMale") var isMale: String?,
        @SerializedName("FullMediaPath") var fullMediaPath: String?,
        @SerializedName("Content") var content: List<BulletinMessageContent>
)
