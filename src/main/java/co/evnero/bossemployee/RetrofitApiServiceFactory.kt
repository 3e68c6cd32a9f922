package co.evnero.bossemployee

import app.ext.FinishTripApi
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import r2.f0.b.k

// Builds the API service with 20 second timeouts and two converter factories.
val retrofitApiService_singleDefinition:  Any? = { scope: Scope, params: DefinitionParameters ->
    retrofit2.Retrofit.Builder()
        .client(OkHttpClient.Builder().b(20L, TimeUnit.SECONDS).c(20L,
            TimeUnit.SECONDS).a(20L,
            TimeUnit.SECONDS).build())
        .baseUrl("http://203.0.113.10:9003/")
        .addConverterFactory(k())
        .addConverterFactory(r2.f0.a.a.c())
        .build()
        .create(FinishTripApi::class.java)
}
