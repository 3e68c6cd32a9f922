package app.network

import app.ext.ApiService
import app.prefs.PrefStore
import org.koin.dsl.module
import java.util.concurrent.TimeUnit
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

val networkModule = module {
    // Built once when the module is created and shared by the HTTP client definition
    val certificatePinner = CertificatePinner.Builder().apply {
        // A handshake with this host passes when any one of these three pins matches a certificate
        // in the server's chain; if none match, every request to it fails.
        add("app.portal.example", "sha256/NgFdyDE0fkRSiWIktT2ALqvw31yiqEiu39mT6GRZDJc=")
        add("app.portal.example", "sha256/FEzVOUp4dF3gI0ZVPRJhFbSJVXR+uQmMH65xhs1glH4=")
        add("app.portal.example", "sha256/Y9mvm0exBk1JoQ57f9Vm28jKo5lFm/woKcVxrYxu80o=")
    }.build()
    single {
        val logger = HttpLoggingInterceptor()
        // At NONE the interceptor logs nothing; a higher level would write request and response
        // data to the log.
        logger.level = HttpLoggingInterceptor.Level.NONE
        OkHttpClient.Builder().apply {
            addInterceptor(logger)
            connectTimeout(20, TimeUnit.SECONDS)
            readTimeout(20, TimeUnit.SECONDS)
            writeTimeout(20, TimeUnit.SECONDS)
            certificatePinner(certificatePinner)
        }.build()
    }
    single {
        Retrofit.Builder().apply {
            client(get())
            baseUrl(get<PrefStore>().baseUrl ?: "https://app.portal.example/")
            addConverterFactory(GsonConverterFactory.create())
        }.build()
    }
    // Built from the single Retrofit, so every API call goes through the pinned client and the
    // base URL stored in the baseUrl pref (the fixed one when none is stored).
    single { get<Retrofit>().create(ApiService::class.java) }
}
