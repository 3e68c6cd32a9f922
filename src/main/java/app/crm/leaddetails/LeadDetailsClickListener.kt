/*
 * Routes clicks from the lead info screen to the matching action by view id, and reads the current
 * lead from the fragment's leadDetails at click time. One instance is created per view, but any
 * instance can handle any of the ids, and an unknown id does nothing.
 */
package app.crm.leaddetails

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast

import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.crm.leaddetails.basicinfo.LeadInfoActivity

import com.google.gson.Gson

class LeadDetailsClickListener(private val fragment: LeadBasicInfoFragment) : View.OnClickListener {

    override fun onClick(view: View) {
        when (view.id) {
            R.id.leadBasicInfoViewDetailsTv -> {
                val intent = Intent(fragment.requireContext(), LeadInfoActivity::class.java)
                intent.putExtra("leadDetails", Gson().toJson(fragment.leadDetails))
                fragment.startActivity(intent)
            }
            R.id.leadPhoneCallIv -> {
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call; fromParts puts the number in the URI's scheme-specific part.
                val intent = Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", fragment.leadDetails.hp, null))
                fragment.startActivity(intent)
            }
            R.id.leadPhoneMessageIv -> {
                val intent = Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", fragment.leadDetails.hp, null))
                fragment.startActivity(intent)
            }
            R.id.leadOfficePhoneCallIv -> {
                val intent = Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", fragment.leadDetails.leadCompany?.phoneNumber, null))
                fragment.startActivity(intent)
            }
            R.id.leadEmailIv -> {
                // EXTRA_EMAIL takes an array of recipients, here holding only the lead's address,
                // and the chooser lets the user pick the mail app.
                val intent = Intent(Intent.ACTION_SEND).apply {
                    type = "text/html"
                    putExtra(Intent.EXTRA_EMAIL, arrayOf(fragment.leadDetails.emailAddress))
                }
                fragment.startActivity(Intent.createChooser(intent, fragment.getString(R.string.send_mail)))
            }
            R.id.leadOfficeAddressIv -> {
                val lat = fragment.leadDetails.leadCompany?.latitude
                val lng = fragment.leadDetails.leadCompany?.longitude
                if (lat != null && lng != null) {
                    // The coordinates appear both as the position and as the q query, e.g. 1.3 and
                    // 103.8 give "geo:1.3,103.8?q=1.3,103.8".
                    val uri = Uri.parse("geo:$lat,$lng?q=$lat,$lng")
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    // If no installed app handles geo URIs, the exception is printed and the click
                    // has no visible effect.
                    try {
                        fragment.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    }
                } else {
                    Toast.makeText(fragment.requireContext(), R.string.location_not_set, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
