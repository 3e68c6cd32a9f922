/*
 * Turns taps on the lead form into picker dialogs and a save action. Each picker dialog receives
 * its current selection and its option list as Gson JSON strings in its arguments bundle, and
 * reports back through a callback object that writes the choice into the activity. Saving reads
 * every text field from the activity and turns blank optional values into null. When the activity
 * has no lead loaded, it calls the repository's createLead directly; otherwise it asks for
 * confirmation and hands the collected values to a CreateLeadTask. A create needs every picker
 * selection and the employee to be set, because each is unwrapped with !!.
 */
package app.crm.leadform

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Patterns
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.crm.leads.listeners.LeadCompanyCallback
import app.crm.leads.listeners.LeadSourceCallback
import app.crm.leads.listeners.LeadStatusCallback
import app.crm.leads.listeners.StringCallback
import app.ext.convertIsoDateFormat
import app.ext.setVisible
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.LeadCompany
import co.evnero.bossemployee.data.response.LeadSource
import co.evnero.bossemployee.data.response.LeadStatus
import co.evnero.bossemployee.module.crm.leadcompany.manage.ManageLeadCompanyActivity
import co.evnero.bossemployee.module.crm.manageleads.ManageLeadActivity
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_manage_lead.*
import unnamed.DialogActionListener

/**
 * Handles taps on the lead form's pickers and its save button, dispatching on the view id. Every
 * picker result updates both the activity's field and its label, then re-checks the form through
 * a new LeadFormTextWatcher.
 */
class ManageLeadClickListener(val activity: ManageLeadActivity) : View.OnClickListener {

    /**
     * Dispatches on the id of the tapped view; any id not listed here falls through and nothing
     * happens.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.leadCompanyLl -> {
                val leadCompanyDialog = LeadCompanyDialog()
                val selectedLeadCompanyListener = object : LeadCompanyCallback {
                    override fun onCancel() {
                        val intent = Intent(activity, ManageLeadCompanyActivity::class.java)
                        // Cancelling the company picker opens the company management screen
                        // instead of only closing the dialog, and that screen's result comes back
                        // to the activity under request code 1.
                        activity.startActivityForResult(intent, 1)
                    }

                    override fun onCompanySelected(leadCompany: LeadCompany) {
                        activity.selectedLeadCompany = leadCompany
                        // The label is read back from the field that was just stored, so label and
                        // field match right after a pick.
                        activity.leadCompanyNameTv.text = activity.selectedLeadCompany!!.leadCompanyName
                        activity.newTextWatcher().onTextChanged(null, 0, 0, 0)
                    }
                }
                leadCompanyDialog.listener = selectedLeadCompanyListener
                val leadCompanyDialogBundle = Bundle()
                // The current company is sent only when one exists, so a first pick opens a dialog
                // whose bundle has no "selectedLeadCompany" key.
                if (activity.selectedLeadCompany != null) leadCompanyDialogBundle.putString("selectedLeadCompany", Gson().toJson(activity.selectedLeadCompany))
                // The option list comes from the view model's CRM data and is serialized to a JSON
                // string so it can travel in the bundle.
                leadCompanyDialogBundle.putString("leadCompanyList", Gson().toJson(activity.viewModel.getCrmData().leadCompanyList))
                leadCompanyDialog.arguments = leadCompanyDialogBundle
                leadCompanyDialog.show(activity.supportFragmentManager, null)
            }
            R.id.leadGenderLl -> {
                val genderDialog = GenderDialogFragment()
                val selectLeadGenderListener = object : StringCallback {
                    // Gender is kept as a string code: "1" shows the male label, and any other
                    // value shows the female label.
                    override fun onValueChanged(isMale: String) {
                        activity.gender = isMale
                        activity.leadGenderTv.text =
                                if (activity.gender == "1")
                                    activity.getString(R.string.male) else activity.getString(R.string.female)
                        activity.newTextWatcher().onTextChanged(null, 0, 0, 0)
                    }
                }
                genderDialog.listener = selectLeadGenderListener
                val arguments = Bundle()
                // Passes the current code, which may still be null, so the dialog can start from
                // the existing choice.
                arguments.putString("isMale", activity.gender)
                genderDialog.arguments = arguments
                genderDialog.show(activity.supportFragmentManager, null)
            }
            R.id.leadSourceLl -> {
                val leadSourceDialog = LeadSourceDialog()
                val selectLeadSourceListener = object : LeadSourceCallback {
                    override fun onLeadSourceSelected(leadSource: LeadSource) {
                        activity.selectedLeadSource = leadSource
                        activity.leadSourceNameTv.text = activity.selectedLeadSource!!.leadSourceName
                        activity.newTextWatcher().onTextChanged(null, 0, 0, 0)
                    }
                }
                leadSourceDialog.listener = selectLeadSourceListener
                val arguments = Bundle()
                // As with the company picker, the selected source is sent only when one has been
                // chosen.
                if (activity.selectedLeadSource != null) arguments.putString("selectedLeadSource", Gson().toJson(activity.selectedLeadSource))
                arguments.putString("leadSourceList", Gson().toJson(activity.viewModel.getCrmData().leadSource))
                leadSourceDialog.arguments = arguments
                leadSourceDialog.show(activity.supportFragmentManager, null)
            }
            R.id.leadStatusLl -> {
                val leadStatusDialog = LeadStatusDialog()
                val selectLeadStatusListener = object : LeadStatusCallback {
                    override fun onLeadStatusSelected(leadStatus: LeadStatus) {
                        activity.selectedLeadStatus = leadStatus
                        activity.leadStatusNameTv.text = activity.selectedLeadStatus!!.leadStatusName
                        // Color.parseColor throws IllegalArgumentException for a hexColor it
                        // cannot parse, such as one without a leading '#', and that would stop
                        // this callback before the card colour and the form re-check.
                        activity.leadStatusNameTv.setTextColor(Color.parseColor(activity.selectedLeadStatus!!.hexColor))
                        activity.leadStatusColorCv.setCardBackgroundColor(Color.parseColor(activity.selectedLeadStatus!!.hexColor))
                        activity.newTextWatcher().onTextChanged(null, 0, 0, 0)

                    }
                }
                leadStatusDialog.listener = selectLeadStatusListener
                val arguments = Bundle()
                // Unlike the company and source pickers, this key is written even when no status
                // has been chosen yet; Gson serializes a null value as the JSON text null.
                arguments.putString("selectedLeadStatus", Gson().toJson(activity.selectedLeadStatus))
                arguments.putString("leadStatusList", Gson().toJson(activity.viewModel.getCrmData().leadStatus))
                leadStatusDialog.arguments = arguments
                leadStatusDialog.show(activity.supportFragmentManager, null)
            }
            R.id.toolbarSaveBt -> {
                // The let block only provides a scope and its value is unused, so the return below
                // is a non-local return that leaves onClick entirely.
                ManageLeadActivity.DEFAULT_INT.let {
                    if (!activity.leadEmailXet.textTrimmed.isBlank()) {
                        if (!Patterns.EMAIL_ADDRESS.matcher(activity.leadEmailXet.textTrimmed).matches()) {
                            with(AlertDialog.Builder(activity)) {
                                setTitle(activity.getString(R.string.warning))
                                setMessage(activity.getString(R.string.the_email_field_must_contain_a_valid_email_address))
                                setCancelable(true)
                                setNegativeButton(R.string.close, null)
                                show()
                            }
                            // Ends the save after the warning is shown, so no values are collected
                            // and no request is made.
                            return
                        }
                    }

                    // Name and title are passed as trimmed text even when empty, unlike the
                    // optional fields below, which become null when blank.
                    val leadName = activity.leadNameXet.textTrimmed
                    val leadTitle = activity.leadTitleXet.textTrimmed
                    // Birth date is optional, and the label is converted to ISO format only when
                    // it has text.
                    val leadBirth = if (activity.leadBirthDateTv.text.isNullOrBlank()) null else activity.leadBirthDateTv.text.toString().convertIsoDateFormat()
                    val leadPhoneNumber = if (activity.leadPhoneNumberXet.textTrimmed.isBlank())
                        // Prefixes the country code from the picker beside the field with a space:
                        // code "1" and number "5550100" give "1 5550100". A blank number gives
                        // null whatever code is picked.
                        null else "${activity.phoneCpp.selectedCountryCode} " + activity.leadPhoneNumberXet.textTrimmed

                    val leadTelephoneNumber = if (activity.leadTelephoneNumberXet.textTrimmed.isBlank())
                        // Same rule as the mobile number, but it uses the telephone field's own
                        // country picker.
                        null else "${activity.telephoneCpp.selectedCountryCode} " + activity.leadTelephoneNumberXet.textTrimmed

                    val leadEmail = if (activity.leadEmailXet.textTrimmed.isBlank())
                        null else activity.leadEmailXet.textTrimmed

                    val leadAddress = if (activity.leadAddressXet.textTrimmed.isBlank())
                        null else activity.leadAddressXet.textTrimmed

                    val leadSalutation = if (activity.leadSalutationXet.textTrimmed.isBlank())
                        null else activity.leadSalutationXet.textTrimmed

                    val leadDegree = if (activity.leadDegreeXet.textTrimmed.isBlank())
                        null else activity.leadDegreeXet.textTrimmed

                    val leadFieldOfStudy = if (activity.leadFieldOfStudyXet.textTrimmed.isBlank())
                        null else activity.leadFieldOfStudyXet.textTrimmed

                    val leadSchool = if (activity.leadSchoolXet.textTrimmed.isBlank())
                        null else activity.leadSchoolXet.textTrimmed

                    val leadMaritalStatus = if (activity.leadMaritalStatusXet.textTrimmed.isBlank())
                        null else activity.leadMaritalStatusXet.textTrimmed

                    val leadRelationship = if (activity.leadRelationshipXet.textTrimmed.isBlank())
                        null else activity.leadRelationshipXet.textTrimmed

                    val leadPreferredLanguage = if (activity.leadPreferredLanguageXet.textTrimmed.isBlank())
                        null else activity.leadPreferredLanguageXet.textTrimmed

                    val leadCity = if (activity.leadCityXet.textTrimmed.isBlank())
                        null else activity.leadCityXet.textTrimmed

                    val leadState = if (activity.leadStateXet.textTrimmed.isBlank())
                        null else activity.leadStateXet.textTrimmed

                    val leadCountry = if (activity.leadCountryXet.textTrimmed.isBlank())
                        null else activity.leadCountryXet.textTrimmed

                    val leadPostalCode = if (activity.leadPostalCodeXet.textTrimmed.isBlank())
                        null else activity.leadPostalCodeXet.textTrimmed

                    val leadFacebook = if (activity.leadFacebookXet.textTrimmed.isBlank())
                        null else activity.leadFacebookXet.textTrimmed

                    val leadTwitter = if (activity.leadTwitterXet.textTrimmed.isBlank())
                        null else activity.leadTwitterXet.textTrimmed

                    val leadInstagram = if (activity.leadInstagramXet.textTrimmed.isBlank())
                        null else activity.leadInstagramXet.textTrimmed

                    val leadLinkedIn = if (activity.leadLinkedInXet.textTrimmed.isBlank())
                        null else activity.leadLinkedInXet.textTrimmed

                    val leadWebsite = if (activity.leadWebsiteXet.textTrimmed.isBlank())
                        null else activity.leadWebsiteXet.textTrimmed

                    // The lead date is converted with no blank check, so this label must hold a
                    // date whenever save is tapped.
                    val leadDate = activity.leadDateTv.text.toString().convertIsoDateFormat()

                    // A null leads means the form is creating a new lead; a non-null one means it
                    // is editing the loaded lead.
                    if (activity.leads == null) {
                        // The loading overlay is shown before the request starts.
                        activity.loadingRl.setVisible()

                        // The status, source, company, employee and employee number are all
                        // unwrapped with !!, so saving while any of them is unset throws a
                        // NullPointerException at this call.
                        activity.viewModel.crmRepository.createLead(
                                activity.selectedLeadStatus!!.leadStatusNo,
                                activity.selectedLeadSource!!.leadSourceNo,
                                activity.selectedEmployee!!.employeeNo!!,
                                activity.selectedLeadCompany!!.leadCompanyNo,
                                leadName, leadTitle, activity.gender, leadBirth, leadPhoneNumber, leadTelephoneNumber,
                                leadEmail, leadAddress, leadSalutation, leadDegree, leadFieldOfStudy, leadSchool, leadMaritalStatus,
                                leadRelationship, leadPreferredLanguage, leadCity, leadState, leadCountry, leadPostalCode, leadFacebook,
                                leadTwitter, leadInstagram, leadLinkedIn, leadWebsite, leadDate)
                    } else {

                        // On the edit path the collected values go into one CreateLeadTask that is
                        // built before the dialog. The picker selections and gender are not passed
                        // here; the task receives the activity itself.
                        val editLeadCallback = CreateLeadTask(activity, leadName, leadTitle, leadBirth, leadPhoneNumber, leadTelephoneNumber,
                                leadEmail,
                                leadAddress, leadSalutation, leadDegree, leadFieldOfStudy, leadSchool, leadMaritalStatus, leadRelationship,
                                leadPreferredLanguage, leadCity, leadState, leadCountry, leadPostalCode, leadFacebook, leadTwitter,
                                leadInstagram, leadLinkedIn, leadWebsite, leadDate)

                        with(AlertDialog.Builder(activity)) {
                            setTitle(activity.getString(R.string.edit_lead))
                            setMessage(activity.getString(R.string.are_you_sure_you_want_to_edit_this_lead))
                            // The dialog is not cancelable, so it can only be closed by answering
                            // yes or no.
                            setCancelable(false)
                            // Both buttons get a DialogActionListener with the same title,
                            // message, activity and task, and differ only in the first argument: 0
                            // for yes and 1 for no.
                            setPositiveButton(activity.getString(R.string.yes), DialogActionListener(
                                    0, R.string.edit_lead,
                                    R.string.are_you_sure_you_want_to_edit_this_lead,
                                    activity, editLeadCallback))
                            setNegativeButton(activity.getString(R.string.no), DialogActionListener(
                                    1, R.string.edit_lead,
                                    R.string.are_you_sure_you_want_to_edit_this_lead, activity, editLeadCallback))
                            show()
                        }
                    }
                }
            }
        }
    }
}
