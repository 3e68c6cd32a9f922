package app.employee.viewmodel

import co.evnero.bossemployee.data.response.HomeData

/**
 * A null homeData sets both LiveData values to null. invoke must run on the main thread.
 */
class HomeDataUpdateAction(private val owner: HomeViewModel, private val homeData: HomeData?)
    : Function0<Unit> {
    override fun invoke() {
        if (homeData?.onTrip == null) {
            owner.onTripLiveData.value = null
        } else {
            owner.onTripLiveData.value = homeData.onTrip
        }

        owner.branchListLiveData.value = homeData?.branchList
    }
}
