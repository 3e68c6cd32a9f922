/*
 * Applies a home-data result. An error goes to the owner's homeData unchanged. A success is cached
 * in PrefStore and pushed to the auth and home state holders, and homeData is left untouched.
 */
package app.employee.viewmodel

import app.ext.Resource
import co.evnero.bossemployee.data.response.HomeData

class LoadHomeDataAction(val owner: HomeRepositoryImpl, val resource: Resource<HomeData>): () -> Unit {
    override fun invoke() {
        resource.errorMessage?.let {
            owner.homeData.value = resource
        } ?: resource.data!!.let {
            owner.localStorage.employee = it.employee
            owner.localStorage.company = it.company
            owner.localStorage.branches = it.branchList
            owner.localStorage.storageLeft = it.storageLeft
            owner.localStorage.setTodayClocking(it.widgetClockingLog)

            // Company and employee must be non-null here, or !! throws after PrefStore has already
            // been written.
            owner.authModel.setCompany(it.company!!)
            owner.authModel.setEmployee(it.employee!!)
            owner.homeModel.setHomeData(it)
        }
    }
}
