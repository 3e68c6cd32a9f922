/*
 * Configures the shared background geolocation tracker to upload location batches for one trip.
 * The constructor fetches the application-wide TSConfig and BackgroundGeolocation instances
 * through the application context. buildBgGeo writes the stored API token and the given trip id
 * into request params. It then commits those params together with the rest of the tracking and
 * upload settings.
 */
package co.evnero.bossemployee.helper.geolocation

import android.content.Context
import app.prefs.PrefStore
import com.dorbefen.locationmanager.adapter.BackgroundGeolocation
import com.dorbefen.locationmanager.adapter.TSConfig
import org.json.JSONException
import org.json.JSONObject

class BgGeolocationImpl(context: Context, val localStorage : PrefStore) : BgGeolocation {

    /**
     * The application context keeps the long-lived singletons below from holding on to an
     * Activity.
     */
    private val appContext : Context = context.applicationContext

    private val config : TSConfig = TSConfig.getInstance(appContext)

    private val bgGeoInstance : BackgroundGeolocation = BackgroundGeolocation.getInstance(appContext)

    override val bgGeo: BackgroundGeolocation
        get() = bgGeoInstance

    override fun buildBgGeo(tripID : String) {
        var params = JSONObject()
        // If a put fails, the exception is only printed, and the configuration is still committed
        // with whatever params were added.
        try {
            params.put("APIKEY", localStorage.token)
            params.put("TripID", tripID)
        } catch (e: JSONException) {
            e.printStackTrace()
        }


        // Settings of note: updates every 5000 ms (fastest 3000 ms) with no distance filter.
        // Records are POSTed to baseUrl plus locationsv3, or to a built-in base when baseUrl is
        // null, and wrapped under data. Auto-sync runs in batches of up to 100 with threshold 0.
        // Tracking continues after termination and restarts on boot, and runs as a foreground
        // service with a notification.
        config.updateWithBuilder()
            .setDebug(false)
            .setLogLevel(5)
            .setDesiredAccuracy(100)
            .setDistanceFilter(0f)
            .setLocationUpdateInterval(5000L)
            .setFastestLocationUpdateInterval(3000L)
            .setDeferTime(0)
            .setAllowIdenticalLocations(false)
            .setStationaryRadius(25)
            .setDisableElasticity(true)
            .setStopAfterElapsedMinutes(-1)
            .setStopOnStationary(false)
            .setUrl((localStorage.baseUrl ?: "http://203.0.113.10:9003/") + "locationsv3")
            .setMethod("POST")
            .setParams(params)
            .setHttpRootProperty("data")
            .setBatchSync(true)
            .setMaxBatchSize(100)
            .setAutoSync(true)
            .setAutoSyncThreshold(0)
            .setMaxDaysToPersist(7)
            .setMaxRecordsToPersist(-1)
            .setLocationsOrderDirection("ASC")
            .setStopOnTerminate(false)
            .setStartOnBoot(true)
            .setHeartbeatInterval(30)
            .setForegroundService(true)
            .setNotificationTitle("BP Employee")
            .setNotificationText("You are on a trip at the moment.")
            .setNotificationSmallIcon("mipmap/ic_notif")
            .commit()


    }

}
