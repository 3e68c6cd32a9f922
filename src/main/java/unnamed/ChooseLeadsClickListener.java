/*
 * Handles clicks on the lead-chooser screen. The index fixed at construction picks the action, and
 * owner holds the ChooseLeadsActivity that each branch casts to. Indices 0 to 2 restyle the screen
 * for one LeadBroadcastFilter value through the activity's static applyFilterStyles. Index 3
 * reaches the activity's selectedContacts in one of three ways: by SMS when isSms is set, by an
 * account-picker request when more than one contact is selected, and otherwise by an e-mail
 * chooser.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import app.model.payload.Lead;
import co.evnero.bossemployee.R;
import co.evnero.bossemployee.helper.enums.LeadBroadcastFilter;
import co.evnero.bossemployee.module.crm.leadsbook.ChooseLeadsActivity;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class ChooseLeadsClickListener implements View.OnClickListener {
    // Selects which button's action this listener performs
    public final int index;
    /**
     * Must be a ChooseLeadsActivity, because every branch casts it; any other object fails with
     * ClassCastException on the first click.
     */
    public final Object owner;

    public ChooseLeadsClickListener(int i, Object obj) {
        this.index = i;
        this.owner = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.index;
        if (i == 0) {
            ChooseLeadsActivity.applyFilterStyles((ChooseLeadsActivity) this.owner, LeadBroadcastFilter.ALL);
        } else if (i == 1) {
            ChooseLeadsActivity.applyFilterStyles((ChooseLeadsActivity) this.owner, LeadBroadcastFilter.LEAD_CONTACT);
        } else if (i == 2) {
            ChooseLeadsActivity.applyFilterStyles((ChooseLeadsActivity) this.owner, LeadBroadcastFilter.COMPANY_CONTACT);
        } else if (i == 3) {
            ChooseLeadsActivity chooseLeadsActivity = (ChooseLeadsActivity) this.owner;
            // Each lead's detail is followed by a semicolon, including the last one. For example,
            // details 111 and 222 become the recipient part 111;222; of an sms: URI.
            if (chooseLeadsActivity.isSms) {
                StringBuilder sb = new StringBuilder();
                for (Lead lead : chooseLeadsActivity.selectedContacts) {
                    sb.append(lead.detail);
                    sb.append(";");
                }
                chooseLeadsActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.fromParts("sms", sb.toString(), null)));
            } else if (chooseLeadsActivity.selectedContacts.size() > 1) {
                String[] accountTypes = {"com.google"};
                Intent pickerIntent = new Intent();
                com.google.android.gms.common.internal.Preconditions.checkArgument(true, "We only support hostedDomain filter for account chip styled account picker");
                pickerIntent.setAction("com.google.android.gms.common.account.CHOOSE_ACCOUNT");
                pickerIntent.setPackage("com.google.android.gms");
                pickerIntent.putExtra("allowableAccounts", (Serializable) null);
                // Limits the picker's choices to accounts of type com.google.
                pickerIntent.putExtra("allowableAccountTypes", accountTypes);
                pickerIntent.putExtra("addAccountOptions", (Bundle) null);
                pickerIntent.putExtra("selectedAccount", (Parcelable) null);
                pickerIntent.putExtra("alwaysPromptForAccount", false);
                pickerIntent.putExtra("descriptionTextOverride", (String) null);
                pickerIntent.putExtra("authTokenType", (String) null);
                pickerIntent.putExtra("addAccountRequiredFeatures", (String[]) null);
                pickerIntent.putExtra("setGmsCoreAccount", false);
                pickerIntent.putExtra("overrideTheme", 0);
                pickerIntent.putExtra("overrideCustomTheme", 0);
                pickerIntent.putExtra("hostedDomainFilter", (String) null);
                chooseLeadsActivity.startActivityForResult(pickerIntent, 1);
            } else {
                // Reached with zero or one selected contact. The array is sized to the list and
                // pre-filled with empty strings. Each slot is then overwritten in list order with
                // that lead's note, and a null note throws before any intent is sent. With no
                // contacts, the mail intent carries an empty recipient array.
                int size = chooseLeadsActivity.selectedContacts.size();
                String[] emails = new String[size];
                int i2 = 0;
                while (i2 < size) {
                    emails[i2] = "";
                    i2++;
                }
                int i3 = 0;
                for (Lead lead : chooseLeadsActivity.selectedContacts) {
                    String str = lead.note;
                    Intrinsics.checkNotNull(str);
                    emails[i3] = str;
                    i3++;
                }
                Intent intent = new Intent("android.intent.action.SEND");
                // The message/rfc822 type marks the content as an e-mail message when the chooser
                // matches apps to the intent.
                intent.setType("message/rfc822");
                intent.putExtra("android.intent.extra.EMAIL", emails);
                chooseLeadsActivity.startActivity(Intent.createChooser(intent, chooseLeadsActivity.getString(R.string.send_mail)));
            }
        } else {
            // Any index outside 0 to 3 throws a NullPointerException, since null is thrown.
            throw null;
        }
    }
}
