package co.evnero.bossemployee

import app.ext.DistanceApi
import app.prefs.PrefStore
import okhttp3.OkHttpClient
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Each call builds a new OkHttpClient and Retrofit instance, so connections are not shared with
 * other clients.
 */
object ApiServiceFactory2 : Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): Any {
        // reading this field loads the DistanceApi class before the client is built
        DistanceApi.ZERO
        // Retrofit requires the base URL to end in a slash; a stored baseUrl pref replaces the fixed
        // one. Connect, read and write each time out
        // after 20 seconds.
        return Retrofit.Builder()
            .baseUrl(scope.get<PrefStore>().baseUrl ?: "https://app.hr-portal.example/")
            .addConverterFactory(GsonConverterFactory.create())
            .client(
                OkHttpClient.Builder()
                    .connectTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .build()
            )
            .build()
            .create(DistanceApi::class.java)
    }
}
