/*
 * Connects a cash flow data source to the screens. The constructor subscribes to each live result
 * of the source and republishes it through this class's own event holders. Every command method
 * reads the stored access token and forwards the call with it, so results come back only through
 * those subscriptions. A screen calls a fetch or change method and then observes the matching
 * getter. Category data is kept unfiltered in categoryData, while categoryDataMutable carries a
 * copy with hidden categories removed. Hidden income and expense ids are stored per user name in
 * the persistent preferences and rewritten on each filtering.
 */
package app.employee.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.data.repository.CashFlowRepository as CashFlowDataSource
import app.ext.Resource
import app.prefs.AppPreferences
import app.prefs.PrefStore
import app.ui.widget.SingleLiveEvent
import co.evnero.bossemployee.data.response.CashFlowCategory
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
 * Implements CashFlowRepository itself while delegating to the imported repository under the
 * CashFlowDataSource alias. localStorage supplies the token, company and employee, and
 * persistLocalStorage holds the per-user hidden category maps.
 */
class CashFlowViewModel(
        private val cashFlowDataSource: CashFlowDataSource,
        private val localStorage: PrefStore,
        private val persistLocalStorage: AppPreferences


) : CashFlowRepository {
    /**
     * Last unfiltered category data received from the source. filterTransactions refilters it and
     * needs it non-null, so that method must run only after a category result carrying data has
     * arrived.
     */
    internal var categoryData: CashFlowCategoryData? = null

    /**
     * Filtered category data, set both by the categoryData subscription and by filterTransactions,
     * each time from a fresh filterHiddenCategories result wrapped in Resource.
     */
    internal val categoryDataMutable = MutableLiveData<Resource<CashFlowCategoryData>>()
    private val categoryResponse = SingleLiveEvent<Resource<CashFlowCategoryResponse>>()
    private val categoryResponseMain = SingleLiveEvent<Resource<CashFlowCategoryResponse>>()
    private val categoryResponseList = SingleLiveEvent<Resource<CashFlowCategoryResponse>>()
    private val dashBoardList = SingleLiveEvent<Resource<List<CashFlowDashboard>>>()
    private val deleteStatusResult = SingleLiveEvent<Resource<StatusResponse>>()
    private val saveStatus = SingleLiveEvent<Resource<StatusResponse>>()
    private val createStatus = SingleLiveEvent<Resource<StatusResponse>>()
    private val submitStatus = SingleLiveEvent<Resource<StatusResponse>>()
    private val loadStatus = SingleLiveEvent<Resource<StatusResponse>>()
    private val updateStatus = SingleLiveEvent<Resource<StatusResponse>>()
    private val cashFlowStatus = SingleLiveEvent<Resource<StatusResponse>>()
    private val cancelStatus = SingleLiveEvent<Resource<StatusResponse>>()
    private val transactionList = SingleLiveEvent<Resource<List<CashFlowTransactionList>>>()
    private val transactionListRecent = SingleLiveEvent<Resource<List<CashFlowTransactionList>>>()
    private val periodStatistics = SingleLiveEvent<Resource<List<CashFlowPeriodStatistic>>>()
    private val categoryStatistics = SingleLiveEvent<Resource<List<CashFlowCategoryStatistic>>>()
    private val periodStatisticsRecent = SingleLiveEvent<Resource<List<CashFlowPeriodStatistic>>>()
    private val categoryStatisticsRecent = SingleLiveEvent<Resource<List<CashFlowCategoryStatistic>>>()
    private val loadingState = SingleLiveEvent<Boolean>()
    private val refreshState = SingleLiveEvent<Boolean>()

    // Forwards every data source result; a failing handler is only logged
    init {
        // The source-to-holder pairing below decides what each getter returns. For example,
        // incomeCategories reach getCategoryResponseMain, and expenseCategories reach
        // getCategoryResponseList.
        cashFlowDataSource.categories.observeForever {
            try {
                categoryResponse.value = it
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        cashFlowDataSource.incomeCategories.observeForever {
            try {
                categoryResponseMain.value = it
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        cashFlowDataSource.expenseCategories.observeForever {
            try {
                categoryResponseList.value = it
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        cashFlowDataSource.categoryData.observeForever {
            try {
                // A result without data keeps the previous value here and leaves
                // categoryDataMutable at its previous filtered value. A later filterTransactions
                // call then filters that previous data again.
                categoryData = it.data ?: categoryData
                // Filtering also rewrites the stored hidden ids, so every category result that
                // carries data prunes ids whose category no longer exists.
                categoryData?.let { data ->
                    categoryDataMutable.value = Resource(filterHiddenCategories(data))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        cashFlowDataSource.dashboard.observeForever {
            try {
                // Dashboard results are passed, together with this instance, to PostStatusAction3
                // instead of being written into a holder here.
                PostStatusAction3(this, it).invoke()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // The source's createStatus is republished through deleteStatusResult and read with
        // getDeleteStatusResult. Its deleteStatus goes to createStatus just below and is read with
        // getCreateStatus.
        cashFlowDataSource.createStatus.observeForever {
            try {
                deleteStatusResult.value = it
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        cashFlowDataSource.deleteStatus.observeForever {
            try {
                createStatus.value = it
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // deleteCategoryStatus reaches screens through getSubmitStatus, and the source's
        // saveStatus below through getLoadStatus.
        cashFlowDataSource.deleteCategoryStatus.observeForever {
            try {
                submitStatus.value = it
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        cashFlowDataSource.saveStatus.observeForever {
            try {
                loadStatus.value = it
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        cashFlowDataSource.updateStatus.observeForever {
            try {
                updateStatus.value = it
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        cashFlowDataSource.statusResult.observeForever {
            try {
                cashFlowStatus.value = it
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // The source's editStatus is exposed through getCancelStatus.
        cashFlowDataSource.editStatus.observeForever {
            try {
                cancelStatus.value = it
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // The source's transactionList feeds getTransactions, while its transactions, just below,
        // feed getTransactionList.
        cashFlowDataSource.transactionList.observeForever {
            try {
                transactionList.value = it
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        cashFlowDataSource.transactions.observeForever {
            try {
                transactionListRecent.value = it
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        cashFlowDataSource.periodStatistics.observeForever {
            try {
                periodStatistics.value = it
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // The source's statistics feed getMonthlyCategoryStatistics, and its categoryStatistics
        // further down feed getCategoryStatistics.
        cashFlowDataSource.statistics.observeForever {
            try {
                categoryStatistics.value = it
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // periodList feeds getPeriodStatisticsLive, kept apart from periodStatistics above, which
        // feeds getPeriodStatistics.
        cashFlowDataSource.periodList.observeForever {
            try {
                periodStatisticsRecent.value = it
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        cashFlowDataSource.categoryStatistics.observeForever {
            try {
                categoryStatisticsRecent.value = it
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun getCategoryResponse(): SingleLiveEvent<Resource<CashFlowCategoryResponse>> {
        return categoryResponse
    }

    /**
     * Returns the holder fed by the source's categoryStatistics, not by its statistics.
     */
    override fun getCategoryStatistics(): SingleLiveEvent<Resource<List<CashFlowCategoryStatistic>>> {
        return categoryStatisticsRecent
    }

    override fun getCashFlowStatus(): SingleLiveEvent<Resource<StatusResponse>> {
        return cashFlowStatus
    }

    override fun fetchCashFlowPeriodReport(
            fromDate: String,
            toDate: String,
            approvalNo: List<String>?,
            specItem: String?,
            itemNo: List<String>?,
            format: String,
            desc: Boolean
    ) {
        // Like every command method here, nothing is sent and no result is emitted when no token
        // is stored, so an observer of the matching holder sees no update.
        getAccessToken()?.let {
            cashFlowDataSource.fetchCashFlowPeriodReport(
                    it, fromDate, toDate, approvalNo, specItem, itemNo, format, desc
            )
        }
    }

    /**
     * Returns the unfiltered data, including hidden categories, not the filtered copy in
     * categoryDataMutable.
     */
    override fun getCategoryData(): CashFlowCategoryData? {
        return categoryData
    }

    override fun getSaveStatus(): SingleLiveEvent<Resource<StatusResponse>> {
        return saveStatus
    }

    /**
     * Returns the hidden expense category ids stored for the current user. The result is a new
     * empty list when no map is stored or the user has no entry.
     */
    override fun getSelectedIds(): List<String> {
        return persistLocalStorage.getHiddenExpense()?.get(
                getUserName()
        ) ?: ArrayList()
    }

    override fun deleteCashFlowCategory(cashFlowTransactionNo: String) {
        getAccessToken()?.let { cashFlowDataSource.deleteCashFlowCategory(it, cashFlowTransactionNo) }
    }

    // Drops hidden categories from the lists and stores only the hidden ids that still exist
    fun filterHiddenCategories(categoryData: CashFlowCategoryData): CashFlowCategoryData {
        // The lists are copied into new ArrayLists, so the removals below leave the passed data,
        // and thus categoryData, unfiltered.
        val incomes = ArrayList<CashFlowCategory>(categoryData.incomeList)
        val expenses = ArrayList<CashFlowCategory>(categoryData.expenseList)
        val incomeList = arrayListOf<String>()
        val expenseList = arrayListOf<String>()

        // Keeps only stored hidden income ids that match a category in the current list. An
        // unmatched id is dropped, and since the map is rewritten below, it is forgotten. Example:
        // categories A, B, C with stored ids B, X give incomeList [B].
        getPermissions().forEach { incomeCategoryId ->
            incomes.find { category ->
                category.cashFlowCategoryNo == incomeCategoryId
            }?.let {
                incomeList.add(incomeCategoryId)
            }
        }

        // Same matching for expense ids from getSelectedIds, so stale expense ids are dropped in
        // the same way.
        getSelectedIds().forEach { expenseCategoryID ->
            expenses.find {
                it.cashFlowCategoryNo == expenseCategoryID
            }?.let {
                expenseList.add(expenseCategoryID)
            }
        }

        // Removal runs only after both id lists are complete. Each id removes the first category
        // with that number, so incomes A, B, C with incomeList [B] become A, C. A list holding two
        // categories with the same number loses only one of them per id.
        incomeList.forEach {
            incomes.find { category ->
                category.cashFlowCategoryNo == it
            }?.let { category ->
                incomes.remove(
                        category
                )
            }
        }

        expenseList.forEach {
            expenses.find { category ->
                category.cashFlowCategoryNo == it
            }?.let { category ->
                expenses.remove(
                        category
                )
            }
        }
        // With no stored map, a new one holding only the current user is saved. Otherwise only
        // this user's entry is replaced and other users' entries are kept. Either way the map is
        // present afterwards, which the !! in filterTransactions relies on.
        if (persistLocalStorage.getHiddenIncome() == null) {
            persistLocalStorage.setHiddenIncome(hashMapOf(Pair(getUserName(), incomeList)))
        } else {
            val temp = persistLocalStorage.getHiddenIncome()!!
            temp[getUserName()] = incomeList
            persistLocalStorage.setHiddenIncome(temp)
        }
        if (persistLocalStorage.getHiddenExpense() == null) {
            persistLocalStorage.setHiddenExpense(hashMapOf(Pair(getUserName(), expenseList)))
        } else {
            val temp = persistLocalStorage.getHiddenExpense()!!
            temp[getUserName()] = expenseList
            persistLocalStorage.setHiddenExpense(temp)
        }
        // The result is a new CashFlowCategoryData built only from the two filtered copies.
        return CashFlowCategoryData(incomeList = incomes, expenseList = expenses)
    }

    override fun getDashboardList(): SingleLiveEvent<Resource<List<CashFlowDashboard>>> {
        return dashBoardList
    }

    override fun getMonthlyCategoryStatistics(): SingleLiveEvent<Resource<List<CashFlowCategoryStatistic>>> {
        return categoryStatistics
    }

    /**
     * Filtered counterpart of getCategoryData, exposed read-only as LiveData.
     */
    override fun getCategoryDataLive(): LiveData<Resource<CashFlowCategoryData>> {
        return categoryDataMutable
    }

    /**
     * Read on every command call rather than cached, so a token stored or cleared later takes
     * effect on the next call.
     */
    fun getAccessToken(): String? {
        return localStorage.token
    }

    override fun updateCashFlowWallet(cashFlowWalletNo: String, walletName: String, walletBackground: String) {
        getAccessToken()?.let { cashFlowDataSource.updateCashFlowWallet(it, cashFlowWalletNo, walletName, walletBackground) }
    }

    /**
     * Returns the holder fed by the source's transactions, not by its transactionList.
     */
    override fun getTransactionList(): SingleLiveEvent<Resource<List<CashFlowTransactionList>>> {
        return transactionListRecent
    }

    override fun getCompany(): Company? {
        return localStorage.company
    }

    override fun getCreateStatus(): SingleLiveEvent<Resource<StatusResponse>> {
        return createStatus
    }

    override fun getUpdateStatus(): SingleLiveEvent<Resource<StatusResponse>> {
        return updateStatus
    }

    override fun getCategoryResponseList(): SingleLiveEvent<Resource<CashFlowCategoryResponse>> {
        return categoryResponseList
    }

    override fun getCategoryResponseMain(): SingleLiveEvent<Resource<CashFlowCategoryResponse>> {
        return categoryResponseMain
    }

    /**
     * Throws NullPointerException when no employee or no username is stored. getSelectedIds,
     * getPermissions, filterHiddenCategories and filterTransactions all call it, so they need a
     * stored employee with a username.
     */
    override fun getUserName(): String {
        return localStorage.employee?.username!!
    }

    override fun getDeleteStatusResult(): SingleLiveEvent<Resource<StatusResponse>> {
        return deleteStatusResult
    }

    /**
     * Returns the hidden income category ids for the current user, read from the same map that
     * filterHiddenCategories rewrites, or an empty list.
     */
    override fun getPermissions(): List<String> {
        return (persistLocalStorage.getHiddenIncome()?.get(getUserName())) ?: ArrayList()
    }

    override fun getCancelStatus(): SingleLiveEvent<Resource<StatusResponse>> {
        return cancelStatus
    }

    override fun getLoadingState(): SingleLiveEvent<Boolean> {
        return loadingState
    }

    override fun getPeriodStatistics(): SingleLiveEvent<Resource<List<CashFlowPeriodStatistic>>> {
        return periodStatistics
    }

    override fun editCashFlowTransaction(
            cashFlowTransactionNo: String,
            cashFlowTransactionTypeNo: String,
            cashFlowCategoryNo: String,
            date: String,
            cashFlowWalletNo: String,
            amount: String,
            description: String,
            isImportant: String
    ) {
        getAccessToken()?.let {
            cashFlowDataSource.editCashFlowTransaction(
                    it,
                    cashFlowTransactionNo,
                    cashFlowTransactionTypeNo,
                    cashFlowCategoryNo,
                    date,
                    cashFlowWalletNo,
                    amount,
                    description,
                    isImportant
            )
        }
    }

    override fun transferCashFlowBalance(fromWallet: String, toWallet: String, amount: String) {
        getAccessToken()?.let { cashFlowDataSource.transferCashFlowBalance(it, fromWallet, toWallet, amount) }
    }

    override fun createCashFlowCategory(transactionTypeNo: String, categoryName: String) {
        getAccessToken()?.let { cashFlowDataSource.createCashFlowCategory(it, transactionTypeNo, categoryName) }
    }

    /**
     * dateFrom and dateTo may be null and are forwarded unchanged along with the token.
     */
    override fun fetchCashFlowDashboard(
            dateFrom: String?,
            dateTo: String?,
            format: String
    ) {
        getAccessToken()?.let { cashFlowDataSource.fetchCashFlowDashboard(it, dateFrom, dateTo, format) }
    }

    override fun fetchCashFlowTransactions(fromDate: String, toDate: String) {
        getAccessToken()?.let { cashFlowDataSource.fetchCashFlowTransactions(it, fromDate, toDate) }
    }

    override fun fetchCashFlowCategoryReport(
            fromDate: String,
            toDate: String,
            approvalNo: List<String>?,
            specItem: String?,
            itemNo: List<String>?,
            desc: Boolean
    ) {
        getAccessToken()?.let {
            cashFlowDataSource.fetchCashFlowCategoryReport(
                    it, fromDate, toDate, approvalNo, specItem, itemNo, desc
            )
        }
    }

    override fun updateCashFlowCategory(categoryNo: String, categoryName: String) {
        getAccessToken()?.let { cashFlowDataSource.updateCashFlowCategory(it, categoryNo, categoryName) }
    }

    override fun fetchCashFlowCategory() {
        getAccessToken()?.let { cashFlowDataSource.fetchCashFlowCategory(it) }
    }

    override fun filterTransactions(
            cashFlowTransactionType: CashFlowTransactionType,
            hiddenList: List<String>
    ) {

        // Replaces the current user's hidden ids for the given type with hiddenList. Any type
        // other than INCOME is treated as expense.
        if (cashFlowTransactionType == CashFlowTransactionType.INCOME) {
            // The !! needs the hidden map to exist already. That holds once filterHiddenCategories
            // has run, for example after the first category result with data.
            val temp = persistLocalStorage.getHiddenIncome()!!
            temp[getUserName()] = hiddenList
            persistLocalStorage.setHiddenIncome(temp)
        } else {
            val temp = persistLocalStorage.getHiddenExpense()!!
            temp[getUserName()] = hiddenList
            persistLocalStorage.setHiddenExpense(temp)
        }
        // Refiltering keeps only ids from hiddenList that match a current category. An unknown id
        // is saved above and then removed again. Example: hiddenList [B, Z] over categories A, B
        // leaves [B] stored and shows only A.
        val filteredData = filterHiddenCategories(categoryData!!)
        categoryDataMutable.value = Resource(filteredData)
    }

    override fun createCashFlowTransaction(
            cashFlowTransactionTypeNo: String,
            cashFlowCategoryNo: String,
            date: String,
            cashFlowWalletNo: String,
            amount: String,
            description: String,
            isImportant: String
    ) {
        getAccessToken()?.let {
            cashFlowDataSource.createCashFlowTransaction(
                    it,
                    cashFlowTransactionTypeNo,
                    cashFlowCategoryNo,
                    date,
                    cashFlowWalletNo,
                    amount,
                    description,
                    isImportant
            )
        }
    }

    override fun getRefreshing(): SingleLiveEvent<Boolean> {
        return refreshState
    }

    override fun deleteCashFlowWallet(cashFlowWalletNo: String) {
        getAccessToken()?.let { cashFlowDataSource.deleteCashFlowWallet(it, cashFlowWalletNo) }
    }

    /**
     * creditAmount may be null and is passed on as is.
     */
    override fun createCashFlowWallet(walletName: String, walletBackground: String, creditAmount: BigDecimal?) {
        getAccessToken()?.let {
            cashFlowDataSource.createCashFlowWallet(
                    it, walletName, walletBackground, creditAmount
            )
        }
    }

    override fun fetchCashFlowImportantTransactions() {
        getAccessToken()?.let { cashFlowDataSource.fetchCashFlowImportantTransactions(it) }
    }

    /**
     * Returns the holder fed by the source's transactionList.
     */
    override fun getTransactions(): SingleLiveEvent<Resource<List<CashFlowTransactionList>>> {
        return transactionList
    }

    override fun deleteCashFlowTransaction(categoryNo: String) {
        getAccessToken()?.let { cashFlowDataSource.deleteCashFlowTransaction(it, categoryNo) }
    }

    /**
     * Returns the holder fed by the source's periodList.
     */
    override fun getPeriodStatisticsLive(): SingleLiveEvent<Resource<List<CashFlowPeriodStatistic>>> {
        return periodStatisticsRecent
    }

    override fun getLoadStatus(): SingleLiveEvent<Resource<StatusResponse>> {
        return loadStatus
    }

    override fun getSubmitStatus(): SingleLiveEvent<Resource<StatusResponse>> {
        return submitStatus
    }
}
