/*
 * Reacts to the result of a lead company request on ManageLeadCompanyActivity. On each change it
 * hides the loading layout. It then shows an error dialog if the Resource carries an error
 * message, or if the StatusResponse error field holds anything other than "0"; otherwise it takes
 * the mode's success step. A null Resource, or one with neither data nor error, only hides the
 * loading layout. Both modes run identical checks.
 */
package unnamed;

import android.content.Intent;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;

import app.crm.leadcompany.industry.CrmViewModel;
import app.ext.AppExtensionsKt;
import app.ext.Resource;
import co.evnero.bossemployee.R;
import co.evnero.bossemployee.data.response.LeadCompany;
import co.evnero.bossemployee.data.response.StatusResponse;
import co.evnero.bossemployee.module.crm.leadcompany.manage.ManageLeadCompanyActivity;
import kotlin.jvm.internal.Intrinsics;

/**
 * Observes a Resource carrying a StatusResponse for the lead company screen. Mode 0 ends the
 * screen with a success result. Mode 1 also fetches the lead company again through the repository
 * before closing. Any other mode throws a NullPointerException on the first change.
 */
public final class ManageLeadCompanyResult<T> implements Observer {
    public final int mode;
    public final Object activity;

    @Override
    public final void onChanged(Object obj) {
        int i = this.mode;
        // Set only when the Resource has data or an error but no error message. It gates the
        // status check below, so a null Resource never reaches finish().
        boolean z = false;
        if (i != 0) {
            if (i != 1) {
                throw null;
            }
            Resource result = (Resource) obj;
            // Hidden first, so the loading layout goes away whatever the outcome, including a null
            // or empty Resource.
            RelativeLayout relativeLayout = (RelativeLayout) ((ManageLeadCompanyActivity) this.activity).findViewById(R.id.loadingRl);
            Intrinsics.checkNotNullExpressionValue(relativeLayout, "loadingRl");
            AppExtensionsKt.setGone(relativeLayout);
            ManageLeadCompanyActivity manageLeadCompanyActivity = (ManageLeadCompanyActivity) this.activity;
            Intrinsics.checkNotNullParameter(manageLeadCompanyActivity, "context");
            // A Resource whose data and error are both null leaves z false, so nothing else
            // happens.
            if (result != null && (result.getData() != null || result.getError() != null)) {
                if (result.getErrorMessage() != null) {
                    String errorMessage = result.getErrorMessage();
                    if (errorMessage == null) {
                        errorMessage = manageLeadCompanyActivity.getString(R.string.failed_to_retrieve_data);
                        Intrinsics.checkNotNullExpressionValue(errorMessage, "context.getString(R.stri….failed_to_retrieve_data)");
                    }
                    Intrinsics.checkNotNullParameter(manageLeadCompanyActivity, "context");
                    Intrinsics.checkNotNullParameter(errorMessage, "message");
                    // The dialog has only a close button with no handler, so dismissing it leaves
                    // the activity open.
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(manageLeadCompanyActivity);
                    dialogBuilder.setTitle(R.string.request_error);
                    dialogBuilder.setMessage(errorMessage);
                    dialogBuilder.setPositiveButton(R.string.close, null);
                    dialogBuilder.create().show();
                } else {
                    z = true;
                }
            }
            // Data can still be null here when the Resource has an error but no error message.
            // Then statusResponse is null, the first test fails, and the success branch runs.
            if (z) {
                StatusResponse statusResponse = (StatusResponse) result.getData();
                // A missing error field or the value "0" counts as success. For example, error "0"
                // goes to the else branch, while "2" is shown as the dialog message.
                if ((statusResponse != null ? statusResponse.getError() : null) != null && !Intrinsics.areEqual(((StatusResponse) result.getData()).getError(), "0")) {
                    ManageLeadCompanyActivity errorActivity = (ManageLeadCompanyActivity) this.activity;
                    String error = ((StatusResponse) result.getData()).getError();
                    Intrinsics.checkNotNull(error);
                    Intrinsics.checkNotNullParameter(errorActivity, "context");
                    Intrinsics.checkNotNullParameter(error, "message");
                    AlertDialog.Builder dialogBuilder2 = new AlertDialog.Builder(errorActivity);
                    dialogBuilder2.setTitle(R.string.request_error);
                    dialogBuilder2.setMessage(error);
                    dialogBuilder2.setPositiveButton(R.string.close, null);
                    dialogBuilder2.create().show();
                } else {
                    // Asks the repository to load this lead company again by number before the
                    // screen closes. leadCompany must be set on the activity, or checkNotNull
                    // throws a NullPointerException.
                    CrmViewModel viewModel = ((ManageLeadCompanyActivity) this.activity).getViewModel();
                    LeadCompany leadCompany = ((ManageLeadCompanyActivity) this.activity).leadCompany;
                    Intrinsics.checkNotNull(leadCompany);
                    String leadCompanyNo = leadCompany.getLeadCompanyNo();
                    Intrinsics.checkNotNullParameter(leadCompanyNo, "leadCompanyNo");
                    viewModel.getCrmRepository().fetchLeadCompany(leadCompanyNo);
                    ((ManageLeadCompanyActivity) this.activity).finish();
                }
            }
            // Mode 1 stops here; the code below is the mode 0 path.
            return;
        }
        Resource result2 = (Resource) obj;
        RelativeLayout relativeLayout2 = (RelativeLayout) ((ManageLeadCompanyActivity) this.activity).findViewById(R.id.loadingRl);
        Intrinsics.checkNotNullExpressionValue(relativeLayout2, "loadingRl");
        AppExtensionsKt.setGone(relativeLayout2);
        ManageLeadCompanyActivity manageLeadCompanyActivity2 = (ManageLeadCompanyActivity) this.activity;
        Intrinsics.checkNotNullParameter(manageLeadCompanyActivity2, "context");
        if (result2 != null && (result2.getData() != null || result2.getError() != null)) {
            if (result2.getErrorMessage() != null) {
                String errorMessage2 = result2.getErrorMessage();
                if (errorMessage2 == null) {
                    errorMessage2 = manageLeadCompanyActivity2.getString(R.string.failed_to_retrieve_data);
                    Intrinsics.checkNotNullExpressionValue(errorMessage2, "context.getString(R.stri….failed_to_retrieve_data)");
                }
                Intrinsics.checkNotNullParameter(manageLeadCompanyActivity2, "context");
                Intrinsics.checkNotNullParameter(errorMessage2, "message");
                AlertDialog.Builder dialogBuilder3 = new AlertDialog.Builder(manageLeadCompanyActivity2);
                dialogBuilder3.setTitle(R.string.request_error);
                dialogBuilder3.setMessage(errorMessage2);
                dialogBuilder3.setPositiveButton(R.string.close, null);
                dialogBuilder3.create().show();
            } else {
                z = true;
            }
        }
        if (z) {
            StatusResponse statusResponse2 = (StatusResponse) result2.getData();
            if ((statusResponse2 != null ? statusResponse2.getError() : null) != null && !Intrinsics.areEqual(((StatusResponse) result2.getData()).getError(), "0")) {
                ManageLeadCompanyActivity errorActivity2 = (ManageLeadCompanyActivity) this.activity;
                String error2 = ((StatusResponse) result2.getData()).getError();
                Intrinsics.checkNotNull(error2);
                Intrinsics.checkNotNullParameter(errorActivity2, "context");
                Intrinsics.checkNotNullParameter(error2, "message");
                AlertDialog.Builder dialogBuilder4 = new AlertDialog.Builder(errorActivity2);
                dialogBuilder4.setTitle(R.string.request_error);
                dialogBuilder4.setMessage(error2);
                dialogBuilder4.setPositiveButton(R.string.close, null);
                dialogBuilder4.create().show();
            } else {
                // Mode 0's success step: an empty Intent with result code -1 (Activity.RESULT_OK)
                // is set before finish(), so the caller receives it when the screen closes.
                Intent intent = new Intent();
                ((ManageLeadCompanyActivity) this.activity).setResult(-1, intent);
                ((ManageLeadCompanyActivity) this.activity).finish();
            }
        }
    }

    /**
     * obj is cast to ManageLeadCompanyActivity on every change.
     */
    public ManageLeadCompanyResult(int i, Object obj) {
        this.mode = i;
        this.activity = obj;
    }
}
