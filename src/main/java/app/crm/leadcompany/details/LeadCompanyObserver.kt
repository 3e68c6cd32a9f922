/*
 * Renders the result of a lead company details request into LeadCompanyDetailsActivity. Each
 * emission first hides the loading overlay, then either shows an error dialog or takes the first
 * company in the list and stores it on the activity. Everything below that reads the company back
 * through activity.leadCompany, and the click listeners created here are handed the activity, so
 * they see the same object. Rendering first resets the lead thumbnails and detail rows to hidden,
 * then shows only those whose values are present, so a later emission does not leave stale rows
 * visible.
 */
package app.crm.leadcompany.details

import android.graphics.Color
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.lifecycle.Observer
import app.ext.Resource
import app.ext.ViewUtils
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.LeadCompany
import co.evnero.bossemployee.module.crm.leadcompany.LeadCompanyDetailsActivity
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.MapsInitializer
import unnamed.LeadCompanyClickListener2

/**
 * Observes Resource values carrying a list of LeadCompany; the activity passed in is both where
 * views are looked up and the shared holder of the company being shown.
 */
class LeadCompanyObserver<T>(private val activity: LeadCompanyDetailsActivity): Observer<Resource<List<LeadCompany>>> {

    /**
     * Called once per emission; the loading overlay is hidden before anything else, so it
     * disappears on both the error path and the success path.
     */
    override fun onChanged(t: Resource<List<LeadCompany>>?) {

        ViewUtils.setGone(activity.findViewById<RelativeLayout>(R.id.loadingRl))

        // Stays false for a null Resource, for one with neither data nor error, and for one with
        // an errorMessage; only a true value leads to rendering below.
        var success = false

        if (t != null) {
            // A Resource with data or an error object, and no errorMessage, counts as a success:
            // for example data=[c] with errorMessage=null renders c, while data=[c] with
            // errorMessage="x" only shows the dialog.
            if (t.data != null || t.error != null) {
                if (t.errorMessage == null) {
                    success = true
                } else {
                    // The close button has a null listener, so pressing it simply dismisses the
                    // dialog and nothing else on screen changes.
                    AlertDialog.Builder(activity)
                            .setTitle(R.string.request_error)
                            .setMessage(
                                    if (t.errorMessage != null) {
                                        t.errorMessage
                                    } else {
                                        activity.getString(R.string.failed_to_retrieve_data)
                                    }
                            )
                            .setPositiveButton(R.string.close, null)
                            .show()
                }
            }
        }
        if (success) {
            // Only the first list element is used. It is stored on the activity before any
            // listener is created, so listeners built below read this same company from the
            // activity.
            activity.leadCompany = t!!.data!![0]

            // When the screen was opened from a lead, edit and delete are hidden. Their click
            // listeners are still attached below, but the buttons cannot be seen.
            if (activity.fromLead) {
                activity.findViewById<Button>(R.id.editLeadCompanyBt).visibility = View.GONE
                activity.findViewById<Button>(R.id.deleteLeadCompanyBt).visibility = View.GONE
            }

            activity.findViewById<TextView>(R.id.companyNameTv).text = activity.leadCompany.leadCompanyName

            // Count label is the size, a space and a unit. The plural unit is used only above 1,
            // so 0 and 1 both use unit_lead; for example 3 leads gives "3 " followed by
            // unit_leads.
            activity.findViewById<TextView>(R.id.leadCompanyCountTv).text =
                    StringBuilder()
                            .append(activity.leadCompany.leads?.size)
                            .append(' ')
                            .append(
                                    if (activity.leadCompany.leads!!.size > 1) {
                                        activity.getString(R.string.unit_leads)
                                    } else {
                                        activity.getString(R.string.unit_lead)
                                    }
                            ).toString()

            // The integer argument tells this LeadCompanyClickListener2 apart from the other
            // instances created below; each action in this method uses a distinct value from 0 to
            // 7.
            activity.findViewById<Button>(R.id.editLeadCompanyBt)
                    .setOnClickListener(LeadCompanyClickListener2(2, activity))

            activity.findViewById<Button>(R.id.deleteLeadCompanyBt)
                    .setOnClickListener(DeleteCompanyClickListener(activity))


            // All three thumbnails and the overflow text are hidden first, so a list that is
            // shorter than the previous one does not leave old thumbnails on screen.
            activity.findViewById<CardView>(R.id.leadThumbnailCv1).visibility = View.GONE
            activity.findViewById<CardView>(R.id.leadThumbnailCv2).visibility = View.GONE
            activity.findViewById<CardView>(R.id.leadThumbnailCv3).visibility = View.GONE
            activity.findViewById<TextView>(R.id.leadThumbnailMoreTv).visibility = View.GONE

            // With an empty list no thumbnail is shown, and the overflow text is reused to read "0
            // " followed by unit_lead.
            if (activity.leadCompany.leads != null && activity.leadCompany.leads!!.size == 0) {
                activity.findViewById<TextView>(R.id.leadThumbnailMoreTv).visibility = View.VISIBLE
                activity.findViewById<TextView>(R.id.leadThumbnailMoreTv).text =
                        StringBuilder("0 ")
                                .append(activity.getString(R.string.unit_lead))
                                .toString()
            } else {
                // Up to three thumbnails are filled in list order, each coloured from that lead's
                // hexColor. Color.parseColor accepts forms such as #RRGGBB and throws
                // IllegalArgumentException for strings it cannot parse.
                activity.findViewById<CardView>(R.id.leadThumbnailCv1).visibility = View.VISIBLE
                activity.findViewById<CardView>(R.id.leadThumbnailColorCv1)
                        .setCardBackgroundColor(Color.parseColor(activity.leadCompany.leads!!.get(0).hexColor))

                if (activity.leadCompany.leads!!.size > 1) {
                    activity.findViewById<CardView>(R.id.leadThumbnailCv2).visibility = View.VISIBLE
                    activity.findViewById<CardView>(R.id.leadThumbnailColorCv2)
                            .setCardBackgroundColor(Color.parseColor(activity.leadCompany.leads!!.get(1).hexColor))
                }
                if (activity.leadCompany.leads!!.size > 2) {
                    activity.findViewById<CardView>(R.id.leadThumbnailCv3).visibility = View.VISIBLE
                    activity.findViewById<CardView>(R.id.leadThumbnailColorCv3)
                            .setCardBackgroundColor(Color.parseColor(activity.leadCompany.leads!!.get(2).hexColor))
                }
                // Leads beyond the third are summarised as a count. For example, 5 leads shows
                // cards 1 to 3 and "+ 2 " with unit_leads, while 4 leads shows "+ 1 " with
                // unit_lead.
                if (activity.leadCompany.leads!!.size > 3) {
                    activity.findViewById<TextView>(R.id.leadThumbnailMoreTv).visibility = View.VISIBLE
                    activity.findViewById<TextView>(R.id.leadThumbnailMoreTv).text =
                            StringBuilder("+ ")
                                    .append(activity.leadCompany.leads!!.size - 3)
                                    .append(' ')
                                    .append(
                                            if (activity.leadCompany.leads!!.size - 3 > 1) {
                                                activity.getString(R.string.unit_leads)
                                            } else {
                                                activity.getString(R.string.unit_lead)
                                            }
                                    )
                                    .toString()
                }
            }

            // The leads row responds to taps only when at least one lead exists; a null or empty
            // list leaves it disabled.
            if (!activity.leadCompany.leads.isNullOrEmpty()) {
                activity.findViewById<RelativeLayout>(R.id.leadCompanyLeadRl).isEnabled = true
                activity.findViewById<RelativeLayout>(R.id.leadCompanyLeadRl).setOnClickListener(
                        ShowLeadsClickListener(activity)
                )
            } else {
                activity.findViewById<RelativeLayout>(R.id.leadCompanyLeadRl).isEnabled = false
            }
            activity.findViewById<TextView>(R.id.leadCompanyNameTv).text = activity.leadCompany.leadCompanyName

            // Hide every detail row first; rows with a value are shown again below
            listOf<View>(
                    activity.findViewById<RelativeLayout>(R.id.leadPhoneNumberRl),
                    activity.findViewById<RelativeLayout>(R.id.leadFaxRl),
                    activity.findViewById<RelativeLayout>(R.id.leadEmailRl),
                    activity.findViewById<RelativeLayout>(R.id.leadAddressRl),
                    activity.findViewById<RelativeLayout>(R.id.leadCoordinateRl),
                    activity.findViewById<TextView>(R.id.otherInfoTv),
                    activity.findViewById<RelativeLayout>(R.id.leadIndustryRl),
                    activity.findViewById<RelativeLayout>(R.id.leadDomainNameRl),
                    activity.findViewById<RelativeLayout>(R.id.leadNumberOfEmployeeRl),
                    activity.findViewById<RelativeLayout>(R.id.leadYearFoundedRl),
                    activity.findViewById<RelativeLayout>(R.id.leadAnnualRevenueRl),
                    activity.findViewById<RelativeLayout>(R.id.leadPublicCompanyRl),
                    activity.findViewById<RelativeLayout>(R.id.leadCityRl),
                    activity.findViewById<RelativeLayout>(R.id.leadStateRl),
                    activity.findViewById<RelativeLayout>(R.id.leadCountryRl),
                    activity.findViewById<RelativeLayout>(R.id.leadPostalCodeRl),
                    activity.findViewById<RelativeLayout>(R.id.leadAboutCompanyRl),
                    activity.findViewById<RelativeLayout>(R.id.leadFacebookRl),
                    activity.findViewById<RelativeLayout>(R.id.leadTwitterRl),
                    activity.findViewById<RelativeLayout>(R.id.leadInstagramRl),
                    activity.findViewById<RelativeLayout>(R.id.leadLinkedInRl),
                    activity.findViewById<RelativeLayout>(R.id.leadWebsiteRl)
            ).forEach { it.visibility = View.GONE }

            // Becomes true when any field from industry down to website is shown; phone, fax,
            // email, address and coordinates never set it.
            var otherInfo = false
            // Every field below follows the same pattern. A null or blank value leaves its row
            // hidden from the reset above; otherwise the row is shown and its text filled. Phone,
            // email and the social or website rows also get a LeadCompanyClickListener2 on their
            // icon.
            if (!activity.leadCompany.phoneNumber.isNullOrBlank()) {
                ViewUtils.setVisible(activity.findViewById<RelativeLayout>(R.id.leadPhoneNumberRl))
                activity.findViewById<TextView>(R.id.leadPhoneNumberTv).text = activity.leadCompany.phoneNumber
                activity.findViewById<ImageView>(R.id.leadPhoneNumberIv)
                        .setOnClickListener(LeadCompanyClickListener2(3, activity))
            }

            if (!activity.leadCompany.fax.isNullOrBlank()) {
                ViewUtils.setVisible(activity.findViewById<RelativeLayout>(R.id.leadFaxRl))
                activity.findViewById<TextView>(R.id.leadFaxTv).text = activity.leadCompany.fax

            }
            if (!activity.leadCompany.email.isNullOrBlank()) {
                ViewUtils.setVisible(activity.findViewById<RelativeLayout>(R.id.leadEmailRl))
                activity.findViewById<TextView>(R.id.leadEmailTv).text = activity.leadCompany.email
                activity.findViewById<ImageView>(R.id.leadEmailIv)
                        .setOnClickListener(LeadCompanyClickListener2(4, activity))
            }
            if (!activity.leadCompany.streetAddress.isNullOrBlank()) {
                ViewUtils.setVisible(activity.findViewById<RelativeLayout>(R.id.leadAddressRl))
                activity.findViewById<TextView>(R.id.leadAddressTv).text = activity.leadCompany.streetAddress
            }
            // The map row needs both latitude and longitude to be non-blank; if either one is
            // missing, the row stays hidden.
            if (!activity.leadCompany.latitude.isNullOrBlank() && !activity.leadCompany.longitude.isNullOrBlank()) {
                ViewUtils.setVisible(activity.findViewById<RelativeLayout>(R.id.leadCoordinateRl))
                // A failure to initialise Maps is printed and then ignored, and the map is still
                // requested below.
                try {
                    MapsInitializer.initialize(activity)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // getMapAsync returns at once; the GoogleMap is delivered later to
                // CompanyMapReadyCallback on the main thread.
                activity.findViewById<MapView>(R.id.leadCoordinateMap).getMapAsync(CompanyMapReadyCallback(activity))
            }
            if (!activity.leadCompany.industry.isNullOrBlank()) {
                otherInfo = true
                ViewUtils.setVisible(activity.findViewById<RelativeLayout>(R.id.leadIndustryRl))
                activity.findViewById<TextView>(R.id.leadIndustryTv).text = activity.leadCompany.industry
            }
            if (!activity.leadCompany.companyDomainName.isNullOrBlank()) {
                otherInfo = true
                ViewUtils.setVisible(activity.findViewById<RelativeLayout>(R.id.leadDomainNameRl))
                activity.findViewById<TextView>(R.id.leadDomainNameTv).text = activity.leadCompany.companyDomainName
            }
            if (!activity.leadCompany.numberOfEmployees.isNullOrBlank()) {
                otherInfo = true
                ViewUtils.setVisible(activity.findViewById<RelativeLayout>(R.id.leadNumberOfEmployeeRl))
                activity.findViewById<TextView>(R.id.leadNumberOfEmployeeTv).text = activity.leadCompany.numberOfEmployees
            }
            if (!activity.leadCompany.yearFounded.isNullOrBlank()) {
                otherInfo = true
                ViewUtils.setVisible(activity.findViewById<RelativeLayout>(R.id.leadYearFoundedRl))
                activity.findViewById<TextView>(R.id.leadYearFoundedTv).text = activity.leadCompany.yearFounded
            }
            if (!activity.leadCompany.annualRevenue.isNullOrBlank()) {
                otherInfo = true
                ViewUtils.setVisible(activity.findViewById<RelativeLayout>(R.id.leadAnnualRevenueRl))
                activity.findViewById<TextView>(R.id.leadAnnualRevenueTv).text = activity.leadCompany.annualRevenue
            }
            // isPublic is a string, and the row appears only when it is exactly "1"; "0", "true"
            // or any other value leaves it hidden. The row text comes from a string resource, not
            // from the field.
            if (!activity.leadCompany.isPublic.isNullOrBlank() && activity.leadCompany.isPublic == "1") {
                otherInfo = true
                ViewUtils.setVisible(activity.findViewById<RelativeLayout>(R.id.leadPublicCompanyRl))
                activity.findViewById<TextView>(R.id.leadPublicCompanyTv).text = activity.getString(R.string.public_listed_company)
            }
            if (!activity.leadCompany.city.isNullOrBlank()) {
                otherInfo = true
                ViewUtils.setVisible(activity.findViewById<RelativeLayout>(R.id.leadCityRl))
                activity.findViewById<TextView>(R.id.leadCityTv).text = activity.leadCompany.city
            }
            if (!activity.leadCompany.state.isNullOrBlank()) {
                otherInfo = true
                ViewUtils.setVisible(activity.findViewById<RelativeLayout>(R.id.leadStateRl))
                activity.findViewById<TextView>(R.id.leadStateTv).text = activity.leadCompany.state
            }
            if (!activity.leadCompany.country.isNullOrBlank()) {
                otherInfo = true
                ViewUtils.setVisible(activity.findViewById<RelativeLayout>(R.id.leadCountryRl))
                activity.findViewById<TextView>(R.id.leadCountryTv).text = activity.leadCompany.country
            }
            if (!activity.leadCompany.postalCode.isNullOrBlank()) {
                otherInfo = true
                ViewUtils.setVisible(activity.findViewById<RelativeLayout>(R.id.leadPostalCodeRl))
                activity.findViewById<TextView>(R.id.leadPostalCodeTv).text = activity.leadCompany.postalCode
            }
            if (!activity.leadCompany.aboutUs.isNullOrBlank()) {
                otherInfo = true
                ViewUtils.setVisible(activity.findViewById<RelativeLayout>(R.id.leadAboutCompanyRl))
                activity.findViewById<TextView>(R.id.leadAboutCompanyTv).text = activity.leadCompany.aboutUs
            }
            if (!activity.leadCompany.facebookAccount.isNullOrBlank()) {
                otherInfo = true
                ViewUtils.setVisible(activity.findViewById<RelativeLayout>(R.id.leadFacebookRl))
                activity.findViewById<TextView>(R.id.leadFacebookTv).text = activity.leadCompany.facebookAccount
                activity.findViewById<ImageView>(R.id.leadFacebookIv)
                        .setOnClickListener(LeadCompanyClickListener2(5, activity))
            }
            if (!activity.leadCompany.twitterAccount.isNullOrBlank()) {
                otherInfo = true
                ViewUtils.setVisible(activity.findViewById<RelativeLayout>(R.id.leadTwitterRl))
                activity.findViewById<TextView>(R.id.leadTwitterTv).text = activity.leadCompany.twitterAccount
                activity.findViewById<ImageView>(R.id.leadTwitterIv)
                        .setOnClickListener(LeadCompanyClickListener2(6, activity))
            }
            if (!activity.leadCompany.instagramAccount.isNullOrBlank()) {
                otherInfo = true
                ViewUtils.setVisible(activity.findViewById<RelativeLayout>(R.id.leadInstagramRl))
                activity.findViewById<TextView>(R.id.leadInstagramTv).text = activity.leadCompany.instagramAccount
                activity.findViewById<ImageView>(R.id.leadInstagramIv)
                        .setOnClickListener(LeadCompanyClickListener2(7, activity))
            }
            if (!activity.leadCompany.linkedInAccount.isNullOrBlank()) {
                otherInfo = true
                ViewUtils.setVisible(activity.findViewById<RelativeLayout>(R.id.leadLinkedInRl))
                activity.findViewById<TextView>(R.id.leadLinkedInTv).text = activity.leadCompany.linkedInAccount
                // LinkedIn and website use codes 0 and 1, while edit, phone, email, Facebook,
                // Twitter and Instagram use 2 to 7.
                activity.findViewById<ImageView>(R.id.leadLinkedInIv)
                        .setOnClickListener(LeadCompanyClickListener2(0, activity))
            }
            if (!activity.leadCompany.websiteUrl.isNullOrBlank()) {
                otherInfo = true
                ViewUtils.setVisible(activity.findViewById<RelativeLayout>(R.id.leadWebsiteRl))
                activity.findViewById<TextView>(R.id.leadWebsiteTv).text = activity.leadCompany.websiteUrl
                activity.findViewById<ImageView>(R.id.leadWebsiteIv)
                        .setOnClickListener(LeadCompanyClickListener2(1, activity))
            }
            // The "other info" header is shown only when at least one row in its group is visible;
            // otherwise it stays hidden from the reset above.
            if (otherInfo) {
                activity.findViewById<TextView>(R.id.otherInfoTv).visibility = View.VISIBLE
            }
        }
    }
}
