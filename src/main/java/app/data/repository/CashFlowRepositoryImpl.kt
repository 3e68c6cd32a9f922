/*
 * Turns each cash-flow API call into an asynchronous request whose outcome is posted to a
 * SingleLiveEvent holding a Resource. Every public fetch, create, update or delete method enqueues
 * a Retrofit call on apiService and returns at once. Its callback later posts either the response
 * body or a Resource carrying the failure or exception message. Callers read results only through
 * the overridden event properties, each of which returns one backing event, so a caller must
 * observe the property that matches the operation it triggered. The two report methods share one
 * routing pattern but use the secondary flag to pick a primary or a secondary event for each call.
 */
package app.data.repository

import app.ext.ApiService
import app.ext.Resource
import app.ui.widget.SingleLiveEvent
import co.evnero.bossemployee.data.response.CashFlowCategoryData
import co.evnero.bossemployee.data.response.CashFlowCategoryResponse
import co.evnero.bossemployee.data.response.CashFlowCategoryStatistic
import co.evnero.bossemployee.data.response.CashFlowDashboard
import co.evnero.bossemployee.data.response.CashFlowPeriodStatistic
import co.evnero.bossemployee.data.response.CashFlowTransactionList
import co.evnero.bossemployee.data.response.StatusResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.math.BigDecimal

/**
 * Holds no state besides apiService and the result events. Each event is reused across calls, so
 * repeated calls of one method post to the same event that earlier observers still watch.
 */
class CashFlowRepositoryImpl(private val apiService: ApiService) :
    CashFlowRepository {

        ////////////////////
        /// Category ////
        ////////////////////

    override val categoryData = SingleLiveEvent<Resource<CashFlowCategoryData>>()

    /**
     * Loads the category list with getCashFlowCategory and posts it to categoryData.
     */
    override fun fetchCashFlowCategory(apiKey: String) =
        apiService.getCashFlowCategory(apiKey).enqueue(object : Callback<CashFlowCategoryData> {
            // Runs on Retrofit's callback executor once any HTTP response arrives. A non-2xx
            // status also lands here, and then body() is null, so the event carries null data and
            // no error message.
            override fun onResponse(
                call: Call<CashFlowCategoryData>,
                response: Response<CashFlowCategoryData>
            ) {
                // Any exception raised while wrapping or posting the body is caught here, so it
                // becomes an error Resource instead of escaping the callback.
                try {
                    categoryData.pending(Resource(response.body()))
                } catch (e: Exception) {
                    // The stack trace only goes to standard error; the event still receives the
                    // message on the next line.
                    e.printStackTrace()
                    // The localized message can itself be null when the exception carried none, so
                    // observers may see neither data nor an error text.
                    categoryData.pending(Resource(null, error = e.localizedMessage))
                }
            }

            // Retrofit calls this instead of onResponse when no usable response exists, for
            // example on a network error or a body that could not be converted.
            override fun onFailure(call: Call<CashFlowCategoryData>, t: Throwable) {
                t.localizedMessage
                categoryData.pending(Resource(null, error = t.localizedMessage))
            }
        })


    /**
     * Private backing event for createCashFlowCategory, exposed to callers only through
     * categories.
     */
    private val createCategoryResult = SingleLiveEvent<Resource<CashFlowCategoryResponse>>()

    /**
     * Sends the transaction type number and name unchanged, with no local checks. The function's
     * value is Unit, because its body is the enqueue call.
     */
    override fun createCashFlowCategory(
        apiKey: String,
        transactionTypeNo: String,
        categoryName: String
    ) = apiService.createCashFlowCategory(apiKey, transactionTypeNo, categoryName)
        .enqueue(object : Callback<CashFlowCategoryResponse?> {
            override fun onResponse(
                call: Call<CashFlowCategoryResponse?>,
                response: Response<CashFlowCategoryResponse?>
            ) {
                // Same handling as the category list: the body, or null, goes straight into a
                // Resource without checking the HTTP status.
                try {
                    createCategoryResult.pending(Resource(response.body()))
                } catch (e: Exception) {
                    e.printStackTrace()
                    createCategoryResult.pending(Resource(null, e.localizedMessage))
                }
            }

            // A failure posts null data plus the throwable's message to the same event a success
            // would use.
            override fun onFailure(call: Call<CashFlowCategoryResponse?>, t: Throwable) {
                createCategoryResult.pending(Resource(null, t.localizedMessage))
            }

        })


    /**
     * Returns the outcome of createCashFlowCategory, not a fetched list of categories.
     */
    override val categories: SingleLiveEvent<Resource<CashFlowCategoryResponse>>
        get() = createCategoryResult

    /**
     * Backing event for updateCashFlowCategory; callers outside this class reach it as
     * incomeCategories.
     */
    val updateCategoryResult = SingleLiveEvent<Resource<CashFlowCategoryResponse>>()

    /**
     * Sends categoryNo and the new categoryName to the API; the result lands in
     * updateCategoryResult.
     */
    override fun updateCashFlowCategory(
        apiKey: String,
        categoryNo: String,
        categoryName: String
    ) = apiService.updateCashFlowCategory(apiKey, categoryNo, categoryName)
        .enqueue(object : Callback<CashFlowCategoryResponse> {
            // Response handling mirrors createCashFlowCategory, except for the event it posts to.
            override fun onResponse(
                call: Call<CashFlowCategoryResponse>,
                response: Response<CashFlowCategoryResponse>
            ) {
                try {
                    updateCategoryResult.pending(Resource(response.body()))
                } catch (e: Exception) {
                    e.printStackTrace()
                    updateCategoryResult.pending(Resource(null, e.localizedMessage))
                }
            }

            override fun onFailure(call: Call<CashFlowCategoryResponse>, t: Throwable) {
                updateCategoryResult.pending(Resource(null, t.localizedMessage))
            }
        })


    /**
     * Returns updateCategoryResult, so observers of this property receive outcomes of
     * updateCashFlowCategory.
     */
    override val incomeCategories: SingleLiveEvent<Resource<CashFlowCategoryResponse>>
        get() = updateCategoryResult

    /**
     * Receives the outcome of deleteCashFlowCategory, despite the load in its name.
     */
    val loadCategoryResult = SingleLiveEvent<Resource<CashFlowCategoryResponse>>()

    /**
     * Only the category number is sent. The server's CashFlowCategoryResponse, or null, is posted
     * to loadCategoryResult.
     */
    override fun deleteCashFlowCategory(
        apiKey: String,
        categoryNo: String
    ) = apiService.deleteCashFlowCategory(apiKey, categoryNo)
        .enqueue(object : Callback<CashFlowCategoryResponse> {
            override fun onResponse(
                call: Call<CashFlowCategoryResponse>,
                response: Response<CashFlowCategoryResponse>
            ) {
                try {
                    loadCategoryResult.pending(Resource(response.body()))
                } catch (e: Exception) {
                    e.printStackTrace()
                    loadCategoryResult.pending(Resource(null, e.localizedMessage))
                }
            }

            override fun onFailure(call: Call<CashFlowCategoryResponse>, t: Throwable) {
                loadCategoryResult.pending(Resource(null, t.localizedMessage))
            }
        })

    /**
     * Returns loadCategoryResult, so observers here receive outcomes of deleteCashFlowCategory.
     */
    override val expenseCategories: SingleLiveEvent<Resource<CashFlowCategoryResponse>>
        get() = loadCategoryResult

        ////////////////////
        /// Dashboard  ////
        ////////////////////

    val dashboardResult = SingleLiveEvent<Resource<List<CashFlowDashboard>>>()


    /**
     * fromDate and toDate are nullable and passed through unchanged, so an open range is left to
     * the API layer; format is always required.
     */
    override fun fetchCashFlowDashboard(
        apiKey: String,
        fromDate: String?,
        toDate: String?,
        format: String
    ) = apiService.getCashFlowDashboard(apiKey, fromDate, toDate, format)
        .enqueue(object : Callback<List<CashFlowDashboard>?> {
            override fun onResponse(
                call: Call<List<CashFlowDashboard>?>,
                response: Response<List<CashFlowDashboard>?>
            ) {
                try {
                    // The list is posted as received; an empty list and a null body are both
                    // possible, and observers must tell them apart.
                    dashboardResult.pending(Resource(response.body()))
                } catch (e: Exception) {
                    e.printStackTrace()
                    dashboardResult.pending(Resource(null, e.localizedMessage))
                }
            }

            // Failure of the dashboard call replaces any earlier dashboard value in the event with
            // an error Resource.
            override fun onFailure(call: Call<List<CashFlowDashboard>?>, t: Throwable) {
                dashboardResult.pending(Resource(null, t.localizedMessage))
            }
        })


    /**
     * Exposes dashboardResult, the only event written by fetchCashFlowDashboard.
     */
    override val dashboard: SingleLiveEvent<Resource<List<CashFlowDashboard>>>
        get() = dashboardResult

        ////////////////////
        /// Wallet ////
        ////////////////////


    val createWalletResult = SingleLiveEvent<Resource<StatusResponse>>()
    /**
     * amount is a nullable BigDecimal handed to the API as is; a wallet can therefore be requested
     * without an opening amount.
     */
    override fun createCashFlowWallet(
        apiKey: String,
        walletName: String,
        walletBackground: String,
        amount: BigDecimal?
    ) = apiService.createCashFlowWallet(apiKey, walletName, walletBackground, amount)
        .enqueue(object : Callback<StatusResponse> {
            override fun onResponse(
                call: Call<StatusResponse>,
                response: Response<StatusResponse>
            ) {
                try {
                    // The StatusResponse body is wrapped without reading its contents, so a
                    // server-side rejection reported inside the body still arrives as data, not as
                    // an error.
                    createWalletResult.pending(Resource(response.body()))
                } catch (e: Exception) {
                    e.printStackTrace()
                    createWalletResult.pending(Resource(null, e.localizedMessage))
                }
            }

            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                createWalletResult.pending(Resource(null, t.localizedMessage))
            }
        })

    /**
     * Exposes createWalletResult, written only by createCashFlowWallet.
     */
    override val createStatus: SingleLiveEvent<Resource<StatusResponse>>
        get() = createWalletResult

    /**
     * Backing event for updateCashFlowWallet, read through updateStatus.
     */
    val updateWalletResult = SingleLiveEvent<Resource<StatusResponse>>()

    /**
     * Identifies the wallet by cashFlowWalletNo and sends the new name and background; no amount
     * is sent on update.
     */
    override fun updateCashFlowWallet(
        apiKey: String,
        cashFlowWalletNo: String,
        walletName: String,
        walletBackground: String
    ) = apiService.updateCashFlowWallet(apiKey, cashFlowWalletNo, walletName, walletBackground)
        .enqueue(object : Callback<StatusResponse?> {
            override fun onResponse(
                call: Call<StatusResponse?>,
                response: Response<StatusResponse?>
            ) {
                try {
                    updateWalletResult.pending(Resource(response.body()))
                } catch (e: Exception) {
                    e.printStackTrace()
                    updateWalletResult.pending(Resource(null, e.localizedMessage))
                }
            }

            override fun onFailure(call: Call<StatusResponse?>, t: Throwable) {
                updateWalletResult.pending(Resource(null, t.localizedMessage))
            }
        })

    /**
     * Exposes updateWalletResult, written only by updateCashFlowWallet.
     */
    override val updateStatus: SingleLiveEvent<Resource<StatusResponse>>
        get() = updateWalletResult


    /**
     * Backing event for deleteCashFlowWallet, read through deleteCategoryStatus.
     */
    val deleteWalletResult = SingleLiveEvent<Resource<StatusResponse>>()

    override fun deleteCashFlowWallet(
        apiKey: String,
        cashFlowWalletNo: String
    ) = apiService.deleteCashFlowWallet(apiKey, cashFlowWalletNo)
        .enqueue(object : Callback<StatusResponse> {
            // onFailure is declared before onResponse here; the declaration order has no effect on
            // which one Retrofit calls.
            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                deleteWalletResult.pending(Resource(null, t.localizedMessage))
            }

            override fun onResponse(
                call: Call<StatusResponse>,
                response: Response<StatusResponse>
            ) {
                try {
                    deleteWalletResult.pending(Resource(response.body()))
                } catch (e: Exception) {
                    e.printStackTrace()
                    deleteWalletResult.pending(Resource(null, e.localizedMessage))
                }
            }
        })

    /**
     * Returns deleteWalletResult, the outcome of deleteCashFlowWallet; deletions of categories are
     * posted to expenseCategories instead.
     */
    override val deleteCategoryStatus: SingleLiveEvent<Resource<StatusResponse>>
        get() = deleteWalletResult

        ////////////////////
        /// Transaction ////
        ////////////////////

    val createTransactionResult = SingleLiveEvent<Resource<StatusResponse>>()

    /**
     * Every transaction field, including amount and isImportant, is passed as a string, so number
     * and flag formatting must be done by the caller.
     */
    override fun createCashFlowTransaction(
        apiKey: String,
        cashFlowTransactionTypeNo: String,
        cashFlowCategoryNo: String,
        date: String,
        cashFlowWalletNo: String,
        amount: String,
        description: String,
        isImportant: String
    ) = apiService.createCashFlowTransaction(
        apiKey,
        cashFlowTransactionTypeNo,
        cashFlowCategoryNo,
        date,
        cashFlowWalletNo,
        amount,
        description,
        isImportant
    ).enqueue(object : Callback<StatusResponse?> {
        override fun onResponse(
            call: Call<StatusResponse?>,
            response: Response<StatusResponse?>
        ) {
            try {
                // Posts the status body for the new transaction; no transaction list event is
                // refreshed here, so lists must be fetched again by the caller.
                createTransactionResult.pending(Resource(response.body()))
            } catch (e: Exception) {
                e.printStackTrace()
                createTransactionResult.pending(Resource(null, e.localizedMessage))
            }
        }

        override fun onFailure(call: Call<StatusResponse?>, t: Throwable) {
            createTransactionResult.pending(Resource(null, t.localizedMessage))
        }
    })

    /**
     * Exposes createTransactionResult, written only by createCashFlowTransaction.
     */
    override val saveStatus: SingleLiveEvent<Resource<StatusResponse>>
        get() = createTransactionResult


    /**
     * Backing event for editCashFlowTransaction.
     */
    val updateTransactionResult = SingleLiveEvent<Resource<StatusResponse>>()

    /**
     * Edits transaction cashFlowTransactionNo with editCashFlowTransaction, sending the same
     * string fields as creation. The outcome goes to editStatus.
     */
    override fun editCashFlowTransaction(
        apiKey: String,
        cashFlowTransactionNo: String,
        cashFlowTransactionTypeNo: String,
        cashFlowCategoryNo: String,
        date: String,
        cashFlowWalletNo: String,
        amount: String,
        description: String,
        isImportant: String
    ) = apiService.editCashFlowTransaction(
        apiKey,
        cashFlowTransactionNo,
        cashFlowTransactionTypeNo,
        cashFlowCategoryNo,
        date,
        cashFlowWalletNo,
        amount,
        description,
        isImportant
    ).enqueue(object : Callback<StatusResponse?> {
        override fun onFailure(call: Call<StatusResponse?>, t: Throwable) {
            updateTransactionResult.pending(Resource(null, t.localizedMessage))
        }

        // Handling matches createCashFlowTransaction apart from the target event.
        override fun onResponse(
            call: Call<StatusResponse?>,
            response: Response<StatusResponse?>
        ) {
            try {
                updateTransactionResult.pending(Resource(response.body()))
            } catch (e: Exception) {
                e.printStackTrace()
                updateTransactionResult.pending(Resource(null, e.localizedMessage))
            }
        }
    })

    override val editStatus: SingleLiveEvent<Resource<StatusResponse>>
        get() = updateTransactionResult

    /**
     * Backing event for deleteCashFlowTransaction.
     */
    val deleteTransactionResult = SingleLiveEvent<Resource<StatusResponse>>()

    /**
     * Deletes transaction cashFlowTransactionNo with deleteCashFlowTransaction. The outcome goes
     * to deleteStatus.
     */
    override fun deleteCashFlowTransaction(
        apiKey: String,
        cashFlowTransactionNo: String
    ) = cashFlowTransactionNo.let {
        // The let block only wraps the call. Its receiver is not otherwise used, and the function
        // still evaluates to the enqueue result.
        apiService.deleteCashFlowTransaction(apiKey, cashFlowTransactionNo)
            .enqueue(object : Callback<StatusResponse?> {
                override fun onFailure(call: Call<StatusResponse?>, t: Throwable) {
                    deleteTransactionResult.pending(Resource(null, t.localizedMessage))
                }

                override fun onResponse(
                    call: Call<StatusResponse?>,
                    response: Response<StatusResponse?>
                ) {
                    try {
                        deleteTransactionResult.pending(Resource(response.body()))
                    } catch (e: Exception) {
                        e.printStackTrace()
                        deleteTransactionResult.pending(Resource(null, e.localizedMessage))
                    }
                }
            })
    }

    /**
     * Exposes deleteTransactionResult, written only by deleteCashFlowTransaction.
     */
    override val deleteStatus: SingleLiveEvent<Resource<StatusResponse>>
        get() = deleteTransactionResult


    /**
     * Backing event for transferCashFlowBalance, read through statusResult.
     */
    val transferResult = SingleLiveEvent<Resource<StatusResponse>>()

    /**
     * Sends the source wallet, target wallet and amount as strings, unchanged; any check that the
     * two wallets differ happens outside this method.
     */
    override fun transferCashFlowBalance(
        apiKey: String,
        fromWallet: String,
        toWallet: String,
        amount: String
    ) = apiService.transferCashFlowBalance(apiKey, fromWallet, toWallet, amount)
        .enqueue(object : Callback<StatusResponse?> {
            override fun onFailure(call: Call<StatusResponse?>, t: Throwable) {
                transferResult.pending(Resource(null, t.localizedMessage))
            }

            override fun onResponse(
                call: Call<StatusResponse?>,
                response: Response<StatusResponse?>
            ) {
                try {
                    transferResult.pending(Resource(response.body()))
                } catch (e: Exception) {
                    e.printStackTrace()
                    transferResult.pending(Resource(null, e.localizedMessage))
                }
            }
        })

    /**
     * Exposes transferResult, so statusResult carries only transfer outcomes.
     */
    override val statusResult: SingleLiveEvent<Resource<StatusResponse>>
        get() = transferResult

    /**
     * Backing event for the important-transactions list, kept apart from the date-filtered list.
     */
    val transactionListResult = SingleLiveEvent<Resource<List<CashFlowTransactionList>>>()

    /**
     * Takes only the API key; no date range applies, unlike fetchCashFlowTransactions.
     */
    override fun fetchCashFlowImportantTransactions(
        apiKey: String
    ) = apiService.getCashFlowImportantTransactions(apiKey)
        .enqueue(object : Callback<List<CashFlowTransactionList>?> {
            override fun onFailure(call: Call<List<CashFlowTransactionList>?>, t: Throwable) {
                transactionListResult.pending(Resource(null, t.localizedMessage))
            }

            override fun onResponse(
                call: Call<List<CashFlowTransactionList>?>,
                response: Response<List<CashFlowTransactionList>?>
            ) {
                try {
                    transactionListResult.pending(Resource(response.body()))
                } catch (e: Exception) {
                    e.printStackTrace()
                    transactionListResult.pending(Resource(null, e.localizedMessage))
                }
            }
        })

    /**
     * Exposes transactionListResult, written only by fetchCashFlowImportantTransactions.
     */
    override val transactionList: SingleLiveEvent<Resource<List<CashFlowTransactionList>>>
        get() = transactionListResult

    /**
     * Separate from transactionListResult, so a date-filtered fetch never overwrites the
     * important-transactions result, or the reverse.
     */
    val filteredTransactionListResult = SingleLiveEvent<Resource<List<CashFlowTransactionList>>>()

    /**
     * Both dates are non-null here, unlike the dashboard, and are forwarded without parsing.
     */
    override fun fetchCashFlowTransactions(
        apiKey: String,
        fromDate: String,
        toDate: String
    ) = apiService.getCashFlowTransactions(apiKey, fromDate, toDate)
        .enqueue(object : Callback<List<CashFlowTransactionList>?> {
            override fun onFailure(call: Call<List<CashFlowTransactionList>?>, t: Throwable) {
                filteredTransactionListResult.pending(Resource(null, t.localizedMessage))
            }

            override fun onResponse(
                call: Call<List<CashFlowTransactionList>?>,
                response: Response<List<CashFlowTransactionList>?>
            ) {
                try {
                    filteredTransactionListResult.pending(Resource(response.body()))
                } catch (e: Exception) {
                    e.printStackTrace()
                    filteredTransactionListResult.pending(Resource(null, e.localizedMessage))
                }
            }

        })

    /**
     * Exposes filteredTransactionListResult, written only by fetchCashFlowTransactions.
     */
    override val transactions: SingleLiveEvent<Resource<List<CashFlowTransactionList>>>
        get() = filteredTransactionListResult

    ////////////////////
    /// Report ////
    ////////////////////
    override val periodStatistics: SingleLiveEvent<Resource<List<CashFlowPeriodStatistic>>>
        get() = periodStatisticsResult

    /**
     * Like periodStatistics above, this getter reads a field declared further down. That works
     * because a getter runs only when it is called, after construction.
     */
    override val statistics: SingleLiveEvent<Resource<List<CashFlowCategoryStatistic>>>
        get() = categoryStatisticsResult

    /**
     * Primary report events, written when secondary is false. They are declared after the getters
     * that return them, which is safe because those getters are evaluated only on access.
     */
    private val periodStatisticsResult = SingleLiveEvent<Resource<List<CashFlowPeriodStatistic>>>()
    /**
     * Primary target of fetchCashFlowCategoryReport, returned by statistics.
     */
    private val categoryStatisticsResult =
        SingleLiveEvent<Resource<List<CashFlowCategoryStatistic>>>()

    // secondary selects the second set of report events as the target of the result
    override fun fetchCashFlowPeriodReport(
        apiKey: String,
        fromDate: String,
        toDate: String,
        categoryNos: List<String?>?,
        type: String?,
        walletNos: List<String?>?,
        format: String,
        secondary: Boolean
    ) =
        apiService.getCashFlowPeriodReport(
            apiKey,
            fromDate,
            toDate,
            categoryNos,
            type,
            walletNos,
            format,
            "period"
        ).enqueue(object : Callback<List<CashFlowPeriodStatistic>?> {
            // secondary is captured from the enclosing call, so each request routes to the event
            // chosen when it was made, even while a request with the other flag is still running.
            override fun onFailure(call: Call<List<CashFlowPeriodStatistic>?>, t: Throwable) {
                // Routes the failure to the same event a success for this call would use.
                if (secondary) periodStatisticsSecondaryResult.pending(
                    Resource(
                        null,
                        t.localizedMessage
                    )
                ) else periodStatisticsResult.pending(
                    Resource(
                        null,
                        t.localizedMessage
                    )
                )
            }

            override fun onResponse(
                call: Call<List<CashFlowPeriodStatistic>?>,
                response: Response<List<CashFlowPeriodStatistic>?>
            ) {
                try {
                    // Example: a call with secondary = true posts to
                    // periodStatisticsSecondaryResult, read through periodList; with false it
                    // posts to periodStatisticsResult, read through periodStatistics.
                    if (secondary) periodStatisticsSecondaryResult.pending(
                        Resource(
                            response.body()
                        )
                    ) else periodStatisticsResult.pending(Resource(response.body()))
                } catch (e: Exception) {
                    // An exception during posting is routed by the same flag, so the error reaches
                    // the observer that expected this report.
                    e.printStackTrace()
                    if (secondary) periodStatisticsSecondaryResult.pending(
                        Resource(
                            null,
                            e.localizedMessage
                        )
                    ) else periodStatisticsResult.pending(Resource(null, e.localizedMessage))
                }
            }

        })

    /**
     * Category counterpart of fetchCashFlowPeriodReport. It takes no format parameter and sends "category"
     * where the period report sends "period". With secondary set, results go to categoryStatistics
     * instead of statistics.
     */
    override fun fetchCashFlowCategoryReport(
        apiKey: String,
        fromDate: String,
        toDate: String,
        categoryNos: List<String?>?,
        type: String?,
        walletNos: List<String?>?,
        secondary: Boolean
    ) = apiService.getCashFlowCategoryReport(
        apiKey,
        fromDate,
        toDate,
        categoryNos,
        type,
        walletNos,
        "category"
    ).enqueue(object : Callback<List<CashFlowCategoryStatistic>?> {
        // Failure routing follows the flag exactly like the period report.
        override fun onFailure(call: Call<List<CashFlowCategoryStatistic>?>, t: Throwable) {
            if (secondary) categoryStatisticsSecondaryResult.pending(
                Resource(
                    null,
                    t.localizedMessage
                )
            ) else categoryStatisticsResult.pending(Resource(null, t.localizedMessage))
        }

        override fun onResponse(
            call: Call<List<CashFlowCategoryStatistic>?>,
            response: Response<List<CashFlowCategoryStatistic>?>
        ) {
            try {
                // secondary = true posts to categoryStatisticsSecondaryResult; false posts to
                // categoryStatisticsResult, read through statistics.
                if (secondary) categoryStatisticsSecondaryResult.pending(
                    Resource(
                        response.body()
                    )
                ) else categoryStatisticsResult.pending(Resource(response.body()))
            } catch (e: Exception) {
                // The caught exception is routed by secondary, like the success path.
                e.printStackTrace()
                if (secondary) categoryStatisticsSecondaryResult.pending(
                    Resource(
                        null,
                        e.localizedMessage
                    )
                ) else categoryStatisticsResult.pending(Resource(null, e.localizedMessage))
            }
        }

    })

    /**
     * Returns the secondary period event, which only calls with secondary = true write.
     */
    override val periodList: SingleLiveEvent<Resource<List<CashFlowPeriodStatistic>>>
        get() = periodStatisticsSecondaryResult
    /**
     * Returns the secondary category event, written only when secondary is true.
     */
    override val categoryStatistics: SingleLiveEvent<Resource<List<CashFlowCategoryStatistic>>>
        get() = categoryStatisticsSecondaryResult

    /**
     * Secondary events keep a second report result apart from the primary one, so two report calls
     * with different flags do not overwrite each other.
     */
    private val periodStatisticsSecondaryResult =
        SingleLiveEvent<Resource<List<CashFlowPeriodStatistic>>>()
    /**
     * Secondary target of fetchCashFlowCategoryReport.
     */
    private val categoryStatisticsSecondaryResult =
        SingleLiveEvent<Resource<List<CashFlowCategoryStatistic>>>()

}
