package app.auth.splash

import android.content.Intent
import androidx.lifecycle.Observer
import app.ext.Resource
import co.evnero.bossemployee.data.response.StatusResponse
import co.evnero.bossemployee.module.authentication.splash.SplashActivity
import co.evnero.bossemployee.module.authentication.WelcomeActivity
import co.evnero.bossemployee.module.base.MainActivity

/**
 * Handles the reply of the stored session's check: a valid session ("0" error code) opens the main
 * screen, anything else clears the stored session and opens the welcome screen. The splash is
 * finished either way.
 */
class SplashStatusObserver(val activity: SplashActivity) : Observer<Resource<StatusResponse>> {

    override fun onChanged(resource: Resource<StatusResponse>) {
        if (resource.errorMessage == null && resource.data?.error == "0") {
            activity.startActivity(Intent(activity, MainActivity::class.java))
        } else {
            activity.viewModel.repository.logout()
            activity.startActivity(Intent(activity, WelcomeActivity::class.java))
        }
        activity.finish()
    }
}
