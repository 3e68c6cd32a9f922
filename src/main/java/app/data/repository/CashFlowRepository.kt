/*
 * Declares the cash-flow operations on categories, wallets, transactions, transfers and reports.
 * Each takes an API key and returns nothing. Results arrive later on the SingleLiveEvent
 * properties at the bottom, each wrapping its payload in a Resource. A caller therefore observes a
 * property and triggers the matching request; this interface does not say which method feeds which
 * property.
 */
package app.data.repository

import co.evnero.bossemployee.data.response.CashFlowCategoryData
import co.evnero.bossemployee.data.response.CashFlowCategoryResponse
import co.evnero.bossemployee.data.response.CashFlowCategoryStatistic
import co.evnero.bossemployee.data.response.CashFlowDashboard
import co.evnero.bossemployee.data.response.CashFlowPeriodStatistic
import co.evnero.bossemployee.data.response.CashFlowTransactionList
import co.evnero.bossemployee.data.response.StatusResponse

import app.ext.Resource
import app.ui.widget.SingleLiveEvent
import java.math.BigDecimal

interface CashFlowRepository {
    fun fetchCashFlowCategory(apiKey: String)

    fun createCashFlowCategory(apiKey: String, transactionTypeNo: String, categoryName: String)

    fun updateCashFlowCategory(apiKey: String, categoryNo: String, categoryName: String)

    fun deleteCashFlowCategory(apiKey: String, categoryNo: String)

    /**
     * fromDate and toDate are nullable only here; every other date-ranged fetch requires both.
     */
    fun fetchCashFlowDashboard(apiKey: String, fromDate: String?, toDate: String?, format: String)

    /**
     * amount, date and time are passed as text everywhere else; only createCashFlowWallet takes amount
     * as BigDecimal.
     */
    fun createCashFlowWallet(apiKey: String, walletName: String, walletBackground: String, amount: BigDecimal?)

    fun updateCashFlowWallet(apiKey: String, cashFlowWalletNo: String, walletName: String, walletBackground: String)

    fun deleteCashFlowWallet(apiKey: String, cashFlowWalletNo: String)

    /**
     * isImportant is text like amount and date, so the interface puts no limit on the values it
     * accepts.
     */
    fun createCashFlowTransaction(apiKey: String, cashFlowTransactionTypeNo: String, cashFlowCategoryNo: String,
                                date: String, cashFlowWalletNo: String, amount: String, description: String,
                                isImportant: String)

    fun editCashFlowTransaction(apiKey: String, cashFlowTransactionNo: String, cashFlowTransactionTypeNo: String,
                        cashFlowCategoryNo: String, date: String, cashFlowWalletNo: String, amount: String,
                        description: String, isImportant: String)

    fun deleteCashFlowTransaction(apiKey: String, cashFlowTransactionNo: String)

    /**
     * fromWallet and toWallet are plain wallet strings, named differently from the
     * cashFlowWalletNo used by the other wallet methods.
     */
    fun transferCashFlowBalance(apiKey: String, fromWallet: String, toWallet: String, amount: String)

    fun fetchCashFlowImportantTransactions(apiKey: String)

    fun fetchCashFlowTransactions(apiKey: String, fromDate: String, toDate: String)

    /**
     * Both list parameters accept null for the whole list and for single entries, and type is
     * nullable too. Unlike fetchCashFlowCategoryReport, this one also takes a format string.
     */
    fun fetchCashFlowPeriodReport(apiKey: String, fromDate: String, toDate: String, categoryNos: List<String?>?,
                          type: String?, walletNos: List<String?>?, format: String, secondary: Boolean)

    fun fetchCashFlowCategoryReport(apiKey: String, fromDate: String, toDate: String, categoryNos: List<String?>?,
                          type: String?, walletNos: List<String?>?, secondary: Boolean)

    /**
     * Three pairs share element types: periodStatistics with periodList, statistics with
     * categoryStatistics, and transactionList with transactions. Nothing here ties either member
     * of a pair to a particular fetch.
     */
    val periodStatistics: SingleLiveEvent<Resource<List<CashFlowPeriodStatistic>>>
    val dashboard: SingleLiveEvent<Resource<List<CashFlowDashboard>>>

    val statistics: SingleLiveEvent<Resource<List<CashFlowCategoryStatistic>>>
    val categoryStatistics: SingleLiveEvent<Resource<List<CashFlowCategoryStatistic>>>
    val periodList: SingleLiveEvent<Resource<List<CashFlowPeriodStatistic>>>
    val transactionList: SingleLiveEvent<Resource<List<CashFlowTransactionList>>>
    val transactions: SingleLiveEvent<Resource<List<CashFlowTransactionList>>>

    /**
     * All three category streams carry a whole CashFlowCategoryResponse rather than a list.
     */
    val categories: SingleLiveEvent<Resource<CashFlowCategoryResponse>>
    val expenseCategories: SingleLiveEvent<Resource<CashFlowCategoryResponse>>
    val incomeCategories: SingleLiveEvent<Resource<CashFlowCategoryResponse>>

    val categoryData: SingleLiveEvent<Resource<CashFlowCategoryData>>

    /**
     * Seven streams, from createStatus through statusResult, share StatusResponse. A caller must
     * watch the one the implementation posts to, since a result on another stream never reaches
     * that observer.
     */
    val createStatus: SingleLiveEvent<Resource<StatusResponse>>

    val saveStatus: SingleLiveEvent<Resource<StatusResponse>>

    val editStatus: SingleLiveEvent<Resource<StatusResponse>>
    val updateStatus: SingleLiveEvent<Resource<StatusResponse>>

    val deleteStatus: SingleLiveEvent<Resource<StatusResponse>>

    val deleteCategoryStatus: SingleLiveEvent<Resource<StatusResponse>>

    val statusResult: SingleLiveEvent<Resource<StatusResponse>>
}
