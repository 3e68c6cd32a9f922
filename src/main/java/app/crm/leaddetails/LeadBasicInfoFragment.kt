/*
 * Shows one lead's basic details. The lead arrives as a JSON string in the "leadDetails" argument,
 * is parsed with Gson into leadDetails, and its fields are written into the inflated layout's text
 * views. Each action icon gets a LeadDetailsClickListener only when its backing value is
 * non-blank; otherwise the text shows "-" and the icon stays inert. The listener reads leadDetails
 * back from this fragment, so the field must be assigned before any listener is attached, and the
 * order in onActivityCreated keeps that.
 */
package app.crm.leaddetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.Leads

import com.google.gson.Gson

class LeadBasicInfoFragment : Fragment() {

    /**
     * Public so LeadDetailsClickListener can read it; because it is lateinit, reading it before
     * onActivityCreated assigns it throws.
     */
    lateinit var leadDetails: Leads

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_lead_basic_info, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Expects the argument to hold a Leads JSON object, under the same key that
        // LeadDetailsClickListener uses when it passes the lead on.
        leadDetails = Gson().fromJson(arguments?.getString("leadDetails"), Leads::class.java)

        requireView().findViewById<TextView>(R.id.leadPositionTv).text = leadDetails.title
        requireView().findViewById<TextView>(R.id.leadCompanyTv).text = leadDetails.leadCompany?.leadCompanyName
        requireView().findViewById<TextView>(R.id.leadSourceTv).text = leadDetails.leadSourceName
        requireView().findViewById<TextView>(R.id.leadOwnerTv).text = leadDetails.employeeName

        // Unlike the icons below, the details link is wired whatever the lead contains.
        requireView().findViewById<TextView>(R.id.leadBasicInfoViewDetailsTv)
            .setOnClickListener(LeadDetailsClickListener(this))


        if (!leadDetails.hp.isNullOrBlank()) {
            requireView().findViewById<TextView>(R.id.leadPhoneTv).text = leadDetails.hp
            requireView().findViewById<ImageView>(R.id.leadPhoneCallIv)
                .setOnClickListener(LeadDetailsClickListener(this))
            requireView().findViewById<ImageView>(R.id.leadPhoneMessageIv)
                .setOnClickListener(LeadDetailsClickListener(this))
        } else {
            requireView().findViewById<TextView>(R.id.leadPhoneTv).text = "-"
        }

        // A null leadCompany makes the safe call yield null, which counts as blank, so the office
        // phone falls back to "-".
        if (!leadDetails.leadCompany?.phoneNumber.isNullOrBlank()) {
            requireView().findViewById<TextView>(R.id.leadOfficePhoneTv).text = leadDetails.leadCompany?.phoneNumber
            requireView().findViewById<ImageView>(R.id.leadOfficePhoneCallIv)
                .setOnClickListener(LeadDetailsClickListener(this))
        } else {
            requireView().findViewById<TextView>(R.id.leadOfficePhoneTv).text = "-"
        }

        if (!leadDetails.emailAddress.isNullOrBlank()) {
            requireView().findViewById<TextView>(R.id.leadEmailTv).text = leadDetails.emailAddress
            requireView().findViewById<ImageView>(R.id.leadEmailIv)
                .setOnClickListener(LeadDetailsClickListener(this))
        } else {
            requireView().findViewById<TextView>(R.id.leadEmailTv).text = "-"
        }

        if (!leadDetails.leadCompany?.streetAddress.isNullOrBlank()) {
            requireView().findViewById<TextView>(R.id.leadOfficeAddressTv).text =
                leadDetails.leadCompany?.streetAddress
            requireView().findViewById<ImageView>(R.id.leadOfficeAddressIv)
                .setOnClickListener(LeadDetailsClickListener(this))
        } else {
            requireView().findViewById<TextView>(R.id.leadOfficeAddressTv).text = "-"
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
