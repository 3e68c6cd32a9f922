/*
 * Turns a tap on one of LeadInfoActivity's rows or buttons into an outgoing Intent, chosen by the
 * numeric action code given when the listener was created. Every branch reads the lead through
 * LeadInfoActivity.getLeadDetails at tap time, so it uses whatever leadDetails holds then. Codes
 * 0, 1, 7, 8 and 9 open web links, 2 and 3 open the edit and company screens, 4 and 5 open the
 * dialer, and 6 opens an email chooser.
 */
package co.evnero.bossemployee.module.crm.leaddetails.basicinfo

import android.content.Intent
import android.net.Uri
import android.view.View
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.crm.leadcompany.LeadCompanyDetailsActivity
import co.evnero.bossemployee.module.crm.leaddetails.basicinfo.LeadInfoActivity.Companion.getLeadDetails
import co.evnero.bossemployee.module.crm.manageleads.ManageLeadActivity
import com.google.gson.Gson

/**
 * target is typed as Any, but onClick only works when it is a LeadInfoActivity, because the cast
 * below fails with ClassCastException otherwise.
 */
class ClickActionListener(private val action: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        val activity = target as LeadInfoActivity

        when (action) {
            0 -> {
                val i2 = Intent(Intent.ACTION_VIEW)
                // The account value is appended as it is to the string resource, with no encoding
                // and no separator added.
                i2.data = Uri.parse("${activity.getString(R.string.https_linkedin_com)}${getLeadDetails(activity).linkedInAccount}")
                activity.startActivity(i2)
                return
            }
            1 -> {
                val website = getLeadDetails(activity).websiteURL
                val linkToOpen = when {
                    website!!.startsWith("http://") -> website
                    website.startsWith("https://") -> website
                    else -> "http://${website}"
                }
                val i2 = Intent(Intent.ACTION_VIEW)
                i2.data = Uri.parse(linkToOpen)
                activity.startActivity(i2)
                return
            }
            2 -> {
                val editIntent = Intent(activity, ManageLeadActivity::class.java)
                val leadDetails = getLeadDetails(activity)
                // The whole lead travels as a JSON string, so the receiving screen gets a copy and
                // not this activity's object.
                editIntent.putExtra("leadDetails", Gson().toJson(leadDetails))
                editIntent.putExtra("doRefresh", true)
                activity.startActivity(editIntent)
                return
            }
            3 -> {
                val leadDetails = getLeadDetails(activity)
                val companyIntent = Intent(activity, LeadCompanyDetailsActivity::class.java)
                companyIntent.putExtra("leadCompany", Gson().toJson(leadDetails.leadCompany))
                companyIntent.putExtra("fromLead", true)
                activity.startActivity(companyIntent)
                return
            }
            4 -> {
                // ACTION_DIAL only fills in the dialer and places no call, so it needs no call
                // permission.
                val uri = Uri.fromParts("tel", getLeadDetails(activity).hp, null)
                activity.startActivity(Intent(Intent.ACTION_DIAL, uri))
                return
            }
            5 -> {
                val uri = Uri.fromParts("tel", getLeadDetails(activity).phoneNumber, null)
                activity.startActivity(Intent(Intent.ACTION_DIAL, uri))
                return
            }
            6 -> {
                val email = getLeadDetails(activity).emailAddress
                val it = Intent(Intent.ACTION_SEND)
                it.type = "text/html"
                // EXTRA_EMAIL expects a String array of recipients, so the single address is
                // wrapped in one.
                it.putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
                activity.startActivity(Intent.createChooser(it, activity.getString(R.string.send_mail)))
                return
            }
            7 -> {
                val i2 = Intent(Intent.ACTION_VIEW)
                i2.data = Uri.parse("${activity.getString(R.string.https_facebook_com)}${getLeadDetails(activity).facebookAccount}")
                activity.startActivity(i2)
                return
            }
            8 -> {
                val i2 = Intent(Intent.ACTION_VIEW)
                i2.data = Uri.parse("${activity.getString(R.string.https_twitter_com)}${getLeadDetails(activity).twitterAccount}")
                activity.startActivity(i2)
                return
            }
            9 -> {
                val i2 = Intent(Intent.ACTION_VIEW)
                i2.data = Uri.parse("${activity.getString(R.string.https_instagram_com)}${getLeadDetails(activity).instagramAccount}")
                activity.startActivity(i2)
                return
            }
            else -> throw NullPointerException()
        }
    }
}
