package co.evnero.bossemployee

import co.evnero.bossemployee.module.authentication.WelcomeActivity
import co.evnero.bossemployee.module.authentication.splash.SplashActivity
import co.evnero.bossemployee.module.base.MainActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** Start without a session, log in from the login screen, open the main screen's pages, start again with the session. */
@RunWith(HostRunner::class)
class AppStartTest {

    @Test
    fun startGoesToWelcomeThenLoginReachesTheMainScreenAndASessionSkipsWelcome() {
        val backend = AppLauncher.startBackend()
        try {
            assertTrue(AppLauncher.follow(AppLauncher.launch(SplashActivity::class.java)) is WelcomeActivity)

            val main = AppLauncher.logIn("alice", "alice123") as MainActivity
            val pages = (0 until 5).map { AppLauncher.describe(AppLauncher.openPage(main, it)) }
            println(pages.joinToString("\n"))
            // The joined page text is the failure message, so a failing check shows what page 0
            // held.
            assertTrue(pages[0], pages[0].contains("Example Trading Co.") && pages[0].contains("The Jakarta store opens"))

            assertTrue(AppLauncher.follow(AppLauncher.launch(SplashActivity::class.java)) is MainActivity)
        } finally {
            // Stopped in finally so a failed assertion doesn't leave the backend running.
            backend.stop()
        }
    }
}
