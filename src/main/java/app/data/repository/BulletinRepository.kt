/*
 * Declares how bulletin messages are fetched by API key and read back as an observable result.
 */
package app.data.repository

import androidx.lifecycle.LiveData
import app.ext.Resource
import co.evnero.bossemployee.data.response.BulletinMessage

interface BulletinRepository {

    fun getBulletinsResult(): LiveData<Resource<List<BulletinMessage>>>
    fun fetchBulletins(apiKey: String)
}
