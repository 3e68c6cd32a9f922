package unnamed;

import android.content.Context;

import app.crm.leadnotes.LeadNotesDialogFragment;
import app.crm.leaddetails.listener.RefreshListener;
import app.ext.Resource;
import co.evnero.bossemployee.R;
import co.evnero.bossemployee.data.response.StatusResponse;

import l2.p.c.Intrinsics;

/**
 * One class serves as two observers. Index 0 and index 1 run the same handling for the note
 * dialog, and any other index throws a NullPointerException.
 */
public final class DialogResultObserver<T> implements d2.q.o {
    // Selects which of the merged observers this instance acts as
    public final int index;
    public final Object owner;

    public DialogResultObserver(int i, Object obj) {
        this.index = i;
        this.owner = obj;
    }

    @Override
    public final void a(Object obj) {
        int i = this.index;
        boolean isSuccess = false;
        if (i != 0) {
            if (i != 1) {
                throw null;
            }
            Resource resource = (Resource) obj;
            // Hide the loading view (8 is View.GONE) before anything else. That way it also
            // disappears when the resource is null or empty and nothing else runs.
            LeadNotesDialogFragment.getLoadingView((LeadNotesDialogFragment) this.owner).setVisibility(8);
            Context context = ((LeadNotesDialogFragment) this.owner).u0();
            Intrinsics.d(context, "requireContext()");
            Intrinsics.e(context, "context");
            // A null resource, or one with neither data nor an error message, does nothing beyond
            // hiding the loading view.
            if (resource != null) {
                if (resource.data != null || resource.errorMessage != null) {
                    // A transport-level error message takes priority. It is shown in an alert, and
                    // the server status in data is never looked at.
                    if (resource.getErrorMessage() != null) {
                        String errorMessage = resource.getErrorMessage();
                        if (errorMessage == null) {
                            errorMessage = context.getString(R.string.failed_to_retrieve_data);
                            Intrinsics.d(errorMessage, "context.getString(R.stri….failed_to_retrieve_data)");
                        }
                        Intrinsics.e(context, "context");
                        Intrinsics.e(errorMessage, "message");
                        d2.b.c.i.a builder = new d2.b.c.i.a(context);
                        builder.h(R.string.request_error);
                        builder.a.g = errorMessage;
                        builder.f(R.string.close, null);
                        builder.a().show();
                    } else {
                        isSuccess = true;
                    }
                    if (isSuccess) {
                        Intrinsics.c((StatusResponse) resource.data);
                        // The server reports success with a null error or the exact string "0".
                        // Any other value, such as "1" or a text, counts as a failure.
                        if (((StatusResponse) resource.data).getError() == null || Intrinsics.a(((StatusResponse) resource.data).getError(), "0")) {
                            RefreshListener listener = ((LeadNotesDialogFragment) this.owner).listener;
                            // An unset listener ends in an exception here rather than being
                            // skipped.
                            if (listener == null) {
                                Intrinsics.l("listener");
                                throw null;
                            }
                            // The refresh runs before the note dialog is dismissed, so the owner's
                            // list reloads even if dismissal changes the fragment's state.
                            listener.onRefresh();
                            LeadNotesDialogFragment.getNoteDialog((LeadNotesDialogFragment) this.owner).dismiss();
                            return;
                        }
                        Context dialogContext = ((LeadNotesDialogFragment) this.owner).u0();
                        Intrinsics.d(dialogContext, "requireContext()");
                        // The server's own error text becomes the alert message instead of the
                        // generic request_error body.
                        String error = ((StatusResponse) resource.data).getError();
                        Intrinsics.c(error);
                        Intrinsics.e(dialogContext, "context");
                        Intrinsics.e(error, "message");
                        d2.b.c.i.a errorBuilder = new d2.b.c.i.a(dialogContext);
                        errorBuilder.h(R.string.request_error);
                        errorBuilder.a.g = error;
                        errorBuilder.f(R.string.close, null);
                        errorBuilder.a().show();
                        return;
                    }
                    return;
                }
            }
        } else {
            Resource resource = (Resource) obj;
            // Same as index 1: hide the loading view first, on every outcome.
            LeadNotesDialogFragment.getLoadingView((LeadNotesDialogFragment) this.owner).setVisibility(8);
            Context context = ((LeadNotesDialogFragment) this.owner).u0();
            Intrinsics.d(context, "requireContext()");
            Intrinsics.e(context, "context");
            if (resource != null) {
                if (resource.data != null || resource.errorMessage != null) {
                    if (resource.getErrorMessage() != null) {
                        String errorMessage = resource.getErrorMessage();
                        if (errorMessage == null) {
                            errorMessage = context.getString(R.string.failed_to_retrieve_data);
                            Intrinsics.d(errorMessage, "context.getString(R.stri….failed_to_retrieve_data)");
                        }
                        Intrinsics.e(context, "context");
                        Intrinsics.e(errorMessage, "message");
                        d2.b.c.i.a builder = new d2.b.c.i.a(context);
                        builder.h(R.string.request_error);
                        builder.a.g = errorMessage;
                        builder.f(R.string.close, null);
                        builder.a().show();
                    } else {
                        isSuccess = true;
                    }
                    if (isSuccess) {
                        Intrinsics.c((StatusResponse) resource.data);
                        // Same rule as index 1: a null error or "0" means success, and anything
                        // else is shown as an error.
                        if (((StatusResponse) resource.data).getError() == null || Intrinsics.a(((StatusResponse) resource.data).getError(), "0")) {
                            RefreshListener listener = ((LeadNotesDialogFragment) this.owner).listener;
                            if (listener == null) {
                                Intrinsics.l("listener");
                                throw null;
                            }
                            listener.onRefresh();
                            LeadNotesDialogFragment.getNoteDialog((LeadNotesDialogFragment) this.owner).dismiss();
                            return;
                        }
                        Context dialogContext = ((LeadNotesDialogFragment) this.owner).u0();
                        Intrinsics.d(dialogContext, "requireContext()");
                        String error = ((StatusResponse) resource.data).getError();
                        Intrinsics.c(error);
                        Intrinsics.e(dialogContext, "context");
                        Intrinsics.e(error, "message");
                        d2.b.c.i.a errorBuilder = new d2.b.c.i.a(dialogContext);
                        errorBuilder.h(R.string.request_error);
                        errorBuilder.a.g = error;
                        errorBuilder.f(R.string.close, null);
                        errorBuilder.a().show();
                        return;
                    }
                    return;
                }
            }
        }
    }
}
