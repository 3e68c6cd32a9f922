/*
 * Gson maps the dashboard JSON onto lists of the other invoice response types.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

/**
 * Each list is nullable. TotalSaleAmount is a list of InvoiceTotalSale, not a single number.
 */
data class InvoiceDashboardResponse (
    @SerializedName("ClientInvoiceList")
    var clientInvoiceList: List<InvoiceClientResponse>?,

    @SerializedName("DueDateInvoiceList")
    var dueDateInvoiceList: List<InvoiceResponse>?,

    @SerializedName("OverdueInvoiceList")
    var overdueInvoiceList: List<InvoiceResponse>?,

    @SerializedName("ProductInvoiceList")
    var productInvoiceList: List<InvoiceProductResponse>?,

    @SerializedName("RecentInvoiceList")
    var recentInvoiceList: List<InvoiceResponse>?,

    @SerializedName("TotalSaleAmount")
    var totalSaleAmount: List<InvoiceTotalSale>?,
)
