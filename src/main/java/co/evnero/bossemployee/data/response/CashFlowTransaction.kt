/*
 * Holds one cash-flow transaction as Gson reads it from JSON, with each property bound to its key
 * by @SerializedName. The type, category and wallet each arrive both as numbers and as display
 * names. Amount, date and the IsImportant flag stay strings, so any arithmetic or date handling is
 * left to callers.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

/**
 * The transaction number, company ID and the four created and updated audit fields are val, while
 * every other property is var and can be changed in place.
 */
class CashFlowTransaction (
    @SerializedName("CashFlowTransactionNo")
    val cashFlowTransactionNo: String,

    @SerializedName("CompanyID")
    val companyID: String,

    @SerializedName("CashFlowTransactionTypeNo")
    var cashFlowTransactionTypeNo: String,

    @SerializedName("CashFlowCategoryNo")
    var cashFlowCategoryNo: String,

    @SerializedName("CashFlowWalletNo")
    var cashFlowWalletNo: String,

    @SerializedName("Date")
    var date: String,

    @SerializedName("Amount")
    var amount: String,

    @SerializedName("Description")
    var description: String,

    @SerializedName("IsImportant")
    var isImportant: String,

    @SerializedName("CreatedBy")
    val createdBy: String,

    @SerializedName("CreatedOn")
    val createdOn: String,

    @SerializedName("UpdateBy")
    val updateBy: String,

    @SerializedName("UpdateOn")
    val updateOn: String,

    @SerializedName("CashFlowTransactionTypeName")
    var cashFlowTransactionTypeName: String,

    @SerializedName("CategoryName")
    var categoryName: String,

    @SerializedName("WalletName")
    var walletName: String,

    @SerializedName("CashFlowWalletBackgroundNo")
    var cashFlowWalletBackgroundNo: String,

    @SerializedName("WalletCreatedOn")
    var walletCreatedOn: String,
)
