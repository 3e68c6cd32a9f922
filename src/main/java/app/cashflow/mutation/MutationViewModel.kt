package app.cashflow.mutation

import androidx.lifecycle.ViewModel
import app.employee.viewmodel.CashFlowRepository

class MutationViewModel(val repository: CashFlowRepository) : ViewModel() {

    /**
     * Each LiveData is fetched from the repository on first access and reused after that.
     */
    // getCashFlowStatus carries the transferCashFlowBalance result (getCancelStatus is the edited transaction's)
    val transferResult by lazy { repository.getCashFlowStatus() }

    val transferSuccess by lazy { repository.getRefreshing() }

}
