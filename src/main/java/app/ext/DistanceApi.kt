/*
 * Declares a Retrofit endpoint that posts an API key plus origin and destination strings as form
 * fields and parses the reply as a DistanceMatrix; the caller runs the returned Call.
 */
package app.ext

import co.evnero.bossemployee.data.response.DistanceMatrix

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface DistanceApi {
    @FormUrlEncoded
    @POST("api/getTripGoogleDistance")
    fun getTripDistance(
        @Field("APIKEY") apiKey: String,
        @Field("origins") origins: String,
        @Field("destinations") destinations: String
    ): Call<DistanceMatrix>

    companion object {
        const val ZERO = 0
    }
}
