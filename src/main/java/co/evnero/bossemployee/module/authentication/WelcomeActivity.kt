/*
 * Shows the pre-sign-in screen: sets the view model's language from the current one, loads two
 * images and routes taps on four views through one shared listener. Login and register open only
 * when the maintenance check on the stored module list returns false; the language label opens a
 * popup menu. The module list is filled at the end of onCreate and read by the listener at click
 * time.
 */
package co.evnero.bossemployee.module.authentication

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import app.auth.register.HowItWorksBottomSheet
import app.auth.register.LanguageViewModel
import app.auth.register.WelcomeMenuListener
import app.main2.BaseActivity
import app.ext.isMaintenance as checkMaintenance
import app.ext.getRequestManager
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.MaintenanceModule
import org.koin.androidx.viewmodel.ext.android.viewModel

class WelcomeActivity : BaseActivity() {

    companion object {
        const val DEFAULT_ID = 0
    }

    private val clickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            when (v.id) {
                R.id.loginBt -> {
                    // A true result from checkMaintenance returns from onClick, so no screen
                    // opens; register below works the same way.
                    if (this@WelcomeActivity.checkMaintenance(maintenanceModules, "44")) return
                    startActivity(Intent(this@WelcomeActivity, LoginActivity::class.java))
                }

                R.id.registerBt -> {
                    if (this@WelcomeActivity.checkMaintenance(maintenanceModules, "45")) return
                    startActivity(
                        Intent(
                            this@WelcomeActivity,
                            RegisterQrCodeActivity::class.java
                        )
                    )
                }

                R.id.languageTv -> {
                    // A new popup is built on each tap, anchored to the tapped label.
                    val popupMenu = PopupMenu(this@WelcomeActivity, v)
                    popupMenu.inflate(R.menu.menu_language)
                    popupMenu.setOnMenuItemClickListener(WelcomeMenuListener(this@WelcomeActivity))
                    popupMenu.show()
                }

                R.id.howBt -> {
                    HowItWorksBottomSheet().show(supportFragmentManager, null)
                }
            }
        }
    }

    override fun onBackPressed() {
        // Back moves the whole task to the background instead of finishing this screen.
        moveTaskToBack(true)
    }

    val viewModel: LanguageViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {

        // Any value other than "en", including a null language whose toString is "null", falls to
        // "in_ID".
        if (getCurrentLanguage().toString() == "en") {
            viewModel.setLanguage("en")
        } else {
            viewModel.setLanguage("in_ID")
        }

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_welcome)

        val welcomePicture = findViewById<ImageView>(R.id.welcomeBigImage)
        getRequestManager()
            .load(R.drawable.img_bpemainhero)
            .into(welcomePicture)

        val welcomeIllustration = findViewById<ImageView>(R.id.welcomeBpIv)
        getRequestManager()
            .load(R.drawable.img_bpe1)
            .into(welcomeIllustration)

        findViewById<Button>(R.id.loginBt).setOnClickListener(clickListener)
        findViewById<TextView>(R.id.languageTv).setOnClickListener(clickListener)
        findViewById<TextView>(R.id.howBt).setOnClickListener(clickListener)
        findViewById<Button>(R.id.registerBt).setOnClickListener(clickListener)
        val selectedLanguage = viewModel.repository.getToken()
        // A null, blank or "en" value shows the English label; any other, such as "in_ID", shows
        // the other one.
        findViewById<TextView>(R.id.languageTv).text = if (selectedLanguage.isNullOrBlank() || selectedLanguage == "en") getString(R.string.en) else getString(R.string.id)

        maintenanceModules.clear()
        // A null result becomes an empty list, so the maintenance checks get no modules.
        maintenanceModules.addAll(viewModel.repository.getMaintenanceModules() ?: emptyList())
    }

    /**
     * Declared below the listener, which works because the listener reads it only inside onClick,
     * after construction.
     */
    private val maintenanceModules: MutableList<MaintenanceModule> = mutableListOf()

}
