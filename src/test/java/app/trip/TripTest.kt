package app.trip

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import app.prefs.PrefStore
import co.evnero.bossemployee.AppLauncher
import co.evnero.bossemployee.AppLauncher.Companion.latestDialog
import co.evnero.bossemployee.AppLauncher.Companion.message
import co.evnero.bossemployee.HostRunner
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.base.MainActivity
import co.evnero.bossemployee.module.trip.TripService
import co.evnero.bossemployee.module.visit.VisitActivity
import com.dorbefen.locationmanager.adapter.TSConfig
import com.google.gson.JsonObject
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.backend.StandInBackend
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

/** Trips from the Trip page (start, tracking refused without a licence, finish) and visits logged by QR code. */
@RunWith(HostRunner::class)
class TripTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Assigned in start before every test, so each test talks to its own backend.
     */
    private lateinit var backend: StandInBackend

    @Before
    fun start() {
        // This must run before any logIn, because startBackend points the app's baseUrl setting at
        // this backend.
        backend = AppLauncher.startBackend()
        // Background location is held back here, so the first test can see the settings prompt
        // before it grants that permission.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    @After
    fun stop() = backend.stop()

    @Test
    fun startACarTripAfterAllowingLocationInTheBackground() {
        // The fix is simulated before login so the map camera checked at the end has a position to
        // centre on.
        standAt(-6.1750, 106.8232)
        val main = AppLauncher.logIn("alice", "alice123") as MainActivity
        val page = AppLauncher.openPage(main, 1)
        assertEquals("Select your vehicle", page.findViewById<TextView>(R.id.tripTitleTv).text.toString())
        // Choosing the car is what makes the stored trip carry TripTransportationID "1".
        page.findViewById<View>(R.id.tripCarLl).performClick()
        page.findViewById<EditText>(R.id.remarksXet).setText("Delivery to the warehouse")
        page.findViewById<View>(R.id.startTripBt).performClick()
        AppLauncher.idle(500)
        // Without background location the app shows this dialog instead of starting a trip, and
        // its button opens the app's details settings.
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.goToSettingBt).performClick()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(main).nextStartedActivity.action)
        synchronized(backend.state) { assertTrue(backend.state.trips.isEmpty()) }

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        // Robolectric only queues started services, so clearing the queue leaves
        // nextStartedService below with what this second tap started.
        shadowOf(app).clearStartedServices()
        page.findViewById<View>(R.id.startTripBt).performClick()
        AppLauncher.idle()
        assertEquals("Your trip has started", message(latestDialog()))
        // The copy is taken under the lock so the assertions read a snapshot while the backend
        // thread may still change the map.
        val trip = synchronized(backend.state) { backend.state.trips.getValue("alice").deepCopy() }
        assertEquals("1", trip.get("TripTransportationID").asString)
        assertEquals("Delivery to the warehouse", trip.get("StartRemarks").asString)
        assertEquals("Finish trip", page.findViewById<TextView>(R.id.tripTitleTv).text.toString())
        assertEquals("Head Office", page.findViewById<TextView>(R.id.tripStartBranchTv).text.toString())
        assertEquals("Car", page.findViewById<TextView>(R.id.tripVehicleTv).text.toString())

        val started = shadowOf(app).nextStartedService
        assertEquals(TripService::class.java.name, started.component!!.className)
        // The service is not run by Robolectric on its own, so it is built from the captured
        // intent and its start command posts the notification.
        Robolectric.buildService(TripService::class.java, started).create().startCommand(0, 1)
        // single fails if there are zero notifications or more than one.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals(app.getString(R.string.trip_notification), notification.extras.getString("android.text"))
        val map = tripFragment(main).googleMap!!
        assertTrue(map.isMyLocationEnabled)
        // Latitude and longitude are compared within 1e-6 of the fix set by standAt.
        assertEquals(-6.1750, map.cameraPosition.target.latitude, 1e-6)
        assertEquals(106.8232, map.cameraPosition.target.longitude, 1e-6)
    }

    @Test
    fun aRunningTripIsNotTrackedWithoutALicence() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        // Trip 41 is seeded with vehicle "2", which the page shows as Bike.
        runningTrip("41", "2")
        val main = AppLauncher.logIn("alice", "alice123") as MainActivity
        val page = AppLauncher.openPage(main, 1)
        assertEquals("Bike", page.findViewById<TextView>(R.id.tripVehicleTv).text.toString())
        // Started an hour ago at +7, whatever the device's own time zone.
        assertEquals("60 min", page.findViewById<TextView>(R.id.tripDurationTv).text.toString())
        // Both fixes arrive after login, while the trip is running, and none of them may reach the
        // backend.
        standAt(-6.1800, 106.8300)
        standAt(-6.1900, 106.8350)
        AppLauncher.idle()

        // The tracker still gets the upload url and the running TripID, but it stays disabled
        // because the licence check failed.
        val config = TSConfig.getInstance(app)
        assertEquals(backend.baseUrl() + "locationsv3", config.url)
        assertEquals("41", config.params.getString("TripID"))
        assertFalse(config.enabled)
        val log = GlobalContext.get().get<PrefStore>().logActivity!!.actions
        // The whole log is passed as the assertion message, so a failure shows every logged
        // action.
        assertTrue(log.toString(), log.contains("Trip ID 41 Geolocation start onFailure: LICENSE_VALIDATION_FAILURE"))
        assertTrue(log.toString(), log.contains("Trip ID 41 Geolocation watchPosition onError: 1"))
        synchronized(backend.state) { assertTrue(backend.state.tripLocations.isEmpty()) }
    }

    @Test
    fun finishATripAndSeeItsDistanceInTheSummary() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        // The seeded trip 42 gets one stored point at 01:10 UTC, and the current fix is placed
        // elsewhere.
        runningTrip("42", "2")
        synchronized(backend.state) {
            backend.state.tripLocations.add(JsonObject().apply {
                addProperty("TripID", "42")
                addProperty("UserName", "alice")
                addProperty("timestamp", "2026-01-01T01:10:00.000Z")
                add("coords", JsonObject().apply { addProperty("latitude", -6.1900); addProperty("longitude", 106.8250) })
            })
        }
        standAt(-6.2010, 106.8410)
        val main = AppLauncher.logIn("alice", "alice123") as MainActivity
        val page = AppLauncher.openPage(main, 1)
        // The service is started after the page opens, which matches a trip that is already
        // running when the app starts.
        val service = Robolectric.buildService(TripService::class.java, tripServiceStarted()).create().startCommand(0, 1)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        assertEquals(1, notifications.allNotifications.size)
        page.findViewById<EditText>(R.id.remarksXet).setText("Goods delivered")
        // While a trip runs, the same button finishes it and sends the finish remarks.
        page.findViewById<View>(R.id.startTripBt).performClick()
        AppLauncher.idle()

        // finishedTrips must hold exactly one record, and the running-trip map must be empty
        // afterwards.
        val trip = synchronized(backend.state) { backend.state.finishedTrips.single().deepCopy() }
        synchronized(backend.state) { assertTrue(backend.state.trips.isEmpty()) }
        assertEquals("3.83", trip.get("DistanceKM").asString)
        assertEquals("Warehouse", trip.get("FinishBranchName").asString)
        assertEquals("Goods delivered", trip.get("FinishRemarks").asString)
        assertTrue(trip.get("LogAction").toString(), trip.get("LogAction").toString().contains("Trip ID 42 Geolocation ready success"))
        val summary = latestDialog()
        assertEquals("3.83 KM", summary.findViewById<TextView>(R.id.travelDistanceTv)!!.text.toString())
        assertEquals("Warehouse", summary.findViewById<TextView>(R.id.finishBranchTv)!!.text.toString())
        assertEquals("Goods delivered", summary.findViewById<TextView>(R.id.remarkFinishTripTv)!!.text.toString())
        val finishedOn = trip.get("FinishedOn").asString
        // The expected text is rebuilt from FinishedOn, taking the date and the HH:mm part;
        // "2025-03-04 14:05:09" would have to appear as "2025-03-04, 14:05 (GMT+7)".
        assertEquals(finishedOn.substring(0, 10) + ", " + finishedOn.substring(11, 16) + " (GMT+7)",
            summary.findViewById<TextView>(R.id.dateTimeFinishTripTv)!!.text.toString())
        assertEquals("Select your vehicle", page.findViewById<TextView>(R.id.tripTitleTv).text.toString())
        // The finished trip's notification is taken down.
        val stop = tripServiceStarted()
        assertEquals("actionStop", stop.action)
        // The stop intent goes to the same service instance as a second start, and that start
        // removes its notification.
        service.withIntent(stop).startCommand(0, 2)
        assertTrue(notifications.allNotifications.isEmpty())
    }

    @Test
    fun logAVisitByThePlacesQrCode() {
        AppLauncher.logIn("alice", "alice123")
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val visit = AppLauncher.launch(VisitActivity::class.java, Intent(app, VisitActivity::class.java))
        // A decoded QR result is handed straight to handleResult, skipping the camera; the raw
        // bytes and result points are null.
        visit.handleResult(Result("visit-cu01-1-7d3e9a", null, null, BarcodeFormat.QR_CODE))
        AppLauncher.idle()

        // single requires exactly one visit record from one scan.
        val record = synchronized(backend.state) { backend.state.visits.single().deepCopy() }
        assertEquals("CU01", record.get("VisitingCompany").asString)
        assertEquals("Sinar Jaya Kemang", record.get("VisitingBranchName").asString)
        assertEquals("alice", record.get("UserName").asString)
        val dialog = latestDialog()
        assertTrue(message(dialog), message(dialog).startsWith("Your visit to Sinar Jaya Kemang was logged at"))
        // Confirming the success dialog is what closes VisitActivity.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppLauncher.idle(500)
        assertTrue(visit.isFinishing)
    }

    @Test
    fun aQrCodeThatIsNoPlaceIsRefused() {
        AppLauncher.logIn("bob", "bob123")
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val visit = AppLauncher.launch(VisitActivity::class.java, Intent(app, VisitActivity::class.java))
        // bob scans a code that the backend does not map to any visited place.
        visit.handleResult(Result("branch-1-qr-5f8c2a", null, null, BarcodeFormat.QR_CODE))
        AppLauncher.idle()

        val dialog = latestDialog()
        assertEquals("This QR code is not the QR code of any place your company visits.", message(dialog))
        synchronized(backend.state) { assertTrue(backend.state.visits.isEmpty()) }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppLauncher.idle(500)
        // Dismissing the refusal leaves VisitActivity open.
        assertFalse(visit.isFinishing)
    }

    /** A trip alice started at Head Office an hour ago at +7, as starttripv2 keeps it. */
    private fun runningTrip(tripId: String, vehicle: String) {
        // The trip is seeded under the same lock the tests read with.
        synchronized(backend.state) {
            // Running trips are keyed by user name, so this replaces any trip alice already has.
            backend.state.trips["alice"] = JsonObject().apply {
                addProperty("TripID", tripId)
                addProperty("UserName", "alice")
                addProperty("BranchName", "Head Office")
                addProperty("StartBranchNo", "1")
                // StartedOn is the time at +7 one hour ago, written without a zone; with TimeZone
                // "+7" the page shows "60 min". At 10:30:00 at +7 the value is "…09:30:00".
                addProperty("StartedOn", LocalDateTime.now(ZoneOffset.ofHours(7)).minusHours(1).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")))
                addProperty("StartLatitude", "-6.1750")
                addProperty("StartLongitude", "106.8232")
                addProperty("StartRemarks", "To the warehouse")
                addProperty("TripStatusID", "1")
                addProperty("TripTransportationID", vehicle)
                addProperty("TimeZone", "+7")
            }
        }
    }

    /** The last intent the app started TripService with since the last call. */
    private fun tripServiceStarted(): Intent =
        generateSequence { shadowOf(app).nextStartedService }.last { it.component!!.className == TripService::class.java.name }

    private fun tripFragment(main: MainActivity): TripFragment {
        val pager = main.findViewById<ViewPager>(R.id.mainViewPager)
        // The cast throws unless page 1 of the pager adapter is a TripFragment.
        return (pager.adapter as FragmentPagerAdapter).getItem(1) as TripFragment
    }

    private fun standAt(latitude: Double, longitude: Double) {
        val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Enabling the provider makes GPS appear on, so the simulated fix counts as the last known
        // location.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            this.latitude = latitude
            this.longitude = longitude
            accuracy = 5f
            // The fix is stamped with the current time so it does not look stale.
            time = System.currentTimeMillis()
        })
    }
}
