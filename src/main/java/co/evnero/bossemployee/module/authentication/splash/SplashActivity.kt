/*
 * Shows the splash images, turns location tracking off, attaches two observers to view-model data,
 * and then passes fixed credential values to the repository, so the observers are in place before
 * that update. The companion helper, given the activity, clears the session when both a company id
 * and an employee are stored, and otherwise opens the welcome screen.
 */
package co.evnero.bossemployee.module.authentication.splash

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import app.auth.splash.LatestVersionObserver
import app.auth.splash.SplashStatusObserver
import app.auth.splash.SplashViewModel
import app.main2.BaseActivity
import app.ext.getRequestManager
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.authentication.WelcomeActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class SplashActivity : BaseActivity() {

    companion object {
        const val DEFAULT_FLAG = 0

        @JvmStatic
        fun checkSessionAndNavigate(activity: SplashActivity) {
            if (activity.viewModel.repository.companyId != null &&
                activity.viewModel.repository.employee != null
            ) {
                activity.viewModel.repository.clearSession()
            } else {
                activity.startActivity(Intent(activity, WelcomeActivity::class.java))
                // Finishing removes the splash from the back stack, so Back cannot return to it.
                activity.finish()
            }
        }
    }

    val viewModel: SplashViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        val splashBackground = findViewById<ImageView>(R.id.splashBackground)
        getRequestManager()
            .load(R.drawable.bg_splashcreen)
            .into(splashBackground)

        val splashIcon = findViewById<ImageView>(R.id.splashIv)
        getRequestManager()
            .load(R.drawable.ic_launcherbpe)
            .into(splashIcon)

        viewModel.repository.setLocationTracking(false)

        // Both observers are bound to this activity's lifecycle and receive the activity itself
        // for their callbacks.
        viewModel.userDataLazy.value.observe(this, LatestVersionObserver(this))
        viewModel.deviceIdLazy.value.observe(this, SplashStatusObserver(this))

        viewModel.repository.updateCredentials("5.7.2.1", 50005721.toString())
    }
}
