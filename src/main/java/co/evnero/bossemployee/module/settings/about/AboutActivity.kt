/*
 * Shows the About screen: an action bar titled from resources with an Up button that finishes the
 * activity, and the installed app's version name read from PackageManager and formatted into the
 * version_format string.
 */
package co.evnero.bossemployee.module.settings.about

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.main2.BaseActivity
import co.evnero.bossemployee.R

/**
 * The settings screen's "About" page: the app's name and installed version.
 */
class AboutActivity : BaseActivity() {

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbarTb))
        supportActionBar?.apply {
            title = getString(R.string.about)
            setDisplayHomeAsUpEnabled(true)
        }

        // Flag 0 asks for no extra package data. Only versionName is read from this app's own
        // package.
        val versionName = packageManager.getPackageInfo(packageName, 0).versionName
        findViewById<TextView>(R.id.versionTv).text = getString(R.string.version_format, versionName)
    }
}
