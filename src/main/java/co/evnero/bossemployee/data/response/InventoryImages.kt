/*
 * Gson model for one entry of the Inventory Images array, with each key mapped to a nullable
 * String.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

class InventoryImages(
    @field:SerializedName("IconID")
    var iconID: String?,

    @field:SerializedName("IconImage")
    var iconImage: String?,

    @field:SerializedName("FullMediaPath")
    var fullMediaPath: String?,
)
