/*
 * Validates the registration form after each text change and enables the toolbar save button only
 * when every check passes. Checks run in a fixed order and stop at the first failure. A failure
 * disables the button and, for some fields, sets an error message on that field; later fields are
 * not checked until earlier ones pass. Each check looks its view up again through findViewById on
 * the activity. The watcher ignores which text changed, so one instance can serve every field.
 */
package app.auth.register

import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.widget.Button
import android.widget.TextView
import app.ext.setDisableToolbarButton
import app.ext.setEnableToolbarButton
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.authentication.RegisterFormActivity
import com.xw.repo.XEditText
import java.util.regex.Pattern

class RegisterTextWatcher(val activity: RegisterFormActivity) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {
        // Username must be 6 to 20 trimmed characters of ASCII letters and digits; for example
        // "ab12" fails on length and "john_doe1" fails on the underscore.
        if (activity.findViewById<XEditText>(R.id.usernameXEt).textTrimmed.length < 6 || activity.findViewById<XEditText>(R.id.usernameXEt).textTrimmed.length > 20 || !Pattern.matches("[a-zA-Z0-9]*", activity.findViewById<XEditText>(R.id.usernameXEt).textTrimmed)) {
            activity.findViewById<XEditText>(R.id.usernameXEt).error = activity.getString(R.string.username_must_have)
            activity.findViewById<Button>(R.id.toolbarSaveBt).setDisableToolbarButton()
            return
        }
        // Password needs at least 6 characters after trimming.
        if (activity.findViewById<XEditText>(R.id.passwordXEt).textTrimmed.length == 0 || activity.findViewById<XEditText>(R.id.passwordXEt).textTrimmed.length < 6) {
            activity.findViewById<XEditText>(R.id.passwordXEt).error = activity.getString(R.string.password_must_have)
            activity.findViewById<Button>(R.id.toolbarSaveBt).setDisableToolbarButton()
            return
        }
        // Compares trimmed texts, so " abc123" and "abc123" count as a match.
        if (activity.findViewById<XEditText>(R.id.rePasswordXEt).textTrimmed != activity.findViewById<XEditText>(R.id.passwordXEt).textTrimmed) {
            activity.findViewById<XEditText>(R.id.rePasswordXEt).error = activity.getString(R.string.passwords_do_not_matches)
            activity.findViewById<Button>(R.id.toolbarSaveBt).setDisableToolbarButton()
            return
        }
        // Employee ID and name need any non-blank text but show no field error.
        if (activity.findViewById<XEditText>(R.id.employeeIDXEt).textTrimmed.length == 0) {
            activity.findViewById<Button>(R.id.toolbarSaveBt).setDisableToolbarButton()
            return
        }
        if (activity.findViewById<XEditText>(R.id.nameXEt).textTrimmed.length == 0) {
            activity.findViewById<Button>(R.id.toolbarSaveBt).setDisableToolbarButton()
            return
        }
        // Gender, branch, division, department and position are plain TextViews, checked only for
        // empty text, with no trimming and no error shown.
        if (activity.findViewById<TextView>(R.id.genderTv).text.isEmpty()) {
            activity.findViewById<Button>(R.id.toolbarSaveBt).setDisableToolbarButton()
            return
        }
        // Email is optional: blank passes, otherwise it must match Patterns.EMAIL_ADDRESS.
        if (activity.findViewById<XEditText>(R.id.emailXEt).textTrimmed.length > 0) {
            if (!(Patterns.EMAIL_ADDRESS.matcher(activity.findViewById<XEditText>(R.id.emailXEt).textTrimmed).matches())) {
                activity.findViewById<XEditText>(R.id.emailXEt).error = activity.getString(R.string.the_email_field_must_contain_a_valid_email_address)
                activity.findViewById<Button>(R.id.toolbarSaveBt).setDisableToolbarButton()
                return
            }
        }
        // Mobile and telephone numbers are optional; when present they need at least 6 characters,
        // and which characters they contain is not checked.
        if (activity.findViewById<XEditText>(R.id.hpXEt).textTrimmed.length > 0) {
            if (activity.findViewById<XEditText>(R.id.hpXEt).textTrimmed.length < 6) {
                activity.findViewById<XEditText>(R.id.hpXEt).error = activity.getString(R.string.phone_number_must_have)
                activity.findViewById<Button>(R.id.toolbarSaveBt).setDisableToolbarButton()
                return
            }
        }
        if (activity.findViewById<XEditText>(R.id.telephoneXEt).textTrimmed.length > 0) {
            if (activity.findViewById<XEditText>(R.id.telephoneXEt).textTrimmed.length < 6) {
                activity.findViewById<XEditText>(R.id.telephoneXEt).error = activity.getString(R.string.phone_number_must_have)
                activity.findViewById<Button>(R.id.toolbarSaveBt).setDisableToolbarButton()
                return
            }
        }
        if (activity.findViewById<TextView>(R.id.branchTv).text.isEmpty()) {
            activity.findViewById<Button>(R.id.toolbarSaveBt).setDisableToolbarButton()
            return
        }
        if (activity.findViewById<TextView>(R.id.divisionTv).text.isEmpty()) {
            activity.findViewById<Button>(R.id.toolbarSaveBt).setDisableToolbarButton()
            return
        }
        if (activity.findViewById<TextView>(R.id.departmentTv).text.isEmpty()) {
            activity.findViewById<Button>(R.id.toolbarSaveBt).setDisableToolbarButton()
            return
        }
        if (activity.findViewById<TextView>(R.id.positionTv).text.isEmpty()) {
            activity.findViewById<Button>(R.id.toolbarSaveBt).setDisableToolbarButton()
            return
        }
        // Reached only when every check above passes.
        activity.findViewById<Button>(R.id.toolbarSaveBt).setEnableToolbarButton()
    }

    /**
     * Only afterTextChanged does work; these two methods are required by TextWatcher and left
     * empty.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

}
