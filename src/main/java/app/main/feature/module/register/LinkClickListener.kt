package app.main.feature.module.register

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import co.evnero.bossemployee.R

/**
 * The login screen's link to the company app: opens the store's search for the app named in the
 * link text.
 */
class LinkClickListener(private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val appName = activity.getString(R.string.boss_pintar_for_company_app)
        activity.startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=" + Uri.encode(appName)))
        )
    }
}
