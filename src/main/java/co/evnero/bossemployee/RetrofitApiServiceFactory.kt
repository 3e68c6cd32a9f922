package co.evnero.bossemployee

import app.ext.FinishTripApi
import app.prefs.PrefStore
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

// Builds the API service with 20 second timeouts and two converter factories, on the stored
// baseUrl pref when there is one.
val retrofitApiService_singleDefinition:  Any? = { scope: Scope, params: DefinitionParameters ->
    retrofit2.Retrofit.Builder()
        .client(OkHttpClient.Builder().connectTimeout(20L, TimeUnit.SECONDS).readTimeout(20L,
            TimeUnit.SECONDS).writeTimeout(20L,
            TimeUnit.SECONDS).build())
        .baseUrl(scope.get<PrefStore>().baseUrl ?: "http://203.0.113.10:9003/")
        .addConverterFactory(ScalarsConverterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(FinishTripApi::class.java)
}
