/*
 * Reacts to the result of a task request made from AddTaskFragment. It always tells the fragment's
 * listener to step back with onPrevious before it looks at the result. The Resource wrapper is
 * checked first: a request error message goes to an error dialog; otherwise the StatusResponse is
 * read, and its error code "0" marks success. On success, kind 0 shows a toast and resets through
 * the listener. Kind 1 resets, then collects the title, remark and both dates from the fragment's
 * view and passes them to onSubmit. Any other kind throws.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import app.assessment.ui.AddTaskFragment;
import app.crm.callbacks.FormCallbacks;
import app.ext.Resource;
import co.evnero.bossemployee.R;
import co.evnero.bossemployee.data.response.StatusResponse;

import com.xw.repo.XEditText;

import kotlin.jvm.internal.Intrinsics;

public final class RequestResultObserver<T> implements Observer
{
    /**
     * Picks the branch run in onChanged; only 0 and 1 are handled.
     */
    public final int kind;
    /**
     * Held as Object and cast to AddTaskFragment at each use; the fragment must be attached, since
     * requireContext, requireActivity and requireView throw otherwise.
     */
    public final Object fragment;

    public RequestResultObserver (int kind, Object fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object it) {
        Resource resource;
        switch (this.kind) {
            case 0:
                // The listener's onPrevious below runs before the result is examined, so it
                // happens even for a null resource or an error.
                resource = (Resource) it;
                ((AddTaskFragment) this.fragment).getListener().onPrevious();
                Context context = ((AddTaskFragment) this.fragment).requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                Intrinsics.checkNotNullParameter(context, "context");
                boolean retrieved = false;
                // The result is used only when the resource exists and holds data or an error.
                // With no error message, retrieved becomes true; with one, the message is shown
                // and the status is skipped.
                if (resource != null && (resource.getData() != null || resource.getError() != null)) {
                    if (resource.getErrorMessage() == null) {
                        retrieved = true;
                    } else {
                        String errorMessage = resource.getErrorMessage();
                        // Falls back to the failed_to_retrieve_data text if this second read of
                        // the message returns null.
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
                    }
                }

                if (retrieved) {
                    // checkNotNull throws when the resource passed the gate through its error
                    // alone and carries no data.
                    Object data = resource.getData();
                    Intrinsics.checkNotNull(data);
                    StatusResponse response = (StatusResponse) data;
                    // Any code other than the exact string "0" is a failure. A null code also
                    // lands here, where checkNotNull on the error text throws instead of showing a
                    // dialog.
                    if (!Intrinsics.areEqual(response.getError(), "0")) {
                        FragmentActivity activity = ((AddTaskFragment) this.fragment).requireActivity();
                        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                        String error = response.getError();
                        Intrinsics.checkNotNull(error);
                        Intrinsics.checkNotNullParameter(activity, "context");
                        Intrinsics.checkNotNullParameter(error, "message");
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setTitle(R.string.request_error);
                        builder.setMessage(error);
                        builder.setPositiveButton(R.string.close, null);
                        builder.create().show();
                    } else {
                        // The toast shows the server's success text, and onReset runs on the
                        // listener after the toast is queued.
                        Toast.makeText(((AddTaskFragment) this.fragment).requireActivity(), response.getSuccess(), Toast.LENGTH_SHORT).show();
                        ((AddTaskFragment) this.fragment).getListener().onReset();
                    }
                }
                break;

            case 1:
                resource = (Resource) it;
                ((AddTaskFragment) this.fragment).getListener().onPrevious();
                // Unlike kind 0, this branch builds its error dialogs on the host activity instead
                // of the fragment's context.
                Context activityContext = ((AddTaskFragment) this.fragment).requireActivity();
                Intrinsics.checkNotNullExpressionValue(activityContext, "requireActivity()");
                Intrinsics.checkNotNullParameter(activityContext, "context");
                boolean showResponse = false;
                // Same gate as kind 0: a null resource, or one with neither data nor error, ends
                // the branch with no message.
                if (resource != null && (resource.getData() != null || resource.getError() != null)) {
                    if (resource.getErrorMessage() == null) {
                        showResponse = true;
                    } else {
                        String errorMessage = resource.getErrorMessage();
                        if (errorMessage == null) {
                            errorMessage = activityContext.getString(R.string.failed_to_retrieve_data);
                            Intrinsics.checkNotNullExpressionValue(errorMessage, "context.getString(R.stri….failed_to_retrieve_data)");
                        }
                        Intrinsics.checkNotNullParameter(activityContext, "context");
                        Intrinsics.checkNotNullParameter(errorMessage, "message");
                        AlertDialog.Builder builder = new AlertDialog.Builder(activityContext);
                        builder.setTitle(R.string.request_error);
                        builder.setMessage(errorMessage);
                        builder.setPositiveButton(R.string.close, null);
                        builder.create().show();
                    }
                }

                if (showResponse) {
                    Object statusData = resource.getData();
                    // Throws when the resource has no data, as in kind 0.
                    Intrinsics.checkNotNull(statusData);
                    StatusResponse status = (StatusResponse) statusData;
                    // As in kind 0, only "0" counts as success, and a null code makes the
                    // checkNotNull on the error text throw.
                    if (!Intrinsics.areEqual(status.getError(), "0")) {
                        FragmentActivity activity = ((AddTaskFragment) this.fragment).requireActivity();
                        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                        String error = status.getError();
                        Intrinsics.checkNotNull(error);
                        Intrinsics.checkNotNullParameter(activity, "context");
                        Intrinsics.checkNotNullParameter(error, "message");
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setTitle(R.string.request_error);
                        builder.setMessage(error);
                        builder.setPositiveButton(R.string.close, null);
                        builder.create().show();
                    } else {
                        ((AddTaskFragment) this.fragment).getListener().onReset();
                        // onReset has already run on the line above, so the fields read below hold
                        // whatever the view contains after that call.
                        FormCallbacks callbacks = ((AddTaskFragment) this.fragment).getListener();
                        View rootView = ((AddTaskFragment) this.fragment).requireView();
                        Intrinsics.checkNotNullExpressionValue(rootView, "requireView()");
                        // Each field is looked up again through requireView, which throws if the
                        // fragment's view is gone.
                        XEditText titleXet = (XEditText) rootView.findViewById(R.id.titleXet);
                        Intrinsics.checkNotNullExpressionValue(titleXet, "requireView().titleXet");
                        // The trimmed texts must be non-null, or checkNotNullExpressionValue
                        // throws.
                        String title = titleXet.getTextTrimmed();
                        Intrinsics.checkNotNullExpressionValue(title, "requireView().titleXet.textTrimmed");
                        rootView = ((AddTaskFragment) this.fragment).requireView();
                        Intrinsics.checkNotNullExpressionValue(rootView, "requireView()");
                        XEditText remarkXet = (XEditText) rootView.findViewById(R.id.remarkXet);
                        Intrinsics.checkNotNullExpressionValue(remarkXet, "requireView().remarkXet");
                        String remark = remarkXet.getTextTrimmed();
                        Intrinsics.checkNotNullExpressionValue(remark, "requireView().remarkXet.textTrimmed");
                        rootView = ((AddTaskFragment) this.fragment).requireView();
                        Intrinsics.checkNotNullExpressionValue(rootView, "requireView()");
                        TextView dateView = (TextView) rootView.findViewById(R.id.startDateTv);
                        Intrinsics.checkNotNullExpressionValue(dateView, "requireView().startDateTv");
                        // The dates are passed exactly as displayed in the text views, with no
                        // parsing or format check here.
                        String startDate = dateView.getText().toString();
                        rootView = ((AddTaskFragment) this.fragment).requireView();
                        Intrinsics.checkNotNullExpressionValue(rootView, "requireView()");
                        dateView = (TextView) rootView.findViewById(R.id.finishDateTv);
                        Intrinsics.checkNotNullExpressionValue(dateView, "requireView().finishDateTv");
                        // Arguments go in the order title, remark, an empty string, start date,
                        // finish date; the third slot always receives "".
                        callbacks.onSubmit(title, remark, "", startDate, dateView.getText().toString());
                        // The success toast appears only after onSubmit has returned.
                        Toast.makeText(((AddTaskFragment) this.fragment).requireActivity(), status.getSuccess(), Toast.LENGTH_SHORT).show();
                    }
                }

                break;
            default:
                // Kinds other than 0 and 1 end in a NullPointerException.
                throw null;
        }
    }
}
