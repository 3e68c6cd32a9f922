/*
 * Observes a Resource<StatusResponse> for MultiSelectFileActivity and hides its loadingRl layout.
 * A Resource error message or a server error other than "0" is shown in an alert. On success it
 * fires the file view model's refreshEvent and finishes the activity. Kinds 0 and 1 take the same
 * steps, except that kind 0 compares the error code with StringsKt.equals and kind 1 with
 * Intrinsics.areEqual, both case-sensitive. Any other kind throws.
 */
package unnamed;

import android.content.Context;
import android.widget.RelativeLayout;

import app.ext.AppExtensionsKt;
import app.ext.Resource;
import co.evnero.bossemployee.R;
import co.evnero.bossemployee.data.response.StatusResponse;
import co.evnero.bossemployee.module.filesharing.MultiSelectFileActivity;
import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;

public final class ObserverWithActivityResult<T> implements Observer {
    /**
     * Cast to MultiSelectFileActivity on each use. The observer looks up a view in it, uses it as
     * the dialog context and finishes it on success.
     */
    public final Object $target;
    /**
     * Selects the onChanged branch, and values other than 0 and 1 throw a NullPointerException.
     */
    public final int $kind;

    @Override
    public final void onChanged(Object t) {
        switch (this.$kind) {
            case 0: {
                Resource<StatusResponse> resource = (Resource<StatusResponse>) t;
                // The loading layout is looked up again on every result.
                // checkNotNullExpressionValue throws if it is missing from the current content
                // view.
                RelativeLayout layout = (RelativeLayout) ((MultiSelectFileActivity) this.$target).findViewById(R.id.loadingRl);
                Intrinsics.checkNotNullExpressionValue(layout, "loadingRl");
                AppExtensionsKt.setGone(layout);
                MultiSelectFileActivity activity = (MultiSelectFileActivity) this.$target;
                // The activity itself serves as the Context for the error dialogs built below.
                Context context = activity;
                Intrinsics.checkNotNullParameter(context, "context");
                boolean checkResponseBody = false;
                // The flag becomes true only when the resource carries data or an error and no
                // error message was reported; it sends the result on to the response-body check
                // below.
                if (resource != null && (resource.data != null || resource.error != null)) {
                    checkResponseBody = true;
                    if (resource.getErrorMessage() != null) {
                        String message = resource.getErrorMessage();
                        if (message == null) {
                            message = context.getString(R.string.failed_to_retrieve_data);
                            Intrinsics.checkNotNullExpressionValue(message, "context.getString(R.stri\u2026.failed_to_retrieve_data)");
                        }
                        Intrinsics.checkNotNullParameter(context, "context");
                        Intrinsics.checkNotNullParameter(message, "message");
                        // The alert carries a request_error title, the message and a close button
                        // with a null listener, which only dismisses it.
                        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
                        builder.setTitle(R.string.request_error);
                        builder.setMessage(message);
                        builder.setPositiveButton(R.string.close, null);
                        builder.create().show();
                        // Clearing the flag after the dialog stops the response-body check, so a
                        // reported message is never followed by a second dialog for the same
                        // result.
                        checkResponseBody = false;
                    }
                }
                if (checkResponseBody) {
                    StatusResponse rb = resource.data;
                    Intrinsics.checkNotNull(rb);
                    // ignoreCase is false, so only a null error or the exact string "0" counts as
                    // success, and "00" or " 0" would be shown as an error. On success,
                    // refreshEvent is fired before finish() closes the activity.
                    if (rb.getError() != null && !kotlin.text.StringsKt.equals(rb.getError(), "0", false)) {
                        MultiSelectFileActivity owner = (MultiSelectFileActivity) this.$target;
                        String msg = rb.getError();
                        Intrinsics.checkNotNull(msg);
                        Intrinsics.checkNotNullParameter(owner, "context");
                        Intrinsics.checkNotNullParameter(msg, "message");
                        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(owner);
                        builder.setTitle(R.string.request_error);
                        builder.setMessage(msg);
                        builder.setPositiveButton(R.string.close, null);
                        builder.create().show();
                        // Returning here keeps the activity open with the alert on top. Only the
                        // success branch finishes it.
                        return;
                    } else {
                        ((MultiSelectFileActivity) this.$target).getFileViewModel().refreshEvent.call();
                        ((MultiSelectFileActivity) this.$target).finish();
                        return;
                    }
                }
                // Reached when the resource was null, carried neither data nor error, or had its
                // error message already shown. The activity stays open in each case.
                return;
            }
            // Same handling as case 0. Only the equality call for the "0" check differs.
            case 1: {
                Resource<StatusResponse> resource = (Resource<StatusResponse>) t;
                RelativeLayout layout = (RelativeLayout) ((MultiSelectFileActivity) this.$target).findViewById(R.id.loadingRl);
                Intrinsics.checkNotNullExpressionValue(layout, "loadingRl");
                AppExtensionsKt.setGone(layout);
                MultiSelectFileActivity activity = (MultiSelectFileActivity) this.$target;
                Context context = activity;
                Intrinsics.checkNotNullParameter(context, "context");
                boolean checkResponseBody = false;
                if (resource != null && (resource.data != null || resource.error != null)) {
                    checkResponseBody = true;
                    if (resource.getErrorMessage() != null) {
                        String message = resource.getErrorMessage();
                        if (message == null) {
                            message = context.getString(R.string.failed_to_retrieve_data);
                            Intrinsics.checkNotNullExpressionValue(message, "context.getString(R.stri\u2026.failed_to_retrieve_data)");
                        }
                        Intrinsics.checkNotNullParameter(context, "context");
                        Intrinsics.checkNotNullParameter(message, "message");
                        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
                        builder.setTitle(R.string.request_error);
                        builder.setMessage(message);
                        builder.setPositiveButton(R.string.close, null);
                        builder.create().show();
                        checkResponseBody = false;
                    }
                }
                if (checkResponseBody) {
                    StatusResponse rb = resource.data;
                    Intrinsics.checkNotNull(rb);
                    // Intrinsics.areEqual gives the same result as the case-sensitive compare in
                    // case 0: a null error or "0" means success.
                    if (rb.getError() != null && !Intrinsics.areEqual(rb.getError(), "0")) {
                        MultiSelectFileActivity owner = (MultiSelectFileActivity) this.$target;
                        String msg = rb.getError();
                        Intrinsics.checkNotNull(msg);
                        Intrinsics.checkNotNullParameter(owner, "context");
                        Intrinsics.checkNotNullParameter(msg, "message");
                        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(owner);
                        builder.setTitle(R.string.request_error);
                        builder.setMessage(msg);
                        builder.setPositiveButton(R.string.close, null);
                        builder.create().show();
                        return;
                    } else {
                        ((MultiSelectFileActivity) this.$target).getFileViewModel().refreshEvent.call();
                        ((MultiSelectFileActivity) this.$target).finish();
                        return;
                    }
                }
                return;
            }
            default: {
                throw null;
            }
        }
    }

    /**
     * kind picks the branch. target must be a MultiSelectFileActivity, or the first cast in
     * onChanged throws ClassCastException.
     */
    public ObserverWithActivityResult(int kind, Object target) {
        super();
        this.$kind = kind;
        this.$target = target;
    }
}
