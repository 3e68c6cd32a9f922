package app.cashflow.transaction

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.ext.Resource
import app.employee.viewmodel.CashFlowRepository
import co.evnero.bossemployee.data.response.CashFlowDashboard
import java.util.ArrayList

/**
 * Each lazy value below calls the repository only on first access and returns that same object
 * afterwards.
 */
class TransactionViewModel(val repository: CashFlowRepository) : ViewModel() {

    /**
     * shared state to observe
     * */
    val lazyData = lazy { repository.getCategoryDataLive() }
    val lazyDetails = lazy { repository.getLoadStatus() }
    // getCancelStatus carries the editCashFlowTransaction result (getUpdateStatus is the updated wallet's)
    val lazyTotals = lazy { repository.getCancelStatus() }
    // getCreateStatus carries the deleteCashFlowTransaction result (getCashFlowStatus is the transfer's)
    val lazyDates = lazy { repository.getCreateStatus() }
    val lazyWallets = lazy { repository.getLoadingState() }
    /** Where ResultPostAction posts a result. */
    val resultLiveData = MutableLiveData<Resource<*>>()

    /**
     * trigger export report
     * */
    fun exportReport(fromDate: String, toDate: String, format: String) {
        repository.fetchCashFlowDashboard(fromDate, toDate, format)
    }

    /**
     * get wallet data
     * */
    fun getWallets(): ArrayList<CashFlowDashboard> = ArrayList(repository.getDashboardList().value?.data!!)

}
