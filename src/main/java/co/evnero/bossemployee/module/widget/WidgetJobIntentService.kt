/*
 * Runs clock-widget work as a JobIntentService: start stores the log type, result receiver and
 * extras in companion fields and enqueues the intent, onCreate builds a Retrofit ApiService with
 * 20-second timeouts, and onHandleWork fires an asynchronous session check whose response goes to
 * StatusCallback. The companion helpers take the service instance to check location settings and
 * request a position, post a clock-in/out, or report back through the stored receiver. Because
 * that state is static, start must run before any helper reads logType or receiver, and a later
 * start replaces it.
 */
package co.evnero.bossemployee.module.widget

import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.ResultReceiver
import android.provider.Settings

import androidx.core.app.JobIntentService

import app.prefs.PrefStore
import app.ext.ApiService
import app.feature.config.FeatureConfig as Constant
import app.clocking.callback2.ClockCallback
import app.clocking.callback2.LocationCallback
import app.clocking.callback2.StatusCallback
import app.clocking.callback2.ResultCallbackReceiver

import co.evnero.bossemployee.helper.enums.LogType
import co.evnero.bossemployee.helper.geolocation.BgGeolocation

import com.dorbefen.locationmanager.location.TSCurrentPositionRequest

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import org.koin.android.ext.android.inject

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class WidgetJobIntentService : JobIntentService() {

    lateinit var apiService: ApiService

    val apiServiceLazy: Lazy<PrefStore> = inject()
    val bgGeolocationLazy: Lazy<BgGeolocation> = inject()
    val contextLazy: Lazy<Context> = inject()

    override fun onHandleWork(intent: Intent) {
        // Runs on the JobIntentService worker thread, but enqueue returns at once, so onHandleWork
        // finishes before the response reaches StatusCallback; the device's ANDROID_ID is sent
        // with the stored token.
        apiService.checkSession(repository.token, Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)).enqueue(StatusCallback(this))
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onCreate() {
        super.onCreate()
        // One client per service instance; connect, write and read each give up after 20 seconds.
        val client: OkHttpClient = OkHttpClient.Builder().apply {
            connectTimeout(20, TimeUnit.SECONDS)
            writeTimeout(20, TimeUnit.SECONDS)
            readTimeout(20, TimeUnit.SECONDS)
        }.build()

        apiService = Retrofit.Builder().apply {
            client(client)
            // The base URL comes from stored preferences, with a fixed default when none is saved;
            // Retrofit requires it to end with a slash.
            baseUrl(repository.baseUrl ?: "https://service.example/")
            addConverterFactory(GsonConverterFactory.create())
        }.build()
                .create(ApiService::class.java)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Resolves the injected PrefStore on first access; onCreate reads it before any work is
     * handled, so it is ready for the session check.
     */
    val repository: PrefStore get() = apiServiceLazy.value

    companion object {
        /**
         * Shared by every instance and set only by start; reading logType or receiver before start
         * has run throws UninitializedPropertyAccessException.
         */
        lateinit var logType: LogType
        lateinit var receiver: ResultReceiver
        var intentExtras: Bundle? = null

        fun start(context: Context, intent: Intent, action: LogType, widgetResultReceiver: ResultCallbackReceiver, intentExtras: Bundle? = null) {
            logType = action
            receiver = widgetResultReceiver

            Companion.intentExtras = intentExtras
            val componentName = ComponentName(context, WidgetJobIntentService::class.java)
            // JobIntentService requires the same job id, 2 here, on every enqueue for this
            // component.
            JobIntentService.enqueueWork(context, componentName, 2, intent)
        }

        fun submitClocking(this_: WidgetJobIntentService) {
            val latitude: String? = intentExtras?.getString("latitude")
            val longitude: String? = intentExtras?.getString("longitude")
            val branchNo: String? = intentExtras?.getString("branchNo")
            // Every value handed to clockInOut is asserted with !!, so a missing timezone,
            // coordinate, branch, token or username, or a logType absent from logTypeCodes, throws
            // NullPointerException.
            val timezone: String = intentExtras?.getString("timezone")!!
            // Drops a zero fraction: "5.0" becomes "5", while "5.5" or "-3.5" stays as it is.
            val timezones: String = if (timezone[timezone.indexOf(".") + 1] == '0') {
                timezone.substring(0, timezone.indexOf("."))
            } else {
                timezone
            }
            // Non-negative offsets get an explicit plus sign
            val timezonew = if (!timezones.contains(".")) {
                // Example: "5" parses to 5 and becomes "+5"; "-3" passes through unchanged.
                if (timezones.toInt() >= 0) "+$timezones" else timezones
            } else {
                // "5.5" becomes "+5.5"; "-3.5" keeps its own sign.
                if (timezones.toDouble() >= 0) "+$timezones" else timezones
            }

            this_.apiService.clockInOut(this_.repository.token!!, this_.repository.employee?.username!!,
                    latitude!!,
                    longitude!!,
                    Constant.logTypeCodes[logType]!!, null, branchNo!!, "",
                    timezonew, "1", "0").enqueue(ClockCallback(this_))
        }

        fun requestLocation(this_: WidgetJobIntentService) {
            try {
                // Before Android P the LOCATION_MODE setting must be exactly high accuracy; from P
                // on, either the GPS or the network provider being enabled is enough.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                    if (Settings.Secure.getInt(this_.contentResolver, Settings.Secure.LOCATION_MODE) != Settings.Secure.LOCATION_MODE_HIGH_ACCURACY) {
                        this_.sendMessage("Please set your Location Mode to High Accuracy in Location Setting.")
                        return
                    }
                } else {
                    val locationManager = this_.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                    if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) &&
                            !locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                        this_.sendMessage("Please set your Location Mode to High Accuracy in Location Setting.")
                        return
                    }
                }
            } catch (e: Settings.SettingNotFoundException) {
                // getInt throws when LOCATION_MODE cannot be found; the provider check then
                // decides instead.
                e.printStackTrace()
                val locationManager = this_.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) &&
                        !locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                    this_.sendMessage("Please set your Location Mode to High Accuracy in Location Setting.")
                    return
                }
            }

            // Reached only when location is usable: asks for a fix with maximum age 0, three
            // samples and no persistence, with the outcome sent to LocationCallback for this
            // service.
            val request = TSCurrentPositionRequest.Builder(this_.contextLazy.value)
                    .setMaximumAge(0)
                    .setTimeout(20)
                    .setSamples(3)
                    .setPersist(false)
                    .setCallback(LocationCallback(this_))
                    .build()
            this_.bgGeolocationLazy.value.bgGeo.getCurrentPosition(request)
        }

        fun sendResult(
                this_: WidgetJobIntentService,
                branchName: String, branchNo: String,
                time: String, latitude: String, longitude: String, timezone: String) {
            // Code 123 is shared with sendMessage, which sends only "message"; the "success" flag
            // and clocking details mark a completed clocking.
            receiver.send(123, Bundle().apply {
                putBoolean("success", true)
                putString("logType", logType.toString())
                putString("branchName", branchName)
                putString("branchNo", branchNo)
                putString("time", time)
                putString("timezone", timezone)
                putString("latitude", latitude)
                putString("longitude", longitude)
            })
        }
    }

    /**
     * requestLocation calls this for location-setting errors; it reads the static receiver, so
     * start must have run first.
     */
    fun sendMessage(message: String) {
        receiver.send(123, Bundle().apply {
            putString("message", message)
        })
    }
}
