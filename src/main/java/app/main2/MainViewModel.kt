package app.main2

import androidx.lifecycle.ViewModel
import app.employee.viewmodel.ProgressActions

class MainViewModel(val mainRepository: ProgressActions) : ViewModel() {

    /**
     * A Lazy (read through .value), so loadingLiveData is fetched once on first read.
     */
    val mainData = lazy { mainRepository.loadingLiveData }
}
