/*
 * Adapts the data-layer bulletin repository for the view model: an observer registered at
 * construction copies each fetched bulletin result into a single-shot LiveData, and refresh starts
 * a fetch with the stored token.
 */
package app.employee.viewmodel

import androidx.lifecycle.LiveData
import app.ext.Resource
import app.prefs.PrefStore
import app.ui.widget.SingleLiveEvent
import co.evnero.bossemployee.data.response.BulletinMessage

class BulletinRepository(private val bulletinDataSource: app.data.repository.BulletinRepository, private val localStorage: PrefStore): BulletinDataSource {
    private val bulletinResults = SingleLiveEvent<Resource<List<BulletinMessage>>>()

    override val messages: LiveData<Resource<List<BulletinMessage>>>
        get() = bulletinResults

    init {
        // This observer is registered without a lifecycle owner, so it stays active until it is
        // removed.
        bulletinDataSource.getBulletinsResult().observeForever {
            try {
                bulletinResults.value = it
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun refresh() {
        // Without a token no request is made, so messages emits nothing.
        localStorage.token?.run { bulletinDataSource.fetchBulletins(this) }
    }
}
