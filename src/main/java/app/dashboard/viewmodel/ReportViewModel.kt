package app.dashboard.viewmodel

import app.employee.viewmodel.InvoiceActions
import androidx.lifecycle.ViewModel

/**
 * Every list below is fetched only when first read, so lists this screen never reads are never
 * requested.
 */
class ReportViewModel(val repository: InvoiceActions) : ViewModel() {

    /**
     * Later reads return the cached first result; getting fresh data takes a new instance.
     */
    val invoiceSummary by lazy {
        repository.getInvoiceSummary()
    }

    val incomeSummary by lazy {
        repository.getIncomeSummary()
    }

    val paymentList by lazy {
        repository.getPaymentList()
    }

    val agingList by lazy {
        repository.getAgingList()
    }

    val productList by lazy {
        repository.getProductList()
    }

    val stockList by lazy {
        repository.getStockList()
    }

    val salesList by lazy {
        repository.getSalesList()
    }

    val categoryList by lazy {
        repository.getCategoryList()
    }

    val taxList by lazy {
        repository.getTaxList()
    }

    val overdueInvoices by lazy {
        repository.getOverdueInvoices()
    }

    val expenseList by lazy {
        repository.getExpenseList()
    }

}
