/*
 * Observes the result of a request made from LeadNotesDialogFragment and updates the dialog from
 * it; indices 0 and 1 run identical steps, and any other index throws. Each update first hides the
 * fragment's loadingRl, then ignores a null Resource or one with neither data nor an error
 * message. A Resource error message is shown in an alert titled request_error. Otherwise the
 * StatusResponse error field decides: null or "0" counts as success, which calls the fragment's
 * refresh listener and then dismisses notesDialog, while any other value is shown in the same kind
 * of alert.
 */
package unnamed;

import androidx.lifecycle.Observer;
import androidx.appcompat.app.AlertDialog;
import android.content.Context;

import app.crm.leadnotes.LeadNotesDialogFragment;
import app.crm.leaddetails.listener.RefreshListener;
import app.ext.Resource;
import co.evnero.bossemployee.R;
import co.evnero.bossemployee.data.response.StatusResponse;

import kotlin.jvm.internal.Intrinsics;

public final class DialogResultObserver<T> implements Observer {
    // Selects which of the merged observers this instance acts as
    public final int index;
    /**
     * Must be the LeadNotesDialogFragment the result belongs to. Each branch casts it and reads
     * its loadingRl, notesDialog and refresh listener.
     */
    public final Object owner;

    public DialogResultObserver(int i, Object obj) {
        this.index = i;
        this.owner = obj;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = this.index;
        // Becomes true only when the Resource carries data and no error message; it gates the
        // StatusResponse checks below.
        boolean isSuccess = false;
        if (i != 0) {
            if (i != 1) {
                // Any index other than 0 or 1 throws a NullPointerException, since null is thrown.
                throw null;
            }
            Resource resource = (Resource) obj;
            ((LeadNotesDialogFragment) this.owner).loadingRl.setVisibility(8);
            Context context = ((LeadNotesDialogFragment) this.owner).requireContext();
            Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
            Intrinsics.checkNotNullParameter(context, "context");
            if (resource != null) {
                // An update with neither data nor an error returns at once, leaving notesDialog
                // open with no message.
                if (resource.getData() != null || resource.getErrorMessage() != null) {
                    if (resource.getErrorMessage() != null) {
                        String errorMessage = resource.getErrorMessage();
                        if (errorMessage == null) {
                            errorMessage = context.getString(R.string.failed_to_retrieve_data);
                            Intrinsics.checkNotNullExpressionValue(errorMessage, "context.getString(R.stri….failed_to_retrieve_data)");
                        }
                        Intrinsics.checkNotNullParameter(context, "context");
                        Intrinsics.checkNotNullParameter(errorMessage, "message");
                        // The alert has a single close button with no click handler, so closing it
                        // dismisses only the alert and leaves notesDialog open.
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle(R.string.request_error);
                        builder.setMessage(errorMessage);
                        builder.setPositiveButton(R.string.close, null);
                        builder.create().show();
                    } else {
                        isSuccess = true;
                    }
                    if (isSuccess) {
                        Intrinsics.checkNotNull((StatusResponse) resource.getData());
                        // areEqual is null-safe, so both a null error and exactly the string "0"
                        // count as success. For example, an error of "1" falls through to the
                        // alert below.
                        if (((StatusResponse) resource.getData()).getError() == null || Intrinsics.areEqual(((StatusResponse) resource.getData()).getError(), "0")) {
                            RefreshListener listener = ((LeadNotesDialogFragment) this.owner).getRefreshListener();
                            // A missing refresh listener throws
                            // UninitializedPropertyAccessException naming listener, and
                            // notesDialog is then not dismissed.
                            if (listener == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("listener");
                                throw null;
                            }
                            listener.onRefresh();
                            ((LeadNotesDialogFragment) this.owner).notesDialog.dismiss();
                            return;
                        }
                        Context dialogContext = ((LeadNotesDialogFragment) this.owner).requireContext();
                        Intrinsics.checkNotNullExpressionValue(dialogContext, "requireContext()");
                        // Cannot be null here, because a null error already took the success
                        // branch above.
                        String error = ((StatusResponse) resource.getData()).getError();
                        Intrinsics.checkNotNull(error);
                        Intrinsics.checkNotNullParameter(dialogContext, "context");
                        Intrinsics.checkNotNullParameter(error, "message");
                        AlertDialog.Builder errorBuilder = new AlertDialog.Builder(dialogContext);
                        errorBuilder.setTitle(R.string.request_error);
                        errorBuilder.setMessage(error);
                        errorBuilder.setPositiveButton(R.string.close, null);
                        errorBuilder.create().show();
                        return;
                    }
                    return;
                }
            }
        } else {
            // Same steps as index 1: hide loadingRl, show any Resource error in an alert,
            // otherwise judge the StatusResponse error field.
            Resource resource = (Resource) obj;
            ((LeadNotesDialogFragment) this.owner).loadingRl.setVisibility(8);
            Context context = ((LeadNotesDialogFragment) this.owner).requireContext();
            Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
            Intrinsics.checkNotNullParameter(context, "context");
            if (resource != null) {
                if (resource.getData() != null || resource.getErrorMessage() != null) {
                    if (resource.getErrorMessage() != null) {
                        String errorMessage = resource.getErrorMessage();
                        if (errorMessage == null) {
                            errorMessage = context.getString(R.string.failed_to_retrieve_data);
                            Intrinsics.checkNotNullExpressionValue(errorMessage, "context.getString(R.stri….failed_to_retrieve_data)");
                        }
                        Intrinsics.checkNotNullParameter(context, "context");
                        Intrinsics.checkNotNullParameter(errorMessage, "message");
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle(R.string.request_error);
                        builder.setMessage(errorMessage);
                        builder.setPositiveButton(R.string.close, null);
                        builder.create().show();
                    } else {
                        isSuccess = true;
                    }
                    if (isSuccess) {
                        Intrinsics.checkNotNull((StatusResponse) resource.getData());
                        // The success test is an exact match, so an error of " 0" or "00" is shown
                        // as an error.
                        if (((StatusResponse) resource.getData()).getError() == null || Intrinsics.areEqual(((StatusResponse) resource.getData()).getError(), "0")) {
                            RefreshListener listener = ((LeadNotesDialogFragment) this.owner).getRefreshListener();
                            if (listener == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("listener");
                                throw null;
                            }
                            listener.onRefresh();
                            ((LeadNotesDialogFragment) this.owner).notesDialog.dismiss();
                            return;
                        }
                        Context dialogContext = ((LeadNotesDialogFragment) this.owner).requireContext();
                        Intrinsics.checkNotNullExpressionValue(dialogContext, "requireContext()");
                        String error = ((StatusResponse) resource.getData()).getError();
                        Intrinsics.checkNotNull(error);
                        Intrinsics.checkNotNullParameter(dialogContext, "context");
                        Intrinsics.checkNotNullParameter(error, "message");
                        AlertDialog.Builder errorBuilder = new AlertDialog.Builder(dialogContext);
                        errorBuilder.setTitle(R.string.request_error);
                        errorBuilder.setMessage(error);
                        errorBuilder.setPositiveButton(R.string.close, null);
                        errorBuilder.create().show();
                        return;
                    }
                    return;
                }
            }
        }
    }
}
