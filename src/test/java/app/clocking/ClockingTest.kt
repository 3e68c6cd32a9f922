/*
 * Drives clocking from the Home page under Robolectric. Each test logs in, starts a check in or
 * check out from Home, and checks the dialogs shown and the clockings stored in the backend's
 * state. Location clocking sets the device position with standAt and picks the first option, while
 * QR clocking picks the second and feeds a scan result to ScanQRActivity; both lead to
 * ClockingActivity, whose button sends the record. A photo is supplied by answering the camera
 * request with a file the test writes. The backend state is read under its own lock and
 * deep-copied, so assertions run on a snapshot.
 */
package app.clocking

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import co.evnero.bossemployee.AppLauncher
import co.evnero.bossemployee.AppLauncher.Companion.standAt
import co.evnero.bossemployee.AppLauncher.Companion.chooseItem
import co.evnero.bossemployee.AppLauncher.Companion.latestDialog
import co.evnero.bossemployee.AppLauncher.Companion.message
import co.evnero.bossemployee.HostRunner
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.authentication.LoginActivity
import co.evnero.bossemployee.module.base.MainActivity
import co.evnero.bossemployee.module.clocking.ClockingActivity
import co.evnero.bossemployee.module.home.ScanQRActivity
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBitmapFactory
import standin.backend.StandInBackend
import java.io.File

/** Clocking from Home by location and by a branch's QR code, and a device the company released. */
@RunWith(HostRunner::class)
class ClockingTest {

    /**
     * Created before each test and stopped after it; its state is only read under its own lock.
     */
    private lateinit var backend: StandInBackend

    @Before
    fun start() {
        backend = AppLauncher.startBackend()
        val app = RuntimeEnvironment.getApplication()
        // Granted before each test so the screens' location, camera and storage checks find the
        // permissions already held.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    @After
    fun stop() = backend.stop()

    @Test
    fun clockInByLocationWithAPhotoIsStoredAndShownOnHome() {
        val main = AppLauncher.logIn("alice", "alice123") as MainActivity
        val home = AppLauncher.openPage(main, 0)
        // The position is set before the tap so the branch lookup sees it.
        standAt(-6.1750, 106.8232)
        home.findViewById<View>(R.id.checkInTv).performClick()
        // Item 0 takes the location path; the branch found is shown on the clocking screen.
        chooseItem(0)
        val clocking = AppLauncher.follow(main) as ClockingActivity
        assertEquals("Head Office", clocking.findViewById<TextView>(R.id.clockingBranchTv).text.toString())

        clocking.findViewById<View>(R.id.clockingIv).performClick()
        // Confirming the dialog starts an activity for a result, which the test answers below.
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val photo = File(clocking.cacheDir, "selfie.jpg").apply {
            // A real 40×40 JPEG, so the photo can be decoded.
            outputStream().use { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        // Answers the request the activity started, carrying both the file URI and the file path
        // extra.
        shadowOf(clocking).receiveResult(shadowOf(clocking).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().setData(Uri.fromFile(photo)).putExtra("extra.file_path", photo.path))

        clocking.findViewById<View>(R.id.clockFab).performClick()
        AppLauncher.idle()
        // deepCopy under the lock gives a snapshot that the assertions read after the lock is
        // released; single fails unless exactly one clocking was stored.
        val record = synchronized(backend.state) { backend.state.clockings.single().deepCopy() }
        // Passing the message as the assertion text prints it if the check fails.
        assertTrue(message(latestDialog()), message(latestDialog()).contains("Check In"))
        assertEquals("1", record.get("LogTypeNo").asString)
        assertEquals("Head Office", record.get("BranchName").asString)
        // The stored icon path lies under /media/, so a photo path was saved with the record.
        assertTrue(record.get("FullIconPath").asString.contains("/media/"))

        // Closing the result dialog finishes the activity; Home's clocking list shows the branch
        // only after it is refreshed.
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppLauncher.idle(500)
        assertTrue(clocking.isFinishing)
        AppLauncher.pullToRefresh(home.findViewById(R.id.homeRefreshSrl))
        assertTrue(AppLauncher.describe(home), AppLauncher.describe(home.findViewById(R.id.clockingRv)).contains("Head Office"))
    }

    @Test
    fun aPhotoThatIsNoImageIsSentAsItIs() {
        val main = AppLauncher.logIn("alice", "alice123") as MainActivity
        standAt(-6.1750, 106.8232)
        AppLauncher.openPage(main, 0).findViewById<View>(R.id.checkInTv).performClick()
        chooseItem(0)
        val clocking = AppLauncher.follow(main) as ClockingActivity
        clocking.findViewById<View>(R.id.clockingIv).performClick()
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // With invalid data disallowed, Robolectric's BitmapFactory decodes the text file to null
        // instead of a placeholder bitmap, so the app receives a photo it cannot decode.
        ShadowBitmapFactory.setAllowInvalidImageData(false)
        val photo = File(clocking.cacheDir, "selfie.jpg").apply { writeText("not an image") }
        shadowOf(clocking).receiveResult(shadowOf(clocking).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().setData(Uri.fromFile(photo)).putExtra("extra.file_path", photo.path))

        clocking.findViewById<View>(R.id.clockFab).performClick()
        AppLauncher.idle()
        val record = synchronized(backend.state) { backend.state.clockings.single().deepCopy() }
        // The record still gets a media path, so the photo was sent without being decoded.
        assertTrue(record.get("FullIconPath").asString.contains("/media/"))
    }

    @Test
    fun clockOutByTheBranchQrCode() {
        val main = AppLauncher.logIn("alice", "alice123") as MainActivity
        AppLauncher.openPage(main, 0).findViewById<View>(R.id.checkOutTv).performClick()
        // Item 1 opens the QR scanner instead of using the location.
        chooseItem(1)
        val scanner = AppLauncher.follow(main) as ScanQRActivity
        // handleResult is called directly with a QR_CODE result, as the scanner would call it
        // after a scan.
        scanner.handleResult(Result("branch-1-qr-5f8c2a", null, null, BarcodeFormat.QR_CODE))
        val clocking = AppLauncher.follow(scanner) as ClockingActivity
        assertEquals("Head Office", clocking.findViewById<TextView>(R.id.clockingBranchTv).text.toString())

        clocking.findViewById<View>(R.id.clockFab).performClick()
        AppLauncher.idle()
        val record = synchronized(backend.state) { backend.state.clockings.single().deepCopy() }
        // LogTypeNo is 2 for this check out where the check in above stored 1, and UsingQRCode 1
        // marks the QR path.
        assertEquals("2", record.get("LogTypeNo").asString)
        assertEquals("1", record.get("UsingQRCode").asString)
    }

    @Test
    fun clockingOutsideEveryBranchIsRefusedWhereTheCompanyDoesNotAllowIt() {
        val main = AppLauncher.logIn("bob", "bob123") as MainActivity
        val home = AppLauncher.openPage(main, 0)
        // A position the test expects to be outside every branch of this user's company.
        standAt(-6.3, 106.9)
        home.findViewById<View>(R.id.checkInTv).performClick()
        chooseItem(0)
        AppLauncher.idle()
        // The refusal comes as a dialog, and nothing is stored.
        assertEquals("You are currently not in any branch.", message(latestDialog()))
        synchronized(backend.state) { assertTrue(backend.state.clockings.isEmpty()) }
    }

    @Test
    fun aDeviceTheCompanyReleasedIsLoggedOutWhenHomeRefreshes() {
        val main = AppLauncher.logIn("alice", "alice123") as MainActivity
        val home = AppLauncher.openPage(main, 0)
        // With the sessions gone, Home's next refresh is answered as coming from a released
        // device.
        synchronized(backend.state) { backend.state.sessions.clear() }
        AppLauncher.pullToRefresh(home.findViewById(R.id.homeRefreshSrl))
        val dialog = latestDialog()
        assertEquals(main.getString(R.string.device_was_released), message(dialog))
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Confirming the dialog leads to the login screen.
        assertTrue(AppLauncher.follow(main) is LoginActivity)
    }


    /** Picks an item of the latest list dialog, as a tap on it does. */}
