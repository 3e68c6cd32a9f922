/*
 * Exposes history data from a ModuleDataSource to the working history screen. historyLazy calls
 * getVisits once, on first access, and keeps that result. loadHistory asks the source to fetch
 * visits for a date range, while company and employee are read from the source on every access.
 */
package app.history.viewmodel5

import androidx.lifecycle.ViewModel

import co.evnero.bossemployee.data.response.Company
import co.evnero.bossemployee.data.response.Employee

import app.employee.viewmodel.ModuleDataSource

class WorkingHistoryViewModel(
    val historyRepository: ModuleDataSource
) : ViewModel() {

    val historyLazy by lazy {
        historyRepository.getVisits()
    }

    fun loadHistory(fromDate: String, toDate: String) {
        // This loads the visits.
        historyRepository.fetchVisitHistory(fromDate, toDate)
    }

    val company: Company?
        get() = historyRepository.company

    val employee: Employee?
        get() = historyRepository.employee
}
