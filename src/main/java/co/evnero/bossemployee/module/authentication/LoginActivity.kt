/*
 * Runs the login screen, where the login button is enabled only while both the username and the
 * password field hold text. A single TextWatcher is attached to both fields and re-reads both
 * values on every change, storing them in the username and password properties. Tapping login
 * shows the loading overlay and passes those values, plus the device's ANDROID_ID read in
 * onCreate, to the repository's updateClockingInfo. The outcome arrives through
 * viewModel.lazyUser, which LoginObserver watches for as long as this activity's lifecycle runs.
 * The same click listener also switches the password field between hidden and plain text.
 */
package co.evnero.bossemployee.module.authentication

import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import app.ext.makeLinks
import app.main2.BaseActivity
import app.auth.register.AuthenticationViewModel
import app.main.feature.module.register.LinkClickListener
import app.auth.register.LoginObserver
import app.ext.setDisable as disableButton
import app.ext.setEnable as enableButton
import app.ext.setVisible
import co.evnero.bossemployee.R
import kotlinx.android.synthetic.main.activity_login.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class LoginActivity : BaseActivity() {
    /**
     * The Koin viewModel delegate resolves the AuthenticationViewModel lazily, on first access in
     * onCreate.
     */
    private val viewModel by viewModel<AuthenticationViewModel>()

    /**
     * The toolbar's up arrow behaves like the back button and reports the event as handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * The text watcher assigns username and password, and onCreate assigns uuid. The click handler
     * reads all three, and the button is enabled only after the watcher has set both credentials.
     */
    lateinit var username: String
    lateinit var password: String
    lateinit var uuid: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        setSupportActionBar(toolbarTb)
        supportActionBar!!.let { mActionBar ->
            mActionBar.title = getString(R.string.login)
            mActionBar.setDisplayHomeAsUpEnabled(true)
            // The observer is bound to this activity's lifecycle, so it gets login results only
            // while the activity is active.
            viewModel.lazyUser.observe(this, LoginObserver(this))
        }

        // The button stays disabled until the watcher sees both fields non-empty.
        loginBt.disableButton()
        // This device identifier is sent with the credentials on every login attempt.
        uuid = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)

        usernameXet.addTextChangedListener(textWatcher)
        passwordXet.addTextChangedListener(textWatcher)
        loginBt.setOnClickListener(clickListener)
        togglePwdTv.setOnClickListener(clickListener)

        bpCompanyTv.text = getString(R.string.make_sure_your_boss)
        // This pairs the app-name string with LinkClickListener, so that part of the message
        // becomes clickable.
        bpCompanyTv.makeLinks(
            Pair(
                getString(R.string.boss_pintar_for_company_app), LinkClickListener(this)
            )
        )
        // Without LinkMovementMethod, clickable spans in a TextView do not respond to taps.
        bpCompanyTv.movementMethod = LinkMovementMethod.getInstance()
    }

    private val clickListener = View.OnClickListener {
        when (it.id) {
            R.id.loginBt -> {
                loadingRl.setVisible()
                viewModel.authenticationRepository.updateClockingInfo(username, password, uuid)
            }
            R.id.togglePwdTv -> {
                // The current state is read from the label itself. If it says "show", the password
                // is revealed and the label flips to "hide", and the reverse happens otherwise.
                if (togglePwdTv.text == getString(R.string.show)) {
                    passwordXet.transformationMethod = HideReturnsTransformationMethod.getInstance()
                    togglePwdTv.text = getString(R.string.hide)
                } else {
                    passwordXet.transformationMethod =
                        PasswordTransformationMethod.getInstance()
                    togglePwdTv.text = getString(R.string.show)
                }
                // Switching the transformation method can move the cursor, so it is put back at
                // the end of the text.
                passwordXet.setSelection(passwordXet.length())
            }
        }
    }

    private val textWatcher = object : TextWatcher {
        // Each field's change re-reads both fields, so the button state always reflects the pair.
        // For example, "bob" with an empty password disables the button, while "bob" with "x"
        // enables it.
        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            username = usernameXet.getTextTrimmed()
            password = passwordXet.getTextTrimmed()

            if (username.isEmpty()) {
                loginBt.disableButton()
                return
            }

            if (password.isEmpty()) {
                loginBt.disableButton()
                return
            }

            loginBt.enableButton()
        }

        override fun afterTextChanged(p0: Editable?) {
        }

        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        }
    }
}
