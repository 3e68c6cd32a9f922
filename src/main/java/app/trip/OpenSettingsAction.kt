/*
 * Permission rationale action that opens the system app-details settings screen for this app's
 * package.
 */
package app.trip

import android.content.Intent
import android.net.Uri
import android.provider.Settings

class OpenSettingsAction(val host: TripFragment): PermissionRationale.Action {
    override fun execute() {
        host.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.fromParts("package", host.activity?.packageName, null)))
    }
}
