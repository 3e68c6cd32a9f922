package app.main.password

import app.employee.viewmodel.HomeSessionApi
import d2.q.t

class ChangePasswordViewModel(private val settingsRepository: HomeSessionApi) : t() {

    /**
     * Created on first access, so the status source isn't touched until then.
     */
    private val lazyProfile by lazy {
        settingsRepository.getStatusLiveData()
    }
}
