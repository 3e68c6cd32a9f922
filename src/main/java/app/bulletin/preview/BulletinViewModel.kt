/*
 * Hands the bulletin data source's messages LiveData to the screen; the view model keeps no state
 * beyond the data source.
 */
package app.bulletin.preview

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.employee.viewmodel.BulletinDataSource
import app.ext.Resource
import co.evnero.bossemployee.data.response.BulletinMessage

class BulletinViewModel(val repository: BulletinDataSource) : ViewModel() {

    fun getBulletins(): LiveData<Resource<List<BulletinMessage>>> = repository.messages
}
