/*
 * Declares a cash flow data source: getters for result and state channels, and commands that fetch
 * or change transactions, categories, wallets and reports. Most result channels are
 * SingleLiveEvents holding Resource-wrapped responses or lists. Every command returns Unit and
 * takes no callback, so a caller can see its outcome only by observing a getter; which getter each
 * command feeds is left to the implementation.
 */
package app.employee.viewmodel

import androidx.lifecycle.LiveData
import app.ext.Resource
import app.ui.widget.SingleLiveEvent
import co.evnero.bossemployee.data.response.CashFlowCategoryData
import co.evnero.bossemployee.data.response.CashFlowCategoryResponse
import co.evnero.bossemployee.data.response.CashFlowCategoryStatistic
import co.evnero.bossemployee.data.response.CashFlowDashboard
import co.evnero.bossemployee.data.response.CashFlowPeriodStatistic
import co.evnero.bossemployee.data.response.CashFlowTransactionList
import co.evnero.bossemployee.data.response.Company
import co.evnero.bossemployee.data.response.StatusResponse
import co.evnero.bossemployee.helper.enums.CashFlowTransactionType
import java.math.BigDecimal

/**
 * 财务管理数据源接口
 * 定义财务管理相关的数据获取和操作方法
 */
interface CashFlowRepository {
    // 获取状态响应数据
    fun getCreateStatus(): SingleLiveEvent<Resource<StatusResponse>>
    fun getUpdateStatus(): SingleLiveEvent<Resource<StatusResponse>>
    fun getDeleteStatusResult(): SingleLiveEvent<Resource<StatusResponse>>
    fun getLoadStatus(): SingleLiveEvent<Resource<StatusResponse>>
    fun getSaveStatus(): SingleLiveEvent<Resource<StatusResponse>>
    fun getSubmitStatus(): SingleLiveEvent<Resource<StatusResponse>>
    fun getCancelStatus(): SingleLiveEvent<Resource<StatusResponse>>
    fun getCashFlowStatus(): SingleLiveEvent<Resource<StatusResponse>>
    // 获取交易和分类响应数据
    fun getTransactions(): SingleLiveEvent<Resource<List<CashFlowTransactionList>>>
    fun getTransactionList(): SingleLiveEvent<Resource<List<CashFlowTransactionList>>>
    fun getCategoryStatistics(): SingleLiveEvent<Resource<List<CashFlowCategoryStatistic>>>
    fun getMonthlyCategoryStatistics(): SingleLiveEvent<Resource<List<CashFlowCategoryStatistic>>>
    fun getDashboardList(): SingleLiveEvent<Resource<List<CashFlowDashboard>>>
    fun getCategoryResponse(): SingleLiveEvent<Resource<CashFlowCategoryResponse>>
    fun getCategoryResponseMain(): SingleLiveEvent<Resource<CashFlowCategoryResponse>>
    fun getCategoryResponseList(): SingleLiveEvent<Resource<CashFlowCategoryResponse>>
    // 获取本地变量和 LiveData
    fun getSelectedIds(): List<String>
    /**
     * Returns a current value that may be null, while getCategoryDataLive() gives the same data
     * type as an observable Resource.
     */
    fun getCategoryData(): CashFlowCategoryData?
    fun getCategoryDataLive(): LiveData<Resource<CashFlowCategoryData>>
    fun getCompany(): Company?
    fun getUserName(): String
    fun getPermissions(): List<String>
    fun getPeriodStatistics(): SingleLiveEvent<Resource<List<CashFlowPeriodStatistic>>>
    /**
     * These two carry bare Boolean values with no Resource wrapper.
     */
    fun getRefreshing(): SingleLiveEvent<Boolean>
    fun getLoadingState(): SingleLiveEvent<Boolean>
    fun getPeriodStatisticsLive(): SingleLiveEvent<Resource<List<CashFlowPeriodStatistic>>>
    /**
     * approvalNo, specItem and itemNo may be null; format and desc are required, and desc is a
     * Boolean flag.
     */
    fun fetchCashFlowPeriodReport(fromDate: String, toDate: String, approvalNo: List<String>?, specItem: String?, itemNo: List<String>?, format: String, desc: Boolean)
    fun deleteCashFlowCategory(cashFlowTransactionNo: String)
    fun updateCashFlowWallet(cashFlowWalletNo: String, walletName: String, walletBackground: String)
    /**
     * Takes the transaction number first, then the same fields in the same order as
     * createCashFlowTransaction.
     */
    fun editCashFlowTransaction(cashFlowTransactionNo: String, cashFlowTransactionTypeNo: String, cashFlowCategoryNo: String, date: String, cashFlowWalletNo: String, amount: String, description: String, isImportant: String)
    fun transferCashFlowBalance(fromWallet: String, toWallet: String, amount: String)
    fun createCashFlowCategory(transactionTypeNo: String, categoryName: String)
    /**
     * Both dates are nullable here, unlike fetchCashFlowTransactions, which requires both.
     */
    fun fetchCashFlowDashboard(dateFrom: String?, dateTo: String?, format: String)
    fun fetchCashFlowTransactions(fromDate: String, toDate: String)
    /**
     * Takes the same filters as fetchCashFlowPeriodReport, but no format.
     */
    fun fetchCashFlowCategoryReport(fromDate: String, toDate: String, approvalNo: List<String>?, specItem: String?, itemNo: List<String>?, desc: Boolean)
    fun updateCashFlowCategory(categoryNo: String, categoryName: String)
    fun fetchCashFlowCategory()
    /**
     * Takes a transaction type and a list of strings as hiddenList; neither may be null.
     */
    fun filterTransactions(cashFlowTransactionType: CashFlowTransactionType, hiddenList: List<String>)
    /**
     * amount is a String here and in editCashFlowTransaction, while createCashFlowWallet takes a
     * nullable BigDecimal creditAmount.
     */
    fun createCashFlowTransaction(cashFlowTransactionTypeNo: String, cashFlowCategoryNo: String, date: String, cashFlowWalletNo: String, amount: String, description: String, isImportant: String)
    fun deleteCashFlowWallet(cashFlowWalletNo: String)
    fun createCashFlowWallet(walletName: String, walletBackground: String, creditAmount: BigDecimal?)
    fun fetchCashFlowImportantTransactions()
    fun deleteCashFlowTransaction(categoryNo: String)
}
