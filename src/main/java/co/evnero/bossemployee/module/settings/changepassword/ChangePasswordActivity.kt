/*
 * Shows the employee stored by the settings repository (name, position, photo) and lets them
 * change their password. One TextWatcher is shared by all three password fields. On each keystroke
 * it re-reads every field, stores the trimmed values in the lateinit fields and enables the save
 * button only when the checks pass. The save click sends those stored values to the repository and
 * shows the loading overlay. The view model's lazyProfile is watched by ChangePasswordObserver.
 */
package co.evnero.bossemployee.module.settings.changepassword

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.TextView
import app.ext.setDisable
import app.ext.setEnable
import app.ext.getRequestManager
import app.ext.setVisible
import app.main.password.ChangePasswordObserver
import app.main.password.ChangePasswordViewModel
import app.main2.BaseActivity
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.Employee
import com.xw.repo.XEditText
import kotlinx.android.synthetic.main.activity_change_password.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class ChangePasswordActivity : BaseActivity() {

    /**
     * Assigned only when the repository returns an employee; if getEmployee() is null, the
     * with(employee) block below throws UninitializedPropertyAccessException.
     */
    private lateinit var employee: Employee
    /**
     * These three are written only by passwordWatcher. Save stays disabled until the watcher has
     * run and passed, so the click handler never reads them uninitialised.
     */
    private lateinit var oldPassword: String
    private lateinit var password: String
    private lateinit var password2: String

    private val viewModel: ChangePasswordViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_password)
        setSupportActionBar(toolbarTb)
        with(supportActionBar!!) {
            title = getString(R.string.change_password)
            setDisplayHomeAsUpEnabled(true)
        }

        // Disabled up front so save cannot be pressed before any field has been validated.
        saveBt.setDisable()

        viewModel.lazyProfile.observe(this, ChangePasswordObserver(this))
        if (viewModel.settingsRepository.getEmployee() != null) {
            employee = viewModel.settingsRepository.getEmployee()!!
        }

        with(employee) {
            nameTv.text = employeeName
            positionTv.text = positionName

            // isMale is a string flag: "1" picks the male placeholder, and any other value, null
            // included, picks the female one.
            if (isMale == "1") {
                getRequestManager(this@ChangePasswordActivity)
                        .load(fullIconPath)
                        .placeholder(R.drawable.img_avamale)
                        .into(profileIv)
            } else {
                getRequestManager(this@ChangePasswordActivity)
                        .load(fullIconPath)
                        .placeholder(R.drawable.img_avafemale)
                        .into(profileIv)
            }
        }

        showOldPasswordTv.setOnClickListener(clickListener)
        showNewPasswordTv.setOnClickListener(clickListener)
        showRetypePasswordTv.setOnClickListener(clickListener)
        saveBt.setOnClickListener(clickListener)

        oldPasswordXet.addTextChangedListener(passwordWatcher)
        newPasswordXet.addTextChangedListener(passwordWatcher)
        rePasswordXet.addTextChangedListener(passwordWatcher)
    }

    private val passwordWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {

        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        // The first failing check wins and sets only its own error. For example, old "x", new "",
        // retype "" marks the new field, while old "x", new "abc", retype "ab" marks the retype
        // field. An empty old password disables save without showing an error. Values are trimmed,
        // so "abc " and "abc" count as a match.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            oldPassword = oldPasswordXet.textTrimmed
            password = newPasswordXet.textTrimmed
            password2 = rePasswordXet.textTrimmed

            when {
                oldPassword.isEmpty() -> saveBt.setDisable()
                password.isEmpty() -> {
                    newPasswordXet.error = getString(R.string.password_must_have)
                    saveBt.setDisable()
                }
                password2 != password -> {
                    rePasswordXet.error = getString(R.string.passwords_do_not_matches)
                    saveBt.setDisable()
                }
                else -> saveBt.setEnable()
            }
        }
    }

    private val clickListener = View.OnClickListener { view ->
        when (view.id) {
            R.id.showOldPasswordTv -> {
                togglePasswordVisibility(showOldPasswordTv, oldPasswordXet)
            }
            R.id.showNewPasswordTv -> {
                togglePasswordVisibility(showNewPasswordTv, newPasswordXet)
            }
            R.id.showRetypePasswordTv -> {
                togglePasswordVisibility(showRetypePasswordTv, rePasswordXet)
            }
            R.id.saveBt -> {
                // The overlay is shown before the request so the user sees that the save is in
                // progress.
                loadingRl.setVisible()
                viewModel.settingsRepository.saveCredentials(oldPassword, password, password2)
            }
        }
    }

    private fun togglePasswordVisibility(textView: TextView, editText: XEditText) {
        // The label text holds the state: when it reads "show", the field is masked, so it is
        // unmasked and the label flips to "hide". Any other label text masks the field again.
        if (textView.text == getString(R.string.show)) {
            editText.transformationMethod = HideReturnsTransformationMethod.getInstance()
            textView.text = getString(R.string.hide)
        } else {
            editText.transformationMethod = PasswordTransformationMethod.getInstance()
            textView.text = getString(R.string.show)
        }
        // Puts the cursor back at the end after the transformation method changes.
        editText.setSelection(editText.length())
    }

    /**
     * The toolbar's up arrow acts as the back button.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return super.onSupportNavigateUp()
    }
}
