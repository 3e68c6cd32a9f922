/*
 * Tests that a check-in made while the backend is unreachable is kept on the device in
 * PrefStore.offlineClocking and announced by a notification. It is then listed in Offline mode and
 * shown on a map, and it is either submitted once the backend answers again or removed.
 * clockInOffline stops the backend, answers the connection dialog to go on offline, and records
 * the check-in by running ClockingOfflineService itself. backOnline starts a new backend on the
 * old port and carries the sessions over. rowTexts and chooseOption drive the offline list,
 * forcing a layout so its rows exist to be read and tapped.
 */
package app.clocking

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.prefs.PrefStore
import co.evnero.bossemployee.AppLauncher
import co.evnero.bossemployee.AppLauncher.Companion.standAt
import co.evnero.bossemployee.AppLauncher.Companion.chooseItem
import co.evnero.bossemployee.AppLauncher.Companion.latestDialog
import co.evnero.bossemployee.AppLauncher.Companion.message
import co.evnero.bossemployee.HostRunner
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.base.MainActivity
import co.evnero.bossemployee.module.clocking.ClockingActivity
import co.evnero.bossemployee.module.clocking.ClockingOfflineService
import co.evnero.bossemployee.module.offlinemode.OfflineModeActivity
import co.evnero.bossemployee.module.offlinemode.OfflineModeMapActivity
import org.junit.After
import org.junit.Assert.assertEquals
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

/** Clocking while the connection is down: saved on the device, then reviewed, submitted or removed in Offline mode. */
@RunWith(HostRunner::class)
class OfflineClockingTest {

    private lateinit var backend: StandInBackend

    @Before
    fun start() {
        backend = AppLauncher.startBackend()
        // Fine and coarse location are granted before each test, so clocking can read a position
        // without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    @After
    fun stop() = backend.stop()

    @Test
    fun aClockingSavedOfflineIsShownOnTheMapAndSubmittedOnceBackOnline() {
        val main = AppLauncher.logIn("alice", "alice123") as MainActivity
        clockInOffline(main)
        // single() reads the saved clocking and also asserts that exactly one was kept.
        val saved = GlobalContext.get().get<PrefStore>().offlineClocking!!.single()
        assertEquals("1", saved.logTypeNo)
        assertEquals("Head Office", saved.branchName)
        val notification = shadowOf(main.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals(main.getString(R.string.offline_notification), shadowOf(notification).contentText)
        // The notification's channel is looked up by its id and must be named "Offline".
        assertEquals("Offline", main.getSystemService(NotificationManager::class.java).getNotificationChannel(notification.channelId).name)

        var offline = openOfflineMode(main)
        // The dump of the decor view is the failure message, so a mismatch prints the screen's
        // whole view tree.
        assertTrue(AppLauncher.describe(offline.window.decorView), rowTexts(offline) == listOf("Check in at Head Office"))
        val map = AppLauncher.follow(chooseOption(offline, R.id.showOnMapTv)) as OfflineModeMapActivity
        // The marker must sit at the latitude given to standAt, within 1e-4 degrees.
        assertEquals(-6.1750, map.googleMap.markers.single().position.latitude, 1e-4)
        assertEquals("Head Office", map.googleMap.polygons.first().tag)
        // At least three points are required, the fewest that enclose an area.
        assertTrue(map.googleMap.polygons.first().points.size >= 3)

        // The connection is back (the same address answers again, with alice's session) and she goes online.
        backOnline()
        // Going online happens from the main screen; Offline mode is then opened again as a new
        // activity before resending.
        main.findViewById<View>(R.id.goOnlineBt).performClick()
        AppLauncher.idle()
        offline = openOfflineMode(main)
        chooseOption(offline, R.id.resendLogTv)
        AppLauncher.idle()
        // The record is deep-copied while the lock is held, so the assertions below read a copy
        // rather than the live object in backend.state.
        val record = synchronized(backend.state) { backend.state.clockings.single().deepCopy() }
        // IsOffline "1" marks the submitted record as a clocking made offline.
        assertEquals("1", record.get("IsOffline").asString)
        assertEquals("Head Office", record.get("BranchName").asString)
        // The sent log still shows on the open screen, and removing it there leaves the list empty.
        chooseOption(offline, R.id.deleteLogTv)
        // Deleting asks for confirmation first; only the positive button removes the log.
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppLauncher.idle(500)
        assertEquals(0, offline.findViewById<RecyclerView>(R.id.offlineModeRv).adapter!!.itemCount)
        // The already open list empties, and a newly opened Offline mode lists nothing, which
        // shows the removal was stored and not only shown.
        assertTrue(rowTexts(openOfflineMode(main)).isEmpty())
    }

    @Test
    fun aClockingSavedOfflineCanBeRemoved() {
        val main = AppLauncher.logIn("alice", "alice123") as MainActivity
        clockInOffline(main)
        val offline = openOfflineMode(main)
        chooseOption(offline, R.id.deleteLogTv)
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppLauncher.idle(500)
        assertEquals(0, offline.findViewById<RecyclerView>(R.id.offlineModeRv).adapter!!.itemCount)
        assertEquals(View.VISIBLE, offline.findViewById<View>(R.id.emptyImageLayout).visibility)
        // isNullOrEmpty accepts both a null and an empty stored list after the last entry is
        // removed.
        assertTrue(GlobalContext.get().get<PrefStore>().offlineClocking.isNullOrEmpty())
    }

    /** The connection fails on Home, alice goes on offline and clocks in at Head Office. */
    private fun clockInOffline(main: MainActivity) {
        // Home is page 0 of the main screen.
        val home = AppLauncher.openPage(main, 0)
        // The backend is stopped before the pull to refresh, so every load Home makes fails.
        backend.stop()
        AppLauncher.pullToRefresh(home.findViewById(R.id.homeRefreshSrl))
        // Home's loads fail too and say so; the connection question offers to go on offline.
        ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>()
            .single { message(it) == main.getString(R.string.you_are_not_connected_to_internet) }
            .getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppLauncher.idle(500)

        // The same coordinates the widget test uses; the saved record and the map marker are
        // expected at Head Office.
        standAt(-6.1750, 106.8232)
        home.findViewById<View>(R.id.checkInTv).performClick()
        // chooseItem(0) picks the first entry of the list dialog the check-in opens.
        chooseItem(0)
        val clocking = AppLauncher.follow(main) as ClockingActivity
        // The clocking screen's title includes the offline string, which shows it opened in
        // offline mode.
        assertTrue(clocking.supportActionBar!!.title.toString().contains(main.getString(R.string.offline)))
        // Cleared so that nextStartedService below is the service started by the clock button.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices()
        clocking.findViewById<View>(R.id.clockFab).performClick()
        AppLauncher.idle()
        assertEquals(main.getString(R.string.offline_notification), message(latestDialog()))
        // The host runs the service the screen started.
        val service = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
        assertEquals("actionStart", service.action)
        // The service is built with the intent the screen started, and startCommand(0, 1) runs
        // onStartCommand with flags 0 and start id 1, doing the save the system would trigger.
        Robolectric.buildService(ClockingOfflineService::class.java, service).create().startCommand(0, 1)
        // Confirming the dialog shown after the save finishes the clocking screen.
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppLauncher.idle(500)
        assertTrue(clocking.isFinishing)
    }

    private fun backOnline() {
        val old = backend
        // Reusing old.port() keeps the address the app already calls. The sessions are copied
        // under the new state's lock, so the logged-in session is still accepted.
        backend = StandInBackend.start(old.port())
        synchronized(backend.state) { backend.state.sessions.putAll(old.state.sessions) }
    }

    private fun openOfflineMode(main: MainActivity): OfflineModeActivity {
        // Page 4 of the main screen holds the Offline mode entry.
        AppLauncher.openPage(main, 4).findViewById<View>(R.id.offlineModeLl).performClick()
        return AppLauncher.follow(main) as OfflineModeActivity
    }

    private fun rowTexts(offline: OfflineModeActivity): List<String> {
        val list = offline.findViewById<RecyclerView>(R.id.offlineModeRv)
        // The RecyclerView creates its child rows only when laid out, so without measure and
        // layout childCount would stay 0.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.logTypeTv).text.toString() }
    }

    /** Taps the first saved clocking and one option of the sheet it opens. */
    private fun chooseOption(offline: OfflineModeActivity, option: Int): OfflineModeActivity {
        // rowTexts is called here for its layout side effect, so that child 0 exists to be
        // clicked.
        rowTexts(offline)
        offline.findViewById<RecyclerView>(R.id.offlineModeRv).getChildAt(0).performClick()
        AppLauncher.idle(500)
        // The sheet is the last DialogFragment added, the one the row tap just opened.
        val sheet = offline.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last()
        sheet.requireView().findViewById<View>(option).performClick()
        AppLauncher.idle(500)
        return offline
    }


    /** Picks an item of the latest list dialog, as a tap on it does. */}
