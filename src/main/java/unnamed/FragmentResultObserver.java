/*
 * Observes a Resource<StatusResponse> for LeadDealsDialog and hides its loading view. Failures are
 * reported in alert dialogs, and a success status runs the dialog's refresh listener and dismisses
 * the deals dialog. Each result passes two checks in order: first a Resource-level error message,
 * then the response's own error code, where null or "0" counts as success. Kinds 0 and 1 take
 * identical steps, and any other kind throws. loadingRl and refreshListener must already be set on
 * the dialog, or the observer throws an uninitialized-property exception.
 */
package unnamed;

import androidx.lifecycle.Observer;
import androidx.appcompat.app.AlertDialog;
import android.content.Context;
import android.view.View;

import app.crm.leaddeals.LeadDealsDialog;
import app.crm.listener.CompletionCallback;
import app.ext.Resource;
import co.evnero.bossemployee.R;
import co.evnero.bossemployee.data.response.StatusResponse;
import kotlin.jvm.internal.Intrinsics;

public final class FragmentResultObserver<T> implements Observer {
    /**
     * Cast to LeadDealsDialog on each use. The observer reads its loadingRl and refreshListener
     * fields and calls requireContext and getDealsDialog on it.
     */
    public final Object $target;
    public final int $kind;

    /**
     * Called with each new value of the observed data. t may be null, and the checks below treat a
     * null value as nothing to show once the loading view is hidden.
     */
    @Override
    public final void onChanged(Object t) {
        switch (this.$kind) {
            case 0: {
                Resource<StatusResponse> resource = (Resource<StatusResponse>) t;
                // Visibility 8 is View.GONE. The loading view is hidden before any outcome is
                // handled, so it disappears on success and on each error path.
                View view = ((LeadDealsDialog) this.$target).loadingRl;
                if (view != null) {
                    view.setVisibility(8);
                    Context context = ((LeadDealsDialog) this.$target).requireContext();
                    Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                    Intrinsics.checkNotNullParameter(context, "context");
                    boolean isErrorStatus = false;
                    // The flag ends true only when the resource holds data or an error and carries
                    // no error message. For example, data present with a null errorMessage leaves
                    // it true and the status check runs. An errorMessage of "Timeout" shows that
                    // text and sets the flag back to false.
                    if (resource != null && (resource.getData() != null || resource.getError() != null)) {
                        isErrorStatus = true;
                        if (resource.getErrorMessage() != null) {
                            String message = resource.getErrorMessage();
                            if (message == null) {
                                message = context.getString(R.string.failed_to_retrieve_data);
                                Intrinsics.checkNotNullExpressionValue(message, "context.getString(R.stri\u2026.failed_to_retrieve_data)");
                            }
                            Intrinsics.checkNotNullParameter(context, "context");
                            Intrinsics.checkNotNullParameter(message, "message");
                            // Each alert here has the same shape: a request_error title, the
                            // message text and a close button with a null listener, so pressing it
                            // only dismisses the alert.
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setTitle(R.string.request_error);
                            builder.setMessage(message);
                            builder.setPositiveButton(R.string.close, null);
                            builder.create().show();
                            // Clearing the flag stops the status check below from also running, so
                            // one result never produces two error dialogs.
                            isErrorStatus = false;
                        }
                    }
                    if (isErrorStatus) {
                        StatusResponse rb = resource.getData();
                        Intrinsics.checkNotNull(rb);
                        // The server error field counts as success when it is null or exactly "0".
                        // Any other value, such as "1" or a text message, becomes the alert body.
                        if (rb.getError() != null && !Intrinsics.areEqual(rb.getError(), "0")) {
                            Context dialogContext = ((LeadDealsDialog) this.$target).requireContext();
                            Intrinsics.checkNotNullExpressionValue(dialogContext, "requireContext()");
                            String msg = rb.getError();
                            Intrinsics.checkNotNull(msg);
                            Intrinsics.checkNotNullParameter(dialogContext, "context");
                            Intrinsics.checkNotNullParameter(msg, "message");
                            AlertDialog.Builder builder = new AlertDialog.Builder(dialogContext);
                            builder.setTitle(R.string.request_error);
                            builder.setMessage(msg);
                            builder.setPositiveButton(R.string.close, null);
                            builder.create().show();
                        } else {
                            // On success the refresh listener runs before the deals dialog is
                            // dismissed. A null listener throws an uninitialized-property
                            // exception reported under the name listener.
                            CompletionCallback callback = ((LeadDealsDialog) this.$target).refreshListener;
                            if (callback != null) {
                                callback.onRefresh();
                                ((LeadDealsDialog) this.$target).getDealsDialog().dismiss();
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("listener");
                                throw null;
                            }
                        }
                    }
                } else {
                    // Reached when loadingRl was never assigned, so the observer throws before it
                    // reads the resource at all.
                    Intrinsics.throwUninitializedPropertyAccessException("loadingRl");
                    throw null;
                }
                return;
            }
            // Repeats case 0 step for step on the same dialog.
            case 1: {
                Resource<StatusResponse> resource = (Resource<StatusResponse>) t;
                View view = ((LeadDealsDialog) this.$target).loadingRl;
                if (view != null) {
                    view.setVisibility(8);
                    Context context = ((LeadDealsDialog) this.$target).requireContext();
                    Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                    Intrinsics.checkNotNullParameter(context, "context");
                    boolean isErrorStatus = false;
                    if (resource != null && (resource.getData() != null || resource.getError() != null)) {
                        isErrorStatus = true;
                        if (resource.getErrorMessage() != null) {
                            String message = resource.getErrorMessage();
                            if (message == null) {
                                message = context.getString(R.string.failed_to_retrieve_data);
                                Intrinsics.checkNotNullExpressionValue(message, "context.getString(R.stri\u2026.failed_to_retrieve_data)");
                            }
                            Intrinsics.checkNotNullParameter(context, "context");
                            Intrinsics.checkNotNullParameter(message, "message");
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setTitle(R.string.request_error);
                            builder.setMessage(message);
                            builder.setPositiveButton(R.string.close, null);
                            builder.create().show();
                            isErrorStatus = false;
                        }
                    }
                    if (isErrorStatus) {
                        StatusResponse rb = resource.getData();
                        Intrinsics.checkNotNull(rb);
                        if (rb.getError() != null && !Intrinsics.areEqual(rb.getError(), "0")) {
                            Context dialogContext = ((LeadDealsDialog) this.$target).requireContext();
                            Intrinsics.checkNotNullExpressionValue(dialogContext, "requireContext()");
                            String msg = rb.getError();
                            Intrinsics.checkNotNull(msg);
                            Intrinsics.checkNotNullParameter(dialogContext, "context");
                            Intrinsics.checkNotNullParameter(msg, "message");
                            AlertDialog.Builder builder = new AlertDialog.Builder(dialogContext);
                            builder.setTitle(R.string.request_error);
                            builder.setMessage(msg);
                            builder.setPositiveButton(R.string.close, null);
                            builder.create().show();
                        } else {
                            CompletionCallback callback = ((LeadDealsDialog) this.$target).refreshListener;
                            if (callback != null) {
                                callback.onRefresh();
                                ((LeadDealsDialog) this.$target).getDealsDialog().dismiss();
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("listener");
                                throw null;
                            }
                        }
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("loadingRl");
                    throw null;
                }
                return;
            }
            default: {
                throw null;
            }
        }
    }

    /**
     * kind picks the branch. target must be the LeadDealsDialog that owns loadingRl and the
     * refresh listener.
     */
    public FragmentResultObserver(int kind, Object target) {
        super();
        this.$kind = kind;
        this.$target = target;
    }
}
