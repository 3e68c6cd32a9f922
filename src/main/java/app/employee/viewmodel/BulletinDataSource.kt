/*
 * Contract for bulletin messages: refresh() starts a load, and messages exposes the result.
 */
package app.employee.viewmodel

import androidx.lifecycle.LiveData
import app.ext.Resource
import co.evnero.bossemployee.data.response.BulletinMessage

interface BulletinDataSource {
    val messages: LiveData<Resource<List<BulletinMessage>>>
    fun refresh()
}
