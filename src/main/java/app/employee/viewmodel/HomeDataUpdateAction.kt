/*
 * Pushes one HomeData snapshot into an owner's trip and branch LiveData when invoked as a
 * no-argument function; setValue requires the main thread.
 */
package app.employee.viewmodel

import androidx.lifecycle.MutableLiveData
import co.evnero.bossemployee.data.response.Branch
import co.evnero.bossemployee.data.response.HomeData
import co.evnero.bossemployee.data.response.OnTrip

class HomeDataUpdateAction(private val owner: HomeDataUpdateAction.Outer, private val homeData: HomeData?)
    : Function0<Unit> {
    /**
     * Holder of the trip and branch LiveData that home data feeds.
     */
    interface Outer {
        val onTripLiveData: MutableLiveData<OnTrip?>
        val branchListLiveData: MutableLiveData<List<Branch>?>
    }

    override fun invoke() {
        if (homeData?.onTrip == null) {
            owner.onTripLiveData.value = null
        } else {
            owner.onTripLiveData.value = homeData.onTrip
        }

        // A null homeData also sets the branch list to null.
        owner.branchListLiveData.value = homeData?.branchList
    }
}
