/*
 * Groups a company's files by module, with each JSON key such as Clocking, Claim or Invoice
 * holding its own list of SystemFilesDetails entries.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

/**
 * Any module list may be null when its key is missing, so code that walks the categories must
 * check each one separately.
 */
class SystemFiles(

    @SerializedName("CompanyUserName") var companyUsername: String?,
    @SerializedName("Employee") var employee: List<SystemFilesDetails>?,
    @SerializedName("Clocking") var clocking: List<SystemFilesDetails>?,
    @SerializedName("Absence") var absence: List<SystemFilesDetails>?,
    @SerializedName("Claim") var claim: List<SystemFilesDetails>?,
    @SerializedName("Budget") var budget: List<SystemFilesDetails>?,
    @SerializedName("Inventory") var inventory: List<SystemFilesDetails>?,
    @SerializedName("Invoice") var invoice: List<SystemFilesDetails>?,
    @SerializedName("Bulletin") var bulletin: List<SystemFilesDetails>?,
    @SerializedName("Task") var task: List<SystemFilesDetails>?

)
