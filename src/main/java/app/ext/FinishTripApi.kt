/*
 * Declares a Retrofit POST to finishtrip whose reply is parsed as a StatusResponse.
 */
package app.ext

import co.evnero.bossemployee.data.response.StatusResponse

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface FinishTripApi {
    /**
     * The header declares a form body, so the body string passed in must already be form-encoded.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("finishtrip")
    fun finishTrip(
        @Body body: String
    ): Call<StatusResponse>

    companion object {
        const val ZERO = 0
    }
}
