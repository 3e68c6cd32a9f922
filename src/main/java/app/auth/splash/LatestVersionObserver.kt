package app.auth.splash

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.ext.Resource
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.LatestVersion
import co.evnero.bossemployee.module.authentication.splash.SplashActivity
import unnamed.UpdateDialogClickListener

/**
 * Handles the latest version reply. The WhatsApp and Telegram contacts it carries are stored. When
 * its build number is above this build's, an update prompt is shown (with "later" only when the
 * update is not required); otherwise the splash goes on to the session check.
 */
class LatestVersionObserver(@JvmField val activity: SplashActivity) : Observer<Resource<LatestVersion>> {

    override fun onChanged(resource: Resource<LatestVersion>) {
        val versionData = resource.data?.data
        if (resource.errorMessage != null || versionData == null) {
            SplashActivity.checkSessionAndNavigate(activity)
            return
        }
        activity.viewModel.repository.setRemarks(versionData.whatsApp ?: "")
        activity.viewModel.repository.setBranchNo(versionData.telegram ?: "")

        val latestBuild = versionData.buildNumber?.toLongOrNull() ?: 0L
        if (latestBuild > 50005721L) {
            val builder = AlertDialog.Builder(activity)
                .setTitle(R.string.update_available)
                .setMessage(R.string.update_available_message)
                .setCancelable(false)
                .setPositiveButton(R.string.update, UpdateDialogClickListener(0, this))
            if (versionData.isRequired != "1") {
                builder.setNegativeButton(R.string.later, UpdateDialogClickListener(1, this))
            }
            builder.show()
        } else {
            SplashActivity.checkSessionAndNavigate(activity)
        }
    }
}
