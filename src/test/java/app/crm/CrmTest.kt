package app.crm

import android.view.View
import co.evnero.bossemployee.AppLauncher
import co.evnero.bossemployee.AppLauncher.Companion.latestDialog
import co.evnero.bossemployee.AppLauncher.Companion.message
import co.evnero.bossemployee.HostRunner
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.base.MainActivity
import co.evnero.bossemployee.module.crm.CrmActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import standin.backend.StandInBackend

/** CRM from Tools: the package check, the dashboard, the lead statistics, the leads book and the lead list. */
@RunWith(HostRunner::class)
class CrmTest {

    private lateinit var backend: StandInBackend

    @Before
    fun start() {
        backend = AppLauncher.startBackend()
    }

    @After
    fun stop() = backend.stop()

    @Test
    fun crmOpensFromToolsWhileTheCompanysPackageRunsAndShowsTheNoticeWhereItExpired() {
        val crm = openCrm()
        assertEquals(crm.getString(R.string.crm), crm.supportActionBar!!.title.toString())

        val main = AppLauncher.logIn("dewi", "dewi123") as MainActivity
        AppLauncher.openPage(main, 2).findViewById<View>(R.id.crmRl).performClick()
        AppLauncher.idle()
        assertEquals(main.getString(R.string.your_company_have_no_crm_package_anymore), message(latestDialog()))
        assertNull(shadowOf(main).nextStartedActivity)
    }

    /** Logs in as alice and taps the CRM card on Tools; the dashboard opens. */
    private fun openCrm(): CrmActivity {
        val main = AppLauncher.logIn("alice", "alice123") as MainActivity
        AppLauncher.openPage(main, 2).findViewById<View>(R.id.crmRl).performClick()
        val crm = AppLauncher.follow(main) as CrmActivity
        AppLauncher.idle()
        return crm
    }
}
