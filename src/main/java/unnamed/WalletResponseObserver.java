/*
 * Reacts to the outcome of a wallet create, update or delete request on the cash-flow screen, with
 * the kind choosing which. Each emission hides the loadingRl overlay and then requires a Resource
 * with data or an error and no error message. It then requires a StatusResponse whose error field
 * equals "0". A failure at the first gate shows the resource's message and a failure at the second
 * shows the response's own error text, both in a request_error alert. On success the matching
 * toast is shown, the overlay is made visible again, and the activity's view model reloads
 * transactions with the activity's current from date, to date and transaction format.
 */
package unnamed;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.ext.Resource;
import app.ext.ApiService;
import co.evnero.bossemployee.R;
import co.evnero.bossemployee.data.response.StatusResponse;
import co.evnero.bossemployee.module.cashflow.CashFlowActivity;

public final class WalletResponseObserver<T> implements androidx.lifecycle.Observer {
    // 0: wallet created, 1: wallet updated, 2: wallet deleted
    public final int kind;
    /**
     * Cast to CashFlowActivity in every branch, where it serves as the Context for toasts and
     * dialogs, as the holder of loadingRl, and as the owner of the view model and the date range.
     */
    public final Object host;

    public WalletResponseObserver(int i, Object obj) {
        this.kind = i;
        this.host = obj;
    }

    @Override
    public final void onChanged(Object obj) {
        // Shared by the three branches to hold the error text for the second-gate alert.
        String error;
        int i = this.kind;
        // Set only when the resource carries no error message
        boolean success = false;
        if (i != 0) {
            // Shared by kinds 1 and 2; it stays null when the response is null, which then fails
            // the "0" test below.
            String errorCode = null;
            if (i == 1) {
                Resource resource = (Resource) obj;
                RelativeLayout relativeLayout = (RelativeLayout) ((CashFlowActivity) this.host).findViewById(R.id.loadingRl);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(relativeLayout, "loadingRl");
                // Hidden before the result is examined, so the overlay goes away whether the
                // request succeeded, failed or produced an empty resource.
                app.ext.AppExtensionsKt.setGone(relativeLayout);
                Context context = (CashFlowActivity) this.host;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
                if (resource != null && (resource.data != null || resource.error != null)) {
                    // No error message means the request counts as delivered; the response body is
                    // still judged separately below.
                    if (resource.getErrorMessage() == null) {
                        success = true;
                    } else {
                        // A null from this second read falls back to the failed_to_retrieve_data
                        // string, so the alert has a message.
                        String errorMessage = resource.getErrorMessage();
                        if (errorMessage == null) {
                            errorMessage = context.getString(R.string.failed_to_retrieve_data);
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(errorMessage, "context.getString(R.stri….failed_to_retrieve_data)");
                        }
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(errorMessage, "message");
                        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
                        builder.setTitle(R.string.request_error);
                        builder.setMessage(errorMessage);
                        builder.setPositiveButton(R.string.close, null);
                        builder.create().show();
                    }
                }
                if (success) {
                    // resource is non-null here because success is set only inside the null check
                    // above; data may still be null if only an error object came back.
                    Object data = resource.data;
                    StatusResponse statusResponse = (StatusResponse) data;
                    if (statusResponse != null) {
                        errorCode = statusResponse.getError();
                    }
                    // Only the exact string "0" passes; a null response or a null error field
                    // yields a null code and takes this branch.
                    if (!kotlin.jvm.internal.Intrinsics.areEqual(errorCode, "0")) {
                        CashFlowActivity cashFlowActivity = (CashFlowActivity) this.host;
                        StatusResponse statusResponse2 = (StatusResponse) data;
                        if (statusResponse2 != null) {
                            error = statusResponse2.getError();
                        } else {
                            error = null;
                        }
                        // With a null response or a null error field, checkNotNull throws
                        // NullPointerException here instead of showing an alert.
                        kotlin.jvm.internal.Intrinsics.checkNotNull(error);
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cashFlowActivity, "context");
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(error, "message");
                        androidx.appcompat.app.AlertDialog.Builder builder2 = new androidx.appcompat.app.AlertDialog.Builder(cashFlowActivity);
                        builder2.setTitle(R.string.request_error);
                        builder2.setMessage(error);
                        builder2.setPositiveButton(R.string.close, null);
                        // The alert has the request_error title and a close button with no
                        // handler, and the method returns without reloading, so the transaction
                        // list is left as it was.
                        builder2.create().show();
                        return;
                    }
                    // Duration 0 is Toast.LENGTH_SHORT.
                    Toast.makeText((CashFlowActivity) this.host, R.string.wallet_updated_successfully, 0).show();
                    // The overlay is made visible and the transactions are reloaded with the
                    // activity's from date, to date and transaction format as read at this moment,
                    // not when the observer was built.
                    RelativeLayout relativeLayout2 = (RelativeLayout) ((CashFlowActivity) this.host).findViewById(R.id.loadingRl);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(relativeLayout2, "loadingRl");
                    app.ext.AppExtensionsKt.setVisible(relativeLayout2);
                    ((CashFlowActivity) this.host).getViewModel().loadTransactions(((CashFlowActivity) this.host).getFromDate(), ((CashFlowActivity) this.host).getToDate(), ((CashFlowActivity) this.host).getTransactionFormat());
                    return;
                }
                // Reached when the resource was null, empty or carried an error message; the
                // overlay stays hidden and no reload occurs.
                return;
            } else if (i == 2) {
                Resource resource2 = (Resource) obj;
                RelativeLayout relativeLayout3 = (RelativeLayout) ((CashFlowActivity) this.host).findViewById(R.id.loadingRl);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(relativeLayout3, "loadingRl");
                app.ext.AppExtensionsKt.setGone(relativeLayout3);
                Context context2 = (CashFlowActivity) this.host;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context2, "context");
                // As in kind 1, a null resource or one with neither data nor error leaves success
                // false, so only the overlay change happens.
                if (resource2 != null && (resource2.data != null || resource2.error != null)) {
                    if (resource2.getErrorMessage() == null) {
                        success = true;
                    } else {
                        String errorMessage2 = resource2.getErrorMessage();
                        if (errorMessage2 == null) {
                            errorMessage2 = context2.getString(R.string.failed_to_retrieve_data);
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(errorMessage2, "context.getString(R.stri….failed_to_retrieve_data)");
                        }
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context2, "context");
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(errorMessage2, "message");
                        androidx.appcompat.app.AlertDialog.Builder builder3 = new androidx.appcompat.app.AlertDialog.Builder(context2);
                        builder3.setTitle(R.string.request_error);
                        builder3.setMessage(errorMessage2);
                        builder3.setPositiveButton(R.string.close, null);
                        builder3.create().show();
                    }
                }
                // success stays false unless the resource passed the first gate, so an error alert
                // from above is not followed by a reload.
                if (success) {
                    Object data2 = resource2.data;
                    StatusResponse statusResponse3 = (StatusResponse) data2;
                    if (statusResponse3 != null) {
                        errorCode = statusResponse3.getError();
                    }
                    // A response whose error is anything other than "0" is reported in the alert,
                    // and the delete is not followed by a reload.
                    if (!kotlin.jvm.internal.Intrinsics.areEqual(errorCode, "0")) {
                        CashFlowActivity cashFlowActivity2 = (CashFlowActivity) this.host;
                        StatusResponse statusResponse4 = (StatusResponse) data2;
                        if (statusResponse4 != null) {
                            error = statusResponse4.getError();
                        } else {
                            error = null;
                        }
                        kotlin.jvm.internal.Intrinsics.checkNotNull(error);
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cashFlowActivity2, "context");
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(error, "message");
                        androidx.appcompat.app.AlertDialog.Builder builder4 = new androidx.appcompat.app.AlertDialog.Builder(cashFlowActivity2);
                        builder4.setTitle(R.string.request_error);
                        builder4.setMessage(error);
                        builder4.setPositiveButton(R.string.close, null);
                        builder4.create().show();
                        return;
                    }
                    // After a confirmed delete, the same toast, overlay and reload sequence as
                    // kind 1 runs.
                    Toast.makeText((CashFlowActivity) this.host, R.string.wallet_deleted_successfully, 0).show();
                    RelativeLayout relativeLayout4 = (RelativeLayout) ((CashFlowActivity) this.host).findViewById(R.id.loadingRl);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(relativeLayout4, "loadingRl");
                    app.ext.AppExtensionsKt.setVisible(relativeLayout4);
                    ((CashFlowActivity) this.host).getViewModel().loadTransactions(((CashFlowActivity) this.host).getFromDate(), ((CashFlowActivity) this.host).getToDate(), ((CashFlowActivity) this.host).getTransactionFormat());
                    return;
                }
                return;
            } else {
                // Kinds other than 0, 1 and 2 throw a NullPointerException.
                throw null;
            }
        } else {
            // Kind 0 keeps its own error code variable because the one declared for kinds 1 and 2
            // is scoped to that branch.
            String errorCode2 = null;
            Resource resource3 = (Resource) obj;
            RelativeLayout relativeLayout5 = (RelativeLayout) ((CashFlowActivity) this.host).findViewById(R.id.loadingRl);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(relativeLayout5, "loadingRl");
            // Hidden first, as in the other kinds, before the resource is examined.
            app.ext.AppExtensionsKt.setGone(relativeLayout5);
            Context context3 = (CashFlowActivity) this.host;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context3, "context");
            if (resource3 != null && (resource3.data != null || resource3.error != null)) {
                if (resource3.getErrorMessage() == null) {
                    success = true;
                } else {
                    String errorMessage3 = resource3.getErrorMessage();
                    // The fallback string covers a second read of getErrorMessage returning null,
                    // as in the other branches.
                    if (errorMessage3 == null) {
                        errorMessage3 = context3.getString(R.string.failed_to_retrieve_data);
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(errorMessage3, "context.getString(R.stri….failed_to_retrieve_data)");
                    }
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context3, "context");
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(errorMessage3, "message");
                    androidx.appcompat.app.AlertDialog.Builder builder5 = new androidx.appcompat.app.AlertDialog.Builder(context3);
                    builder5.setTitle(R.string.request_error);
                    builder5.setMessage(errorMessage3);
                    builder5.setPositiveButton(R.string.close, null);
                    builder5.create().show();
                }
            }
            if (success) {
                // Kind 0 follows the same two gates; data is the raw response object cast to
                // StatusResponse, so an object of another type here would throw
                // ClassCastException.
                Object data3 = resource3.data;
                StatusResponse statusResponse5 = (StatusResponse) data3;
                if (statusResponse5 != null) {
                    errorCode2 = statusResponse5.getError();
                }
                if (!kotlin.jvm.internal.Intrinsics.areEqual(errorCode2, "0")) {
                    CashFlowActivity cashFlowActivity3 = (CashFlowActivity) this.host;
                    StatusResponse statusResponse6 = (StatusResponse) data3;
                    if (statusResponse6 != null) {
                        error = statusResponse6.getError();
                    } else {
                        error = null;
                    }
                    // The kind 0 alert shows the response's error text verbatim; a null response
                    // fails checkNotNull first.
                    kotlin.jvm.internal.Intrinsics.checkNotNull(error);
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cashFlowActivity3, "context");
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(error, "message");
                    androidx.appcompat.app.AlertDialog.Builder builder6 = new androidx.appcompat.app.AlertDialog.Builder(cashFlowActivity3);
                    builder6.setTitle(R.string.request_error);
                    builder6.setMessage(error);
                    builder6.setPositiveButton(R.string.close, null);
                    builder6.create().show();
                    return;
                }
                // wallet_created_successfully is the only difference from the other kinds' success
                // path.
                Toast.makeText((CashFlowActivity) this.host, R.string.wallet_created_successfully, 0).show();
                RelativeLayout relativeLayout6 = (RelativeLayout) ((CashFlowActivity) this.host).findViewById(R.id.loadingRl);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(relativeLayout6, "loadingRl");
                // Shown again before the reload call, as in kinds 1 and 2.
                app.ext.AppExtensionsKt.setVisible(relativeLayout6);
                ((CashFlowActivity) this.host).getViewModel().loadTransactions(((CashFlowActivity) this.host).getFromDate(), ((CashFlowActivity) this.host).getToDate(), ((CashFlowActivity) this.host).getTransactionFormat());
            }
        }
    }
}
