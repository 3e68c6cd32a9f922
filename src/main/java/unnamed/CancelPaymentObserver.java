/*
 * Reacts to the result of an invoice request by hiding the loading overlay of an InvoiceActivity
 * and then reporting the outcome in an AlertDialog. The constructor stores a branch number and the
 * activity, and onChanged picks its branch from that number each time the observed value changes.
 * Both branches first check the Resource wrapper for a request error. They then read a
 * StatusResponse, whose error code "0" marks success. Branches 0 and 1 differ in how the code
 * decides which dialog appears and in their fallback texts; any other branch number throws.
 */
package unnamed;

import android.content.Context;
import android.widget.RelativeLayout;

import androidx.lifecycle.Observer;

import app.ext.AppExtensionsKt;
import app.ext.Resource;
import co.evnero.bossemployee.R;
import co.evnero.bossemployee.data.response.StatusResponse;
import co.evnero.bossemployee.module.invoice.InvoiceActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class CancelPaymentObserver<T> implements Observer
{
    /**
     * Selects the branch that onChanged runs; only 0 and 1 are handled.
     */
    public final int caseIndex;
    /**
     * Kept as Object and cast to InvoiceActivity on each use, so passing any other type fails with
     * ClassCastException at the first cast in onChanged.
     */
    public final Object activity;

    public CancelPaymentObserver (int caseIndex, Object object) {
        this.caseIndex = caseIndex;
        this.activity = object;
    }

    @Override
    public final void onChanged(Object object) {
        Resource resource;
        switch (this.caseIndex) {
            case 0 :
                resource = (Resource) object;
                // The overlay is hidden before anything else, so it disappears even when the
                // resource is null and no dialog follows.
                RelativeLayout loading = (RelativeLayout) ((InvoiceActivity) this.activity).findViewById(R.id.loadingRl);
                Intrinsics.checkNotNullExpressionValue(loading, "loadingRl");
                AppExtensionsKt.setGone(loading);
                Context requestResult = (InvoiceActivity) this.activity;
                Intrinsics.checkNotNullParameter(requestResult, "context");
                boolean retrieved = false;

                // A resource counts as an answer only when it is non-null and holds data or an
                // error; otherwise retrieved stays false and nothing more is shown. With no error
                // message the code goes on to read the status; with one, the message is shown and
                // the status is skipped.
                if (resource != null && (resource.data != null || resource.error != null)) {
                    if (resource.getErrorMessage() == null) {
                        retrieved = true;
                    } else {
                        String errorMessage = resource.getErrorMessage();
                        // Falls back to the failed_to_retrieve_data string if this second read of
                        // the message yields null.
                        if (errorMessage == null) {
                            errorMessage = requestResult.getString(R.string.failed_to_retrieve_data);
                            Intrinsics.checkNotNullExpressionValue(errorMessage, "context.getString(R.stri….failed_to_retrieve_data)");
                        }

                        retrieved = false;
                        Intrinsics.checkNotNullParameter(requestResult, "context");
                        Intrinsics.checkNotNullParameter(errorMessage, "message");
                        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(requestResult);
                        builder.setTitle(R.string.request_error);
                        builder.setMessage(errorMessage);
                        // A positive button with a null listener just closes the dialog when
                        // tapped.
                        builder.setPositiveButton(R.string.close, null);
                        builder.create().show();
                    }
                }

                if (retrieved) {
                    // A null status ends at the break below with no dialog.
                    StatusResponse status = (StatusResponse) resource.data;
                    if (status != null) {
                        // Anything other than the exact string "0" counts as a failure, a null
                        // code included; for example a null error code reaches this branch and
                        // shows "Failed".
                        if (!Intrinsics.areEqual(status.getError(), "0")) {
                            requestResult = (InvoiceActivity) this.activity;
                            String message = status.getError();
                            if (message == null) {
                                message = "Failed";
                            }

                            String reason = message;
                            Intrinsics.checkNotNullParameter(requestResult, "context");
                            Intrinsics.checkNotNullParameter(reason, "message");
                            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(requestResult);
                            builder.setTitle(R.string.request_error);
                            builder.setMessage(reason);
                            builder.setPositiveButton(R.string.close, null);
                            builder.create().show();
                        } else {
                            requestResult = (InvoiceActivity) this.activity;
                            String message = status.getSuccess();
                            // Example: error "0" with a null success text shows the dialog with
                            // the message "Success".
                            if (message == null) {
                                message = "Success";
                            }

                            Intrinsics.checkNotNullParameter(requestResult, "context");
                            Intrinsics.checkNotNullParameter(message, "message");
                            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(requestResult);
                            String title = requestResult.getString(R.string.success);
                            builder.setTitle(title);
                            builder.setMessage(message);
                            // Marked cancelable, so back or a tap outside the dialog dismisses it.
                            builder.setCancelable(true);
                            builder.setPositiveButton(R.string.close, null);
                            builder.create().show();
                        }
                        return;
                    }
                }
                // Reached when the resource carried no usable answer, after the request-error
                // dialog, or when the status was null.
                break;
            case 1 :
                resource = (Resource) object;
                RelativeLayout loadingRl = (RelativeLayout) ((InvoiceActivity) this.activity).findViewById(R.id.loadingRl);
                Intrinsics.checkNotNullExpressionValue(loadingRl, "loadingRl");
                AppExtensionsKt.setGone(loadingRl);
                InvoiceActivity context = (InvoiceActivity) this.activity;
                Intrinsics.checkNotNullParameter(context, "context");

                boolean showResponse = false;

                // Same gate as branch 0: a null resource, or one with neither data nor error,
                // leaves showResponse false and shows nothing.
                if (resource != null && (resource.data != null || resource.error != null)) {
                    if (resource.getErrorMessage() == null) {
                        showResponse = true;
                    } else {
                        String requestErrorString = resource.getErrorMessage();
                        if (requestErrorString == null) {
                            requestErrorString = context.getString(R.string.failed_to_retrieve_data);
                            Intrinsics.checkNotNullExpressionValue(requestErrorString, "context.getString(R.stri….failed_to_retrieve_data)");
                        }

                        showResponse = false;
                        Intrinsics.checkNotNullParameter(context, "context");
                        Intrinsics.checkNotNullParameter(requestErrorString, "message");
                        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
                        builder.setTitle(R.string.request_error);
                        builder.setMessage(requestErrorString);
                        builder.setPositiveButton(R.string.close, null);
                        builder.create().show();

                    }
                }

                if (showResponse) {
                    StatusResponse response = (StatusResponse) resource.data;

                    if (response != null) {
                        // Success here requires the code to equal "0"; since "0" is neither null
                        // nor blank, the check below passes whenever this one does, and the
                        // success dialog follows.
                        if (Intrinsics.areEqual(response.getError(), "0")) {
                            String err = response.getError();

                            if (!(err == null || StringsKt.isBlank(err))) {
                                context = (InvoiceActivity) this.activity;
                                String successMessage = response.getSuccess();
                                if (successMessage == null) {
                                    // Example: code "0" with a null success text shows "Success
                                    // cancel payment".
                                    successMessage = "Success cancel payment";
                                }

                                String reason = successMessage;
                                Intrinsics.checkNotNullParameter(context, "context");
                                Intrinsics.checkNotNullParameter(reason, "message");
                                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
                                String title = context.getString(R.string.success);
                                builder.setTitle(title);
                                builder.setMessage(reason);
                                builder.setCancelable(true);
                                builder.setPositiveButton(R.string.close, null);
                                builder.create().show();
                                return;
                            }
                        }

                        // Reached for every code other than "0", a null code included; for example
                        // a null code shows "Failed cancel payment".
                        context = (InvoiceActivity) this.activity;
                        String failure = response.getError();
                        if (failure == null) {
                            failure = "Failed cancel payment";
                        }

                        String err = failure;
                        Intrinsics.checkNotNullParameter(context, "context");
                        Intrinsics.checkNotNullParameter(err, "message");
                        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
                        builder.setTitle(R.string.request_error);
                        builder.setMessage(err);
                        builder.setPositiveButton(R.string.close, null);
                        builder.create().show();


                    }
                    // Returns whether or not the status was null, so a null status ends the call
                    // with no dialog.
                    return;

                }
                break;
            default :
                // Any branch number other than 0 or 1 ends in a NullPointerException from throw
                // null.
                throw null;
        }

    }
}
