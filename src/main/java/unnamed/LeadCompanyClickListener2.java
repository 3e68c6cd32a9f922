/*
 * Handles the eight action buttons of LeadCompanyDetailsActivity, with index picking the action
 * and owner holding the activity. Every branch reads the shown company through the activity's
 * static getLeadCompany and passes an Intent to startActivity. The social profiles and the website
 * open as VIEW URIs, the phone number opens the dialer, and the e-mail goes through a chooser.
 * Index 2 opens ManageLeadCompanyActivity with the company as Gson JSON. Any index outside 0 to 7
 * throws.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import co.evnero.bossemployee.R;
import co.evnero.bossemployee.module.crm.leadcompany.LeadCompanyDetailsActivity;
import co.evnero.bossemployee.module.crm.leadcompany.manage.ManageLeadCompanyActivity;

import com.google.gson.Gson;
import kotlin.jvm.internal.Intrinsics;

public final class LeadCompanyClickListener2 implements View.OnClickListener {
    // Selects which button's action this listener performs
    public final int index;
    public final Object owner;

    public LeadCompanyClickListener2(int i, Object obj) {
        this.index = i;
        this.owner = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.index;
        if (i == 0) {
            // The profile URI is the https_linkedin_com string resource followed directly by the
            // account value. The account text is appended verbatim, with no separator or encoding
            // added.
            Uri uri = Uri.parse(((LeadCompanyDetailsActivity) this.owner).getString(R.string.https_linkedin_com) + LeadCompanyDetailsActivity.getLeadCompany((LeadCompanyDetailsActivity) this.owner).getLinkedInAccount());
            Object target = this.owner;
            ((LeadCompanyDetailsActivity) target).startActivity(new Intent("android.intent.action.VIEW", uri));
        } else if (i == 1) {
            LeadCompanyDetailsActivity leadCompanyDetailsActivity = (LeadCompanyDetailsActivity) this.owner;
            String websiteUrl = LeadCompanyDetailsActivity.getLeadCompany(leadCompanyDetailsActivity).getWebsiteUrl();
            // A null website URL throws here, before any intent is built.
            Intrinsics.checkNotNull(websiteUrl);
            String url = websiteUrl;
            if (!kotlin.text.StringsKt.startsWith(url, "http://", false)) {
                String secondWebsiteUrl = LeadCompanyDetailsActivity.getLeadCompany((LeadCompanyDetailsActivity) this.owner).getWebsiteUrl();
                Intrinsics.checkNotNull(secondWebsiteUrl);
                if (!kotlin.text.StringsKt.startsWith(secondWebsiteUrl, "https://", false)) {
                    url = "http://" + LeadCompanyDetailsActivity.getLeadCompany((LeadCompanyDetailsActivity) this.owner).getWebsiteUrl();
                } else {
                    url = LeadCompanyDetailsActivity.getLeadCompany((LeadCompanyDetailsActivity) this.owner).getWebsiteUrl();
                }
            }
            Uri uri = Uri.parse(url);
            ((LeadCompanyDetailsActivity) this.owner).startActivity(new Intent("android.intent.action.VIEW", uri));
        } else if (i == 2) {
            LeadCompanyDetailsActivity leadCompanyDetailsActivity = (LeadCompanyDetailsActivity) this.owner;
            Intent intent = new Intent(leadCompanyDetailsActivity, ManageLeadCompanyActivity.class);
            // The editor receives the whole company serialised by Gson under the leadCompany key.
            intent.putExtra("leadCompany", new Gson().toJson(LeadCompanyDetailsActivity.getLeadCompany((LeadCompanyDetailsActivity) this.owner)));
            ((LeadCompanyDetailsActivity) this.owner).startActivity(intent);
        } else if (i == 3) {
            // ACTION_DIAL with a tel: URI fills in the dialer without placing the call.
            Intent dialIntent = new Intent("android.intent.action.DIAL", Uri.fromParts("tel", LeadCompanyDetailsActivity.getLeadCompany((LeadCompanyDetailsActivity) this.owner).getPhoneNumber(), null));
            Object target = this.owner;
            ((LeadCompanyDetailsActivity) target).startActivity(dialIntent);
        } else if (i == 4) {
            Intent mailIntent = new Intent("android.intent.action.SEND");
            // A text/html type with a one-element EXTRA_EMAIL array addresses the message to the
            // company's single e-mail address.
            mailIntent.setType("text/html");
            mailIntent.putExtra("android.intent.extra.EMAIL", new String[]{LeadCompanyDetailsActivity.getLeadCompany((LeadCompanyDetailsActivity) this.owner).getEmail()});
            LeadCompanyDetailsActivity leadCompanyDetailsActivity = (LeadCompanyDetailsActivity) this.owner;
            leadCompanyDetailsActivity.startActivity(Intent.createChooser(mailIntent, leadCompanyDetailsActivity.getString(R.string.send_mail)));
        } else if (i == 5) {
            // Indices 5 to 7 follow the index-0 pattern, each with its own base-URL string
            // resource and account field.
            Uri uri = Uri.parse(((LeadCompanyDetailsActivity) this.owner).getString(R.string.https_facebook_com) + LeadCompanyDetailsActivity.getLeadCompany((LeadCompanyDetailsActivity) this.owner).getFacebookAccount());
            Object target = this.owner;
            ((LeadCompanyDetailsActivity) target).startActivity(new Intent("android.intent.action.VIEW", uri));
        } else if (i == 6) {
            Uri uri = Uri.parse(((LeadCompanyDetailsActivity) this.owner).getString(R.string.https_twitter_com) + LeadCompanyDetailsActivity.getLeadCompany((LeadCompanyDetailsActivity) this.owner).getTwitterAccount());
            Object target = this.owner;
            ((LeadCompanyDetailsActivity) target).startActivity(new Intent("android.intent.action.VIEW", uri));
        } else if (i == 7) {
            Uri uri = Uri.parse(((LeadCompanyDetailsActivity) this.owner).getString(R.string.https_instagram_com) + LeadCompanyDetailsActivity.getLeadCompany((LeadCompanyDetailsActivity) this.owner).getInstagramAccount());
            Object target = this.owner;
            ((LeadCompanyDetailsActivity) target).startActivity(new Intent("android.intent.action.VIEW", uri));
        } else {
            // Any index outside 0 to 7 throws a NullPointerException, since null is thrown.
            throw null;
        }
    }
}
