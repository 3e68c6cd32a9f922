/*
 * Gson model of one cash flow category, naming it and linking it to a company and a transaction
 * type.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

/**
 * The null defaults apply only to objects built in Kotlin code; with no no-argument constructor,
 * Gson skips the constructor and leaves missing fields null.
 */
class CashFlowCategory(
        @SerializedName("CashFlowCategoryNo") val cashFlowCategoryNo: String,
        @SerializedName("CompanyID") val companyID: String,
        @SerializedName("CashFlowTransactionTypeNo") val cashFlowTransactionTypeNo: String,
        @SerializedName("CategoryName") val categoryName: String,
        @SerializedName("CreatedBy") val createdBy: String? = null,
        @SerializedName("CreatedOn") val createdOn: String? = null,
        @SerializedName("UpdateBy") val updateBy: String? = null,
        @SerializedName("UpdateOn") val updateOn: String? = null
)
