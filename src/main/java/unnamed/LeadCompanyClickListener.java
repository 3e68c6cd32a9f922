/*
 * Handles clicks on the lead company form of ManageLeadCompanyActivity, with the action field
 * choosing the behaviour. The choices are opening the industry picker, picking or clearing a map
 * location, or saving. Saving reads every form field through the activity's findCachedViewById and
 * turns blank entries into null. It then either creates a company at once through the view model's
 * repository, or, when the activity already holds a leadCompany, asks for confirmation and hands
 * the values to a LeadCompanySaver. The activity passed as target supplies both the views and the
 * state read here: selected industry, selected location and leadCompany.
 */
package unnamed;

import android.content.Intent;
import android.util.Patterns;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.ext.AppExtensionsKt;
import app.crm.leadcompany.industry.CrmViewModel;
import app.crm.leadcompany.industry.LeadCompanySaver;

import co.evnero.bossemployee.R;
import co.evnero.bossemployee.module.crm.leadcompany.manage.LeadCompanyIndustryActivity;
import co.evnero.bossemployee.module.crm.leadcompany.manage.ManageLeadCompanyActivity;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.hbb20.CountryCodePicker;
import com.xw.repo.XEditText;

import kotlin.text.StringsKt;

import java.util.Objects;

// Click handler shared by several views of ManageLeadCompanyActivity; action selects which one runs.
public final class LeadCompanyClickListener implements View.OnClickListener {
    /**
     * Chooses the click behaviour: 0 opens the industry list, 1 and 2 start location selection, 3
     * clears the location, 4 validates and saves; any other value makes onClick throw a
     * NullPointerException via throw null.
     */
    public final int action;
    /**
     * Cast to ManageLeadCompanyActivity in every branch, so a target of another type fails with a
     * ClassCastException on the first click rather than at construction.
     */
    public final Object target;

    public LeadCompanyClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        if (action == 0) {
            ManageLeadCompanyActivity activity = (ManageLeadCompanyActivity) this.target;
            Intent intent = new Intent(activity, LeadCompanyIndustryActivity.class);
            // The current choice is added only when one exists. The full industry list is
            // serialized to JSON with Gson so it travels as a single string extra.
            String selectedIndustry = activity.getSelectedIndustry();
            if (selectedIndustry != null) {
                intent.putExtra("selectedIndustry", selectedIndustry);
            }
            intent.putExtra("leadIndustry", new Gson().toJson(activity.getViewModel().getCrmRepository().getLeadIndustries()));
            // Request code 2 is what identifies this picker's result when it is delivered back to
            // the activity.
            activity.startActivityForResult(intent, 2);
        } else if (action == 1) {
            ((ManageLeadCompanyActivity) this.target).selectLocation();
        } else if (action == 2) {
            ((ManageLeadCompanyActivity) this.target).selectLocation();
        } else if (action == 3) {
            ManageLeadCompanyActivity activity = (ManageLeadCompanyActivity) this.target;
            // Setting null must be followed by updateLocationView, or the screen keeps showing the
            // old location; a later save then sends null latitude and longitude.
            activity.setSelectedLocation(null);
            activity.updateLocationView();
        } else if (action == 4) {
            ManageLeadCompanyActivity activity = (ManageLeadCompanyActivity) this.target;
            XEditText emailXet = (XEditText) activity.findCachedViewById(R.id.leadEmailXet);
            String emailText = emailXet.getTextTrimmed();
            // Website starts as null and is overwritten further down only when its field is
            // non-blank, matching the null-for-blank rule of the other optional fields.
            String website = null;
            // A blank e-mail is allowed; a non-blank one must be a valid address.
            if (!(!StringsKt.isBlank(emailText)) || Patterns.EMAIL_ADDRESS.matcher(((XEditText) activity.findCachedViewById(R.id.leadEmailXet)).getTextTrimmed()).matches()) {
                XEditText companyNameXet = (XEditText) activity.findCachedViewById(R.id.leadCompanyNameXet);
                String companyName = companyNameXet.getTextTrimmed();
                TextView industryTv = (TextView) activity.findCachedViewById(R.id.leadIndustryTv);
                CharSequence industryText = industryTv.getText();
                // Industry is taken from the displayed text, not from getSelectedIndustry; it is
                // trimmed and becomes null when the text is blank.
                String industry = !StringsKt.isBlank(industryText) ? StringsKt.trim(((TextView) activity.findCachedViewById(R.id.leadIndustryTv)).getText()).toString() : null;
                XEditText phoneNumberXet = (XEditText) activity.findCachedViewById(R.id.leadPhoneNumberXet);
                String phoneNumberText = phoneNumberXet.getTextTrimmed();
                // Phone and fax are built as country code, a space, then the typed number: code
                // "44" with "123456" gives "44 123456". A blank number gives null, so a picked
                // country code alone is not sent.
                String phoneNumber = !StringsKt.isBlank(phoneNumberText) ? ((CountryCodePicker) activity.findCachedViewById(R.id.phoneCpp)).getSelectedCountryCode() + ' ' + ((XEditText) activity.findCachedViewById(R.id.leadPhoneNumberXet)).getTextTrimmed() : null;
                XEditText faxXet = (XEditText) activity.findCachedViewById(R.id.leadFaxXet);
                String faxText = faxXet.getTextTrimmed();
                String fax = !StringsKt.isBlank(faxText) ? ((CountryCodePicker) activity.findCachedViewById(R.id.faxCpp)).getSelectedCountryCode() + ' ' + ((XEditText) activity.findCachedViewById(R.id.leadFaxXet)).getTextTrimmed() : null;
                XEditText leadEmailXet = (XEditText) activity.findCachedViewById(R.id.leadEmailXet);
                String leadEmailText = leadEmailXet.getTextTrimmed();
                // The e-mail has already passed validation above; here it is only turned into null
                // when blank.
                String email = !StringsKt.isBlank(leadEmailText) ? ((XEditText) activity.findCachedViewById(R.id.leadEmailXet)).getTextTrimmed() : null;
                XEditText addressXet = (XEditText) activity.findCachedViewById(R.id.leadAddressXet);
                String addressText = addressXet.getTextTrimmed();
                String address = !StringsKt.isBlank(addressText) ? ((XEditText) activity.findCachedViewById(R.id.leadAddressXet)).getTextTrimmed() : null;
                LatLng location = activity.getSelectedLocation();
                // Coordinates are sent as text via String.valueOf on a Double, so a latitude of
                // 12.5 becomes "12.5"; with no selected location both latitude and longitude are
                // null.
                String latitude = location != null ? String.valueOf(Double.valueOf(location.latitude)) : null;
                LatLng currentLocation = activity.getSelectedLocation();
                String longitude = currentLocation != null ? String.valueOf(Double.valueOf(currentLocation.longitude)) : null;
                XEditText domainNameXet = (XEditText) activity.findCachedViewById(R.id.leadDomainNameXet);
                String domainNameText = domainNameXet.getTextTrimmed();
                String domainName = !StringsKt.isBlank(domainNameText) ? ((XEditText) activity.findCachedViewById(R.id.leadDomainNameXet)).getTextTrimmed() : null;
                XEditText numberOfEmployeeXet = (XEditText) activity.findCachedViewById(R.id.leadNumberOfEmployeeXet);
                String numberOfEmployeeText = numberOfEmployeeXet.getTextTrimmed();
                String numberOfEmployee = !StringsKt.isBlank(numberOfEmployeeText) ? ((XEditText) activity.findCachedViewById(R.id.leadNumberOfEmployeeXet)).getTextTrimmed() : null;
                XEditText yearFoundedXet = (XEditText) activity.findCachedViewById(R.id.leadYearFoundedXet);
                String yearFoundedText = yearFoundedXet.getTextTrimmed();
                String yearFounded = !StringsKt.isBlank(yearFoundedText) ? ((XEditText) activity.findCachedViewById(R.id.leadYearFoundedXet)).getTextTrimmed() : null;
                XEditText annualRevenueXet = (XEditText) activity.findCachedViewById(R.id.leadAnnualRevenueXet);
                String annualRevenueText = annualRevenueXet.getTextTrimmed();
                String annualRevenue = !StringsKt.isBlank(annualRevenueText) ? ((XEditText) activity.findCachedViewById(R.id.leadAnnualRevenueXet)).getTextTrimmed() : null;
                CheckBox publicCompanyCheckBox = (CheckBox) activity.findCachedViewById(R.id.leadPublicCompanyCheckBox);
                // Unlike the text fields this value is never null: unchecked sends "0", checked
                // sends "1".
                String isPublicCompany = publicCompanyCheckBox.isChecked() ? "1" : "0";
                XEditText cityXet = (XEditText) activity.findCachedViewById(R.id.leadCityXet);
                String cityText = cityXet.getTextTrimmed();
                String city = !StringsKt.isBlank(cityText) ? ((XEditText) activity.findCachedViewById(R.id.leadCityXet)).getTextTrimmed() : null;
                XEditText stateXet = (XEditText) activity.findCachedViewById(R.id.leadStateXet);
                String stateText = stateXet.getTextTrimmed();
                String state = !StringsKt.isBlank(stateText) ? ((XEditText) activity.findCachedViewById(R.id.leadStateXet)).getTextTrimmed() : null;
                XEditText countryXet = (XEditText) activity.findCachedViewById(R.id.leadCountryXet);
                String countryText = countryXet.getTextTrimmed();
                String country = !StringsKt.isBlank(countryText) ? ((XEditText) activity.findCachedViewById(R.id.leadCountryXet)).getTextTrimmed() : null;
                XEditText postalCodeXet = (XEditText) activity.findCachedViewById(R.id.leadPostalCodeXet);
                String postalCodeText = postalCodeXet.getTextTrimmed();
                String postalCode = !StringsKt.isBlank(postalCodeText) ? ((XEditText) activity.findCachedViewById(R.id.leadPostalCodeXet)).getTextTrimmed() : null;
                XEditText aboutCompanyXet = (XEditText) activity.findCachedViewById(R.id.leadAboutCompanyXet);
                String aboutCompanyText = aboutCompanyXet.getTextTrimmed();
                String aboutCompany = !StringsKt.isBlank(aboutCompanyText) ? ((XEditText) activity.findCachedViewById(R.id.leadAboutCompanyXet)).getTextTrimmed() : null;
                XEditText facebookXet = (XEditText) activity.findCachedViewById(R.id.leadFacebookXet);
                String facebookText = facebookXet.getTextTrimmed();
                String facebook = !StringsKt.isBlank(facebookText) ? ((XEditText) activity.findCachedViewById(R.id.leadFacebookXet)).getTextTrimmed() : null;
                XEditText twitterXet = (XEditText) activity.findCachedViewById(R.id.leadTwitterXet);
                String twitterText = twitterXet.getTextTrimmed();
                String twitter = !StringsKt.isBlank(twitterText) ? ((XEditText) activity.findCachedViewById(R.id.leadTwitterXet)).getTextTrimmed() : null;
                XEditText instagramXet = (XEditText) activity.findCachedViewById(R.id.leadInstagramXet);
                String instagramText = instagramXet.getTextTrimmed();
                String instagram = !StringsKt.isBlank(instagramText) ? ((XEditText) activity.findCachedViewById(R.id.leadInstagramXet)).getTextTrimmed() : null;
                XEditText linkedInXet = (XEditText) activity.findCachedViewById(R.id.leadLinkedInXet);
                String linkedInText = linkedInXet.getTextTrimmed();
                String linkedIn = !StringsKt.isBlank(linkedInText) ? ((XEditText) activity.findCachedViewById(R.id.leadLinkedInXet)).getTextTrimmed() : null;
                XEditText websiteXet = (XEditText) activity.findCachedViewById(R.id.leadWebsiteXet);
                String websiteText = websiteXet.getTextTrimmed();
                if (!StringsKt.isBlank(websiteText)) {
                    website = ((XEditText) activity.findCachedViewById(R.id.leadWebsiteXet)).getTextTrimmed();
                }
                // With no existing leadCompany the values go straight to createLeadCompany without
                // confirmation; with one, the confirmation dialog below is used instead.
                if (activity.leadCompany == null) {
                    RelativeLayout relativeLayout = (RelativeLayout) activity.findCachedViewById(R.id.loadingRl);
                    // The loading overlay is shown before the request is made, and nothing in this
                    // listener hides it again.
                    AppExtensionsKt.setVisible(relativeLayout);
                    CrmViewModel viewModel = activity.getViewModel();
                    // requireNonNull throws a NullPointerException here if the activity returns no
                    // view model.
                    Objects.requireNonNull(viewModel);
                    // Every argument is a String, so the compiler cannot catch swapped positions.
                    // The order must match createLeadCompany's parameter order exactly.
                    viewModel.getCrmRepository().createLeadCompany(companyName, phoneNumber, fax, email, address, latitude, longitude, industry, domainName, numberOfEmployee, yearFounded, annualRevenue, isPublicCompany, city, state, country, postalCode, aboutCompany, facebook, twitter, instagram, linkedIn, website);
                    return;
                }
                // The collected values are bundled into a LeadCompanySaver passed to both dialog
                // buttons. Its constructor takes the same strings in the same order as
                // createLeadCompany, after the activity.
                LeadCompanySaver leadCompanySaver = new LeadCompanySaver(activity, companyName, phoneNumber, fax, email, address, latitude, longitude, industry, domainName, numberOfEmployee, yearFounded, annualRevenue, isPublicCompany, city, state, country, postalCode, aboutCompany, facebook, twitter, instagram, linkedIn, website);
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(activity.getString(R.string.edit_company));
                builder.setMessage(activity.getString(R.string.are_you_sure_you_want_to_edit_this_company));
                // Not cancelable, so the dialog closes only through Yes or No. Each button gets a
                // DialogActionListener with action 0 or 1, the title and message ids, the activity
                // and the saver.
                builder.setCancelable(false);
                builder.setPositiveButton(activity.getString(R.string.yes), new DialogActionListener(0, R.string.edit_company, R.string.are_you_sure_you_want_to_edit_this_company, activity, leadCompanySaver));
                builder.setNegativeButton(activity.getString(R.string.no), new DialogActionListener(1, R.string.edit_company, R.string.are_you_sure_you_want_to_edit_this_company, activity, leadCompanySaver));
                builder.create().show();
                return;
            }
            // Reached only when a non-blank e-mail fails Patterns.EMAIL_ADDRESS; nothing is saved
            // and the form keeps what was typed.
            AlertDialog.Builder warningBuilder = new AlertDialog.Builder(activity);
            warningBuilder.setTitle(activity.getString(R.string.warning));
            warningBuilder.setMessage(activity.getString(R.string.the_email_field_must_contain_a_valid_email_address));
            // Unlike the edit confirmation, this warning may be dismissed by back or outside
            // touch, since it only reports the problem.
            warningBuilder.setCancelable(true);
            warningBuilder.setPositiveButton(R.string.close, null);
            warningBuilder.create().show();
        } else {
            // Any action outside 0 to 4 ends here; throw null raises a NullPointerException.
            throw null;
        }
    }
}
