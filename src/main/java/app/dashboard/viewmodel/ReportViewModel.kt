/*
 * Holds the report screen's feeds as lazy properties. Each one calls a single InvoiceActions
 * method on first read and caches the result for the ViewModel's lifetime. Several repeat calls
 * made by other ViewModels, such as getSyncStatus for overdueInvoices and getTemplate for
 * categoryList.
 */
package app.dashboard.viewmodel

import app.employee.viewmodel.InvoiceActions
import androidx.lifecycle.ViewModel

class ReportViewModel(val repository: InvoiceActions) : ViewModel() {

    val invoiceSummary by lazy {
        repository.getInvoiceStatus()
    }

    val incomeSummary by lazy {
        repository.getInvoiceStatusUpdate()
    }

    val paymentList by lazy {
        repository.getStringResult()
    }

    val agingList by lazy {
        repository.getLastInvoiceId()
    }

    val productList by lazy {
        repository.getProductList()
    }

    val stockList by lazy {
        repository.getStorageLeft()
    }

    val salesList by lazy {
        repository.getClientList()
    }

    val categoryList by lazy {
        repository.getTemplate()
    }

    val taxList by lazy {
        repository.getUploadImage()
    }

    val overdueInvoices by lazy {
        repository.getSyncStatus()
    }

    val expenseList by lazy {
        repository.getGeneralResultB()
    }

    /**
     * The payment-link terms text for the invoice form, requested by fetchInvoiceData().
     */
    val invoiceData by lazy {
        // Same repository call as paymentList, evaluated separately the first time invoiceData is
        // read.
        repository.getStringResult()
    }

}

/**
 * Requests the payment-link terms text into ReportViewModel.invoiceData.
 */
fun InvoiceActions.fetchInvoiceData() = fetchFeeInfo()
