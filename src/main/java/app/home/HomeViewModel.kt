/*
 * Exposes the home repository to the home screen. Plain getters read the uuid and clocking status
 * straight from the repository, while the company and employee LiveData are fetched on first
 * access and then reused.
 */
package app.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.employee.viewmodel.HomeRepository
import co.evnero.bossemployee.data.response.Company
import co.evnero.bossemployee.data.response.Employee

class HomeViewModel(
    val homeRepository: HomeRepository
) : ViewModel() {

    /**
     * Each lazy defers its repository call until its value is first read and keeps that result for
     * later reads, and Kotlin's default lazy is synchronized.
     */
    private val uuidLazy = lazy { homeRepository.getUuidLiveData() }
    private val companyLazy = lazy { homeRepository.getCompany() }
    private val employeeLazy = lazy { homeRepository.getEmployee() }
    private val clockingLazy = lazy { homeRepository.getClocking() }
    private val newsLazy = lazy { homeRepository.getNews() }
    private val menuAccessLazy = lazy { homeRepository.getMenuAccess() }
    private val scheduleLazy = lazy { homeRepository.getSchedule() }
    private val attendanceLazy = lazy { homeRepository.getAttendance() }
    private val branchLazy = lazy { homeRepository.getBranch() }
    private val notificationCountLazy = lazy { homeRepository.getNotificationCount() }
    private val overtimeLazy = lazy { homeRepository.getOvertime() }

    /**
     * This is not cached, so each call goes back to the repository.
     */
    fun getUuid(): String? = homeRepository.getUuid()
    fun getClockingStatus(): Boolean? = homeRepository.getClockingStatus()
    fun getCompanyLiveData(): LiveData<Company> = companyLazy.value
    fun getEmployeeLiveData(): LiveData<Employee> = employeeLazy.value
}
