/*
 * Handles the two add buttons of a CRM screen's floating actions menu: id 0 opens the lead editor
 * and id 1 opens the lead-company editor. Both cases first collapse the menu, then read the
 * activity's CRM data. If that data is absent or has no lead statuses, they show an access-denied
 * alert instead of navigating. The two cases repeat the same guard, so a change to that rule has
 * to be made in both.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import co.evnero.bossemployee.R;
import co.evnero.bossemployee.data.response.CrmData;
import co.evnero.bossemployee.module.crm.CrmActivity;
import co.evnero.bossemployee.module.crm.leadcompany.manage.ManageLeadCompanyActivity;
import co.evnero.bossemployee.module.crm.manageleads.ManageLeadActivity;

import com.getbase.floatingactionbutton.FloatingActionsMenu;

import java.util.Collection;

public final class CrmAddClickListener implements View.OnClickListener {
    // Selects which add action this listener performs
    public final int $id;
    /**
     * Cast to CrmActivity at click time; a wrong type throws ClassCastException then, not at
     * construction.
     */
    public final Object activity;


    public CrmAddClickListener(int i, Object activity) {
        this.$id = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.$id) {
            case 0: {
                ((FloatingActionsMenu) ((CrmActivity) activity).findViewById(R.id.addCrmDataFam)).collapse();
                CrmData crmData = ((CrmActivity) activity).getCrmDataSource().getCrmData();
                // A null CrmData is treated the same as an empty status list, so both lead to the
                // alert below.
                Collection<?> leadStatus = crmData != null ? crmData.getLeadStatus() : null;
                // Adding requires at least one lead status to exist
                if (leadStatus == null || leadStatus.isEmpty()) {
                    Context context = (CrmActivity) this.activity;
                    // Kotlin null check that throws if the stored activity reference is null.
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
                    builder.setTitle(context.getString(R.string.access_denied));
                    builder.setMessage(context.getString(R.string.must_have_leadstatus));
                    builder.setCancelable(true);
                    // The close button has no listener, so pressing it only dismisses the alert;
                    // because the alert is cancelable, back and outside taps also dismiss it.
                    builder.setPositiveButton(R.string.close, null);
                    builder.create().show();
                } else {
                    ((CrmActivity) this.activity).startActivity(new Intent((CrmActivity) this.activity, ManageLeadActivity.class));
                }
                return;
            }
            case 1: {
                ((FloatingActionsMenu) ((CrmActivity) activity).findViewById(R.id.addCrmDataFam)).collapse();
                CrmData crmData = ((CrmActivity) activity).getCrmDataSource().getCrmData();
                Collection<?> leadStatus = crmData != null ? crmData.getLeadStatus() : null;
                if (leadStatus == null || leadStatus.isEmpty()) {
                    Context context = (CrmActivity) this.activity;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
                    builder.setTitle(context.getString(R.string.access_denied));
                    builder.setMessage(context.getString(R.string.must_have_leadstatus));
                    builder.setCancelable(true);
                    builder.setPositiveButton(R.string.close, null);
                    builder.create().show();
                    // Returning here has the same effect as the else branch used in case 0.
                    return;
                }
                ((CrmActivity) this.activity).startActivity(new Intent((CrmActivity) this.activity, ManageLeadCompanyActivity.class));
                return;
            }
            default:
                // Any other id throws a NullPointerException, because throwing a null reference
                // does that.
                throw null;
        }
    }
}
