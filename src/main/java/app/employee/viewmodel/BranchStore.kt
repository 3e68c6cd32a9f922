/*
 * Declares access to branches, location logs and the tracking flag, plus setting a branch number.
 */
package app.employee.viewmodel

import app.model.payload.LocationLog
import co.evnero.bossemployee.data.response.Branch

interface BranchStore {

    fun getBranches(): List<Branch>

    fun setBranchNo(branchNo:String)

    fun getLocationLogs(): List<LocationLog>

    fun getLocationTracking(): Boolean?

}
