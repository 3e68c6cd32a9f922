/*
 * Declares a Retrofit GET whose full address is given on each call through @Url, returning a
 * parsed list of News items.
 */
package app.ext

import co.evnero.bossemployee.data.response.News

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

interface NewsApi {
    @GET
    fun fetchNews(@Url url: String): Call<List<News>>

    companion object {
        const val ZERO = 0
    }
}
