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
    /**
     * These getters return the mutable SingleLiveEvent, so callers can also set values on them.
     */
    fun getUpdateStatus(): SingleLiveEvent<Resource<StatusResponse>>
    fun getDeleteStatusResult(): SingleLiveEvent<Resource<StatusResponse>>
    fun getLoadStatus(): SingleLiveEvent<Resource<StatusResponse>>
    fun getSaveStatus(): SingleLiveEvent<Resource<StatusResponse>>
    fun getSubmitStatus(): SingleLiveEvent<Resource<StatusResponse>>
    fun getCancelStatus(): SingleLiveEvent<Resource<StatusResponse>>
    fun getCashFlowStatus(): SingleLiveEvent<Resource<StatusResponse>>
    // 获取交易和分类响应数据
    fun getTransactions(): SingleLiveEvent<Resource<List<CashFlowTransactionList>>>
    fun getFilteredTransactions(): SingleLiveEvent<Resource<List<CashFlowTransactionList>>>
    fun getCategoryStatistics(): SingleLiveEvent<Resource<List<CashFlowCategoryStatistic>>>
    fun getMonthlyCategoryStatistics(): SingleLiveEvent<Resource<List<CashFlowCategoryStatistic>>>
    fun getDashboardList(): SingleLiveEvent<Resource<List<CashFlowDashboard>>>
    fun getCategoryResponse(): SingleLiveEvent<Resource<CashFlowCategoryResponse>>
    fun getCategoryResponseMain(): SingleLiveEvent<Resource<CashFlowCategoryResponse>>
    fun getCategoryResponseList(): SingleLiveEvent<Resource<CashFlowCategoryResponse>>
    // 获取本地变量和 LiveData
    val selectedIds: List<String>
    val categoryData: CashFlowCategoryData
    fun getCategoryDataLive(): LiveData<Resource<CashFlowCategoryData>>
    val company: Company
    val userName: String?
    val permissions: List<String>?
    fun getPeriodStatistics(): SingleLiveEvent<Resource<List<CashFlowPeriodStatistic>>>
    fun filterTransactions(selectedTransactionType: CashFlowTransactionType?, selectedIds: List<String?>?)
    fun selectCategory(categoryNo: String?)
    val refreshing: SingleLiveEvent<Boolean>
    val loadingState: SingleLiveEvent<Boolean>
    /**
     * This has the same type as getPeriodStatistics(), and the interface does not say whether both
     * return the same instance.
     */
    val periodStatisticsLive: SingleLiveEvent<Resource<List<CashFlowPeriodStatistic>>>
    fun refresh()
    fun reset()
    fun createCategory(
        categoryNo: String?,
        categoryName: String?,
        categoryType: String?,
        categoryIcon: String?,
        categoryUrl: String?,
        parentNo: String?,
        level: String?
    )
    /**
     * The argument order differs from createTransaction: amount comes after categoryIds, and
     * mediaIds come before description. Use named arguments when calling either.
     */
    fun updateTransaction(
        transactionNo: String?,
        categoryNo: String?,
        categoryIds: List<String?>?,
        amount: String?,
        mediaIds: List<String?>?,
        description: String?,
        flag: Boolean
    )
    fun deleteTransaction(transactionNo: String?, detailNo: String?)
    /**
     * deleteTransaction and approveTransaction take a detail number second, while this takes a
     * category number.
     */
    fun cancelTransaction(transactionNo: String?, categoryNo: String?)
    /**
     * This has the same parameters as createCategory, with parentName added as the last argument.
     */
    fun addCategory(
        categoryNo: String?,
        categoryName: String?,
        categoryType: String?,
        categoryIcon: String?,
        categoryUrl: String?,
        parentNo: String?,
        level: String?,
        parentName: String?
    )
    fun createTransaction(
        categoryNo: String?,
        amount: String?,
        categoryIds: List<String?>?,
        description: String?,
        mediaIds: List<String?>?,
        flag: Boolean
    )
    fun approveTransaction(transactionNo: String?, detailNo: String?)
    fun loadTransactions(categoryNo: String?, startDate: String?, endDate: String?)
    fun loadCategoryStatistics(categoryNo: String?, startDate: String?, endDate: String?)
    fun loadPeriodStatistics(categoryNo: String?, startDate: String?, endDate: String?)
    fun removeCategory(categoryNo: String?)
    fun loadDashboard(categoryNo: String?)
    /**
     * amount is a BigDecimal here, while the transaction calls take it as a String.
     */
    fun transferAmount(categoryNo: String?, targetNo: String?, amount: BigDecimal?)
}
