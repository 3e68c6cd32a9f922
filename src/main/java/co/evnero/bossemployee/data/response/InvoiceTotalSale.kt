/*
 * Holds one month's total sales as nullable strings; month is filled from the JSON key spelled
 * "Mounth".
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

data class InvoiceTotalSale(
    @field:SerializedName("Mounth")
    var month: String?,
    @field:SerializedName("TotalSales")
    var totalSales: String?,
    @field:SerializedName("Year")
    var year: String?
)
