package app.main2

import androidx.lifecycle.ViewModel
import app.employee.viewmodel.ProgressActions

class MainViewModel(val mainRepository: ProgressActions) : ViewModel() {

    /**
     * Lazy, so getMainData runs once on first read.
     */
    val mainData by lazy { mainRepository.getMainData() }
}
