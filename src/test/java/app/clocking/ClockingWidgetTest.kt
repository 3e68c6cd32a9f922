/*
 * Drives the clocking home-screen widget through Robolectric: a logged-in user checks in by
 * tapping views in the widget, confirming, and letting the job the widget enqueues run, and a
 * logged-out tap opens the splash screen. Each tap clicks a view in the widget's rendered layout,
 * so the PendingIntent set on that view fires. runJob takes the place of JobScheduler: it removes
 * the pending job with id 2 and calls the service's onHandleWork itself. The backend's clocking
 * list is read only inside synchronized blocks on backend.state.
 */
package app.clocking

import android.Manifest
import android.app.job.JobScheduler
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.TextView
import androidx.core.app.JobIntentService
import co.evnero.bossemployee.AppLauncher
import co.evnero.bossemployee.HostRunner
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.authentication.splash.SplashActivity
import co.evnero.bossemployee.module.widget.ClockingWidget
import co.evnero.bossemployee.module.widget.WidgetJobIntentService
import co.evnero.bossemployee.module.widget.WidgetTimerService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Clocking from the home-screen widget: its pages, the job's branch check and clock, and the tap when logged out. */
@RunWith(HostRunner::class)
class ClockingWidgetTest {

    /**
     * app is the Robolectric application used by every helper; widgets is the shadow
     * AppWidgetManager that places widget instances and renders their views.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val widgets = shadowOf(AppWidgetManager.getInstance(app))

    @Test
    fun checkInAtHeadOfficeFromTheWidget() {
        // The backend is stopped in the finally block, so a failed assertion does not leave it
        // running into the next test.
        val backend = AppLauncher.startBackend()
        try {
            AppLauncher.logIn("alice", "alice123")
            // The permission, the enabled GPS provider and a fix are all set before the widget is
            // placed, so the job's branch check has a position to test; the assertions below
            // expect this fix to fall inside Head Office.
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
            val locations = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
            locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
            locations.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                latitude = -6.1750; longitude = 106.8232; time = System.currentTimeMillis()
            })
            // The count is taken beforehand, so the check further down asserts exactly one new
            // clocking rather than an absolute number.
            val before = synchronized(backend.state) { backend.state.clockings.size }
            // Clearing started services makes nextStartedService below return the service started
            // by the check-in, not one started during login.
            shadowOf(app).clearStartedServices()

            val id = widgets.createWidget(ClockingWidget::class.java, R.layout.clocking_widget)
            // Tapping the in area only asks for confirmation; nothing is sent to the backend until
            // Yes is tapped and the job runs.
            tap(id, R.id.inLayout)
            assertEquals("Are you sure you want to Check in?", text(id, R.id.widgetConfirmationText))

            tap(id, R.id.widgetOptionYes)
            // After the first job run the widget asks about a selfie or remark, and the timer
            // service must be the next service started.
            runJob()
            assertEquals("Do you want to take a selfie or write a remark?", text(id, R.id.widgetConfirmationText))
            assertEquals(WidgetTimerService::class.java.name, shadowOf(app).nextStartedService.component!!.className)

            // Declining the selfie or remark and running the job a second time is what records the
            // clocking.
            tap(id, R.id.widgetOptionNo)
            runJob()

            val record = synchronized(backend.state) {
                assertEquals(before + 1, backend.state.clockings.size)
                backend.state.clockings.last()
            }
            assertEquals("alice", record.get("UserName").asString)
            assertEquals("1", record.get("LogTypeNo").asString)
            assertEquals("Head Office", record.get("BranchName").asString)
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Check In recorded at Head Office"))
            // substring(11, 16) takes the five characters at indexes 11 to 15 of LogDate, and the
            // widget's in time must show exactly those.
            assertEquals(record.get("LogDate").asString.substring(11, 16), text(id, R.id.inTime))

            // Outside every branch, with a second widget placed: both ask whether to clock outside.
            locations.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                latitude = -6.3000; longitude = 106.9000; time = System.currentTimeMillis()
            })
            // The second widget is placed only after the check-in, so the loop below shows that
            // the outside-branch prompt reaches every placed widget, not just the one tapped.
            val second = widgets.createWidget(ClockingWidget::class.java, R.layout.clocking_widget)
            tap(id, R.id.outLayout)
            tap(id, R.id.widgetOptionYes)
            runJob()
            for (widget in listOf(id, second)) {
                assertEquals("You are not inside any allowed branch, do you want to do clocking outside allowed branch?",
                    text(widget, R.id.widgetConfirmationText))
            }
        } finally {
            backend.stop()
        }
    }

    @Test
    fun loggedOutTheWidgetTapOpensSplash() {
        val id = widgets.createWidget(ClockingWidget::class.java, R.layout.clocking_widget)
        tap(id, R.id.widgetIconImage)
        val started = shadowOf(app).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, started.component!!.className)
    }

    /** What the launcher does on a tap: the view's click sends the PendingIntent the widget set on it. */
    private fun tap(id: Int, view: Int) {
        // The idle call after the click gives the PendingIntent's work time to update the widget
        // before the caller reads its views.
        widgets.getViewFor(id).findViewById<View>(view).performClick()
        AppLauncher.idle(500)
    }

    /**
     * The view is looked up again on each call, so the text reflects the widget's latest update.
     */
    private fun text(id: Int, view: Int) = widgets.getViewFor(id).findViewById<TextView>(view).text.toString()

    /** The host runs the job the widget enqueued, as JobScheduler would. */
    private fun runJob() {
        val scheduler = app.getSystemService(JobScheduler::class.java)
        // The widget's job must be pending under id 2; if none is pending, getPendingJob returns
        // null and the !! throws.
        assertEquals(WidgetJobIntentService::class.java.name, scheduler.getPendingJob(2)!!.service.className)
        // Cancelling the pending job before running the work by hand means the next runJob finds
        // only a newly enqueued job.
        scheduler.cancel(2)
        val service = Robolectric.buildService(WidgetJobIntentService::class.java).create().get()
        // onHandleWork is protected in JobIntentService, so it is called by reflection. The Intent
        // passed is empty, so the work must not depend on extras from the enqueued intent.
        JobIntentService::class.java.getDeclaredMethod("onHandleWork", Intent::class.java)
            .apply { isAccessible = true }.invoke(service, Intent())
        AppLauncher.idle()
    }
}
