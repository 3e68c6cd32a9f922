/*
 * Holds one inventory record mapped by Gson from JSON, combining item details with log fields such
 * as status, employee and remarks. Every value, including dates, IDs and the IsVoid flag, is a
 * nullable String as sent, so callers must parse and null-check. The Images array becomes a list
 * of InventoryImages.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

class Inventory(
    @field:SerializedName("InventoryLogNo")
    var inventoryLogNo: String?,

    @field:SerializedName("InventoryNo")
    var inventoryNo: String?,

    @field:SerializedName("InventoryStatusNo")
    var inventoryStatusNo: String?,

    @field:SerializedName("EmployeeNo")
    var employeeNo: String?,

    @field:SerializedName("LogDate")
    var logDate: String?,

    @field:SerializedName("Remarks")
    var remarks: String?,

    @field:SerializedName("LogCreatedBy")
    var logCreatedBy: String?,

    @field:SerializedName("LogCreatedOn")
    var logCreatedOn: String?,

    @field:SerializedName("InventoryID")
    var inventoryID: String?,

    @field:SerializedName("InventoryName")
    var inventoryName: String?,

    @field:SerializedName("CompanyID")
    var companyID: String?,

    @field:SerializedName("DateOfAcquisition")
    var dateOfAcquisition: String?,

    @field:SerializedName("IsVoid")
    var isVoid: String?,

    @field:SerializedName("Description")
    var description: String?,

    @field:SerializedName("CreatedBy")
    var createdBy: String?,

    @field:SerializedName("CreatedOn")
    var createdOn: String?,

    @field:SerializedName("UpdateBy")
    var updateBy: String?,

    @field:SerializedName("UpdateOn")
    var updateOn: String?,

    @field:SerializedName("Images")
    var inventoryImages: List<InventoryImages>?,

)
