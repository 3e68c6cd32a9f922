package app.main.password

import app.employee.viewmodel.HomeSessionApi
import androidx.lifecycle.ViewModel

class ChangePasswordViewModel(private val settingsRepository: HomeSessionApi) : ViewModel() {

    /**
     * Created on first access, so the status source isn't touched until then.
     */
    private val lazyProfile by lazy {
        settingsRepository.getStatusLiveData()
    }
}
