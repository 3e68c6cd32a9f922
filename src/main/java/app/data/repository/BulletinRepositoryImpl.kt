/*
 * Fetches the latest bulletin messages through ApiService and reports them through one
 * SingleLiveEvent, which getBulletinsResult exposes. fetchBulletins returns at once. The enqueued
 * callback later passes Resource(list) or Resource(null, message) to pending, and repeated fetches
 * all report through that same field.
 */
package app.data.repository

import androidx.lifecycle.LiveData
import app.ext.ApiService
import app.ext.Resource
import app.ui.widget.SingleLiveEvent
import co.evnero.bossemployee.data.response.BulletinMessage
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class BulletinRepositoryImpl(private val apiService: ApiService) : BulletinRepository {

    private val bulletinsResult = SingleLiveEvent<Resource<List<BulletinMessage>>>()

    override fun getBulletinsResult(): LiveData<Resource<List<BulletinMessage>>> = bulletinsResult

    override fun fetchBulletins(apiKey: String) {
        apiService.getLatestBulletinMessages(apiKey)
            .enqueue(object : Callback<List<BulletinMessage>> {
                override fun onResponse(call: Call<List<BulletinMessage>>, response: Response<List<BulletinMessage>>) {
                    try {
                        // A non-2xx reply has a null body, so it arrives as Resource with null
                        // data and no message.
                        bulletinsResult.pending(Resource(response.body()))
                    } catch (e: Exception) {
                        e.printStackTrace()
                        bulletinsResult.pending(Resource(null, e.localizedMessage))
                    }
                }

                override fun onFailure(call: Call<List<BulletinMessage>>, t: Throwable) {
                    bulletinsResult.pending(Resource(null, t.localizedMessage))
                }
            })
    }
}
