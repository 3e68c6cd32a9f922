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

/**
 * Request functions return nothing; each result is delivered through one of the event fields
 * below, which callers observe.
 */
interface CashFlowRepository {
    fun requestDashboard(apiKey: String)

    fun requestCategories(apiKey: String)

    fun requestCategoryDetail(apiKey: String, category_id: String)

    /**
     * page is passed as text, not as a number.
     */
    fun requestTransactions(apiKey: String, category_id: String, page: String)

    fun deleteTransaction(apiKey: String, group_id: String)

    /**
     * amount, date and time are all passed as text; only addTransaction takes amount as
     * BigDecimal.
     */
    fun addCashFlow(apiKey: String, cash_flow_category_group_id: String,
                    category_id: String, amount: String, remarks: String,
                    date: String, time: String, status: String)

    fun saveTransaction(apiKey: String, cash_flow_category_group_id: String,
                        category_id: String, amount: String, remarks: String,
                        date: String, time: String, type: String, status: String)


    fun addTransaction(apiKey: String, cash_flow_category_group_id: String,
                       category_id: String, amount: BigDecimal)

    /**
     * temp_images and transactions_is_use_tag are lists here but single Strings in
     * ClaimRepository.saveClaim, so the two cannot share a caller's data unchanged.
     */
    fun updateTransaction(apiKey: String, group_id: String, category_id: String,
                          temp_images: List<String>, remarks: String,
                          transactions_is_use_tag: List<String>, draft: Boolean)

    fun submitTransaction(apiKey: String, cash_flow_category_group_id: String,
                          category_id: String, temp_images: List<String>,
                          remarks: String, transactions_is_use_tag: List<String>, date: String,
                          draft: Boolean)

    /**
     * Backticks are needed because val is a Kotlin keyword.
     */
    fun deleteCashFlow(apiKey: String, cash_flow_category_group_id: String, `val`: String)

    fun updateCashFlow(apiKey: String, cash_flow_category_group_id: String, name: String,
                       remarks: String)

    fun deleteCategory(apiKey: String, category_id: String)

    fun addCategoryEntry(apiKey: String, category_type: String, name: String,
                         description: String)

    fun updateCategoryEntry(apiKey: String, category_id: String, name: String,
                            description: String)

    fun updateCategory(apiKey: String, category_id: String, name: String)

    /**
     * These are declared with the concrete event type rather than as LiveData, unlike the other
     * repositories.
     */
    val periodStatistics: SingleLiveEvent<Resource<List<CashFlowPeriodStatistic>>>
    val dashboard: SingleLiveEvent<Resource<List<CashFlowDashboard>>>

    val statistics: SingleLiveEvent<Resource<List<CashFlowCategoryStatistic>>>
    val categoryStatistics: SingleLiveEvent<Resource<List<CashFlowCategoryStatistic>>>
    val periodList: SingleLiveEvent<Resource<List<CashFlowPeriodStatistic>>>
    val transactionList: SingleLiveEvent<Resource<List<CashFlowTransactionList>>>
    val transactions: SingleLiveEvent<Resource<List<CashFlowTransactionList>>>

    val categories: SingleLiveEvent<Resource<CashFlowCategoryResponse>>
    val expenseCategories: SingleLiveEvent<Resource<CashFlowCategoryResponse>>
    val incomeCategories: SingleLiveEvent<Resource<CashFlowCategoryResponse>>

    val categoryData: SingleLiveEvent<Resource<CashFlowCategoryData>>

    val createStatus: SingleLiveEvent<Resource<StatusResponse>>

    val saveStatus: SingleLiveEvent<Resource<StatusResponse>>

    val editStatus: SingleLiveEvent<Resource<StatusResponse>>
    val updateStatus: SingleLiveEvent<Resource<StatusResponse>>

    val deleteStatus: SingleLiveEvent<Resource<StatusResponse>>

    val deleteCategoryStatus: SingleLiveEvent<Resource<StatusResponse>>

    val statusResult: SingleLiveEvent<Resource<StatusResponse>>
}
