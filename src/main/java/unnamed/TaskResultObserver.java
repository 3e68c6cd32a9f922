/*
 * Observes the Resource<StatusResponse> of a task progress update for TaskUpdateProgressFragment.
 * Each result makes the fragment cancelable again and hides the taskLoading view. It then shows a
 * Resource error message, or a server error other than "0", in an alert. On success it instead
 * toasts the response's success text and calls onProgressSaved. Kinds 0, 1 and 2 run identical
 * steps, and any other kind throws a NullPointerException.
 */
package unnamed;

import androidx.lifecycle.Observer;
import androidx.appcompat.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import app.assessment.ui.TaskUpdateProgressFragment;
import app.ext.AppExtensionsKt;
import app.ext.Resource;
import co.evnero.bossemployee.R;
import co.evnero.bossemployee.data.response.StatusResponse;
import kotlin.jvm.internal.Intrinsics;

public final class TaskResultObserver<T> implements Observer {
    /**
     * Cast to TaskUpdateProgressFragment on each use. The branches call its setCancelable,
     * requireView, requireContext and, on success, onProgressSaved.
     */
    public final Object $target;
    /**
     * Selects the onChanged branch; 0, 1 and 2 behave the same.
     */
    public final int $kind;

    @Override
    public final void onChanged(Object t) {
        switch (this.$kind) {
            case 0: {
                // setCancelable(true) runs before any check, so it is restored on every outcome,
                // including a null resource.
                Resource<StatusResponse> resource = (Resource<StatusResponse>) t;
                ((TaskUpdateProgressFragment) this.$target).setCancelable(true);
                // The loading view is found through requireView and then hidden.
                // checkNotNullExpressionValue throws if taskLoading is absent from that view.
                View loadingView = ((TaskUpdateProgressFragment) this.$target).requireView().findViewById(R.id.taskLoading);
                Intrinsics.checkNotNullExpressionValue(loadingView, "taskLoading");
                AppExtensionsKt.setGone(loadingView);
                // The context is fetched once for the message dialog, and the server-error path
                // fetches it again from the fragment.
                Context context = ((TaskUpdateProgressFragment) this.$target).requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                Intrinsics.checkNotNullParameter(context, "context");
                // The flag ends true only for a resource with data or an error and no error
                // message. For example, data present with a null errorMessage leaves it true, so
                // the status check runs. An errorMessage of "Timeout" shows that text and clears
                // the flag.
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
                        // Each alert uses a request_error title, the message and a close button
                        // whose null listener only dismisses the alert.
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle(R.string.request_error);
                        builder.setMessage(message);
                        builder.setPositiveButton(R.string.close, null);
                        builder.create().show();
                        // Clearing the flag here makes the message dialog the only feedback for
                        // this result.
                        isErrorStatus = false;
                    }
                }
                if (isErrorStatus) {
                    // getData is taken as an Object and cast only after the null check.
                    Object rb = resource.getData();
                    // Data is null when the resource carried only an error with no message. The
                    // handler then returns without showing anything.
                    if (rb != null) {
                        StatusResponse status = (StatusResponse) rb;
                        // Success needs the error field to equal exactly "0". A null error counts
                        // as failure here, and msg keeps its empty-string default, so the alert
                        // body is empty.
                        if (!Intrinsics.areEqual(status.getError(), "0")) {
                            Context dialogContext = ((TaskUpdateProgressFragment) this.$target).requireContext();
                            Intrinsics.checkNotNullExpressionValue(dialogContext, "requireContext()");
                            String msg = "";
                            String error = status.getError();
                            if (error != null) {
                                msg = error;
                            }
                            Intrinsics.checkNotNullParameter(dialogContext, "context");
                            Intrinsics.checkNotNullParameter(msg, "message");
                            AlertDialog.Builder builder = new AlertDialog.Builder(dialogContext);
                            builder.setTitle(R.string.request_error);
                            builder.setMessage(msg);
                            builder.setPositiveButton(R.string.close, null);
                            builder.create().show();
                            // Returning here skips onProgressSaved, so a rejected update is never
                            // reported as saved.
                            return;
                        } else {
                            // Duration 0 is Toast.LENGTH_SHORT. The success text from the response
                            // is shown before onProgressSaved() runs.
                            Toast.makeText(((TaskUpdateProgressFragment) this.$target).requireContext(), status.getSuccess(), 0).show();
                            ((TaskUpdateProgressFragment) this.$target).onProgressSaved();
                            return;
                        }
                    }
                    return;
                }
                // Reached for a null resource, one with neither data nor error, or one whose error
                // message was already shown.
                return;
            }
            // Same steps as case 0, including the null-error case that shows an empty alert.
            case 1: {
                Resource<StatusResponse> resource = (Resource<StatusResponse>) t;
                ((TaskUpdateProgressFragment) this.$target).setCancelable(true);
                View loadingView = ((TaskUpdateProgressFragment) this.$target).requireView().findViewById(R.id.taskLoading);
                Intrinsics.checkNotNullExpressionValue(loadingView, "taskLoading");
                AppExtensionsKt.setGone(loadingView);
                Context context = ((TaskUpdateProgressFragment) this.$target).requireContext();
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
                    Object rb = resource.getData();
                    if (rb != null) {
                        StatusResponse status = (StatusResponse) rb;
                        if (!Intrinsics.areEqual(status.getError(), "0")) {
                            Context dialogContext = ((TaskUpdateProgressFragment) this.$target).requireContext();
                            Intrinsics.checkNotNullExpressionValue(dialogContext, "requireContext()");
                            String msg = "";
                            String error = status.getError();
                            if (error != null) {
                                msg = error;
                            }
                            Intrinsics.checkNotNullParameter(dialogContext, "context");
                            Intrinsics.checkNotNullParameter(msg, "message");
                            AlertDialog.Builder builder = new AlertDialog.Builder(dialogContext);
                            builder.setTitle(R.string.request_error);
                            builder.setMessage(msg);
                            builder.setPositiveButton(R.string.close, null);
                            builder.create().show();
                            return;
                        } else {
                            Toast.makeText(((TaskUpdateProgressFragment) this.$target).requireContext(), status.getSuccess(), 0).show();
                            ((TaskUpdateProgressFragment) this.$target).onProgressSaved();
                            return;
                        }
                    }
                    return;
                }
                return;
            }
            // Same steps as case 0.
            case 2: {
                Resource<StatusResponse> resource = (Resource<StatusResponse>) t;
                ((TaskUpdateProgressFragment) this.$target).setCancelable(true);
                View loadingView = ((TaskUpdateProgressFragment) this.$target).requireView().findViewById(R.id.taskLoading);
                Intrinsics.checkNotNullExpressionValue(loadingView, "taskLoading");
                AppExtensionsKt.setGone(loadingView);
                Context context = ((TaskUpdateProgressFragment) this.$target).requireContext();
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
                    Object rb = resource.getData();
                    if (rb != null) {
                        StatusResponse status = (StatusResponse) rb;
                        if (!Intrinsics.areEqual(status.getError(), "0")) {
                            Context dialogContext = ((TaskUpdateProgressFragment) this.$target).requireContext();
                            Intrinsics.checkNotNullExpressionValue(dialogContext, "requireContext()");
                            String msg = "";
                            String error = status.getError();
                            if (error != null) {
                                msg = error;
                            }
                            Intrinsics.checkNotNullParameter(dialogContext, "context");
                            Intrinsics.checkNotNullParameter(msg, "message");
                            AlertDialog.Builder builder = new AlertDialog.Builder(dialogContext);
                            builder.setTitle(R.string.request_error);
                            builder.setMessage(msg);
                            builder.setPositiveButton(R.string.close, null);
                            builder.create().show();
                            return;
                        } else {
                            Toast.makeText(((TaskUpdateProgressFragment) this.$target).requireContext(), status.getSuccess(), 0).show();
                            ((TaskUpdateProgressFragment) this.$target).onProgressSaved();
                            return;
                        }
                    }
                    return;
                }
                return;
            }
            default: {
                throw null;
            }
        }
    }

    /**
     * kind chooses among the three identical branches. target must be the
     * TaskUpdateProgressFragment whose views the observer updates.
     */
    public TaskResultObserver(int kind, Object target) {
        super();
        this.$kind = kind;
        this.$target = target;
    }
}
