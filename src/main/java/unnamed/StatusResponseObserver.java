/*
 * Handles the StatusResponse returned to AddCardFragment for two requests, with the kind choosing
 * which. Each emission first calls the listener's onOpen and then passes through two gates. The
 * Resource must hold data or an error and carry no error message, and the StatusResponse's error
 * field must equal "0". A failure at either gate shows a request_error alert, while passing both
 * calls the listener's onSelect and toasts the response's success text. The kinds differ only in
 * the argument to onSelect: kind 1 passes the fragment's assessment name and kind 0 an empty
 * string.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.Observer;
import androidx.appcompat.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

import app.assessment.ui.AddCardFragment;
import app.crm.callbacks.SearchCallbacks;
import app.ext.Resource;
import co.evnero.bossemployee.R;
import co.evnero.bossemployee.data.response.StatusResponse;

public final class StatusResponseObserver<T> implements Observer {
    public final int kind;
    /**
     * Must be an AddCardFragment attached to a context, since requireContext, which throws
     * IllegalStateException when the fragment is detached, is called for the alerts and the toast.
     */
    public final Object host;

    public StatusResponseObserver(int i, Object obj) {
        this.kind = i;
        this.host = obj;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = this.kind;
        // Set only when the resource carries no error message
        boolean success = false;
        if (i != 0) {
            if (i == 1) {
                Resource resource = (Resource) obj;
                ((AddCardFragment) this.host).getListener().onOpen();
                // onOpen has already run by this point for every emission, including null or
                // failed ones, before any result is judged.
                Context context = ((AddCardFragment) this.host).requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                Intrinsics.checkNotNullParameter(context, "context");
                if (resource != null && (resource.getData() != null || resource.getError() != null)) {
                    if (resource.getErrorMessage() == null) {
                        success = true;
                    } else {
                        // If getErrorMessage gives null on this second read, the
                        // failed_to_retrieve_data string is used, so the alert has text.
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
                    }
                }
                // success is set only inside the non-null check, so resource is non-null here.
                // checkNotNull on data throws NullPointerException when the resource carried an
                // error object but no data and no message.
                if (success) {
                    Object data = resource.getData();
                    Intrinsics.checkNotNull(data);
                    StatusResponse statusResponse = (StatusResponse) data;
                    // Only an error field equal to the text "0" counts as success. Any other
                    // value, including null, takes this branch, and a null error then fails
                    // checkNotNull before the alert is built.
                    if (!Intrinsics.areEqual(statusResponse.getError(), "0")) {
                        Context context2 = ((AddCardFragment) this.host).requireContext();
                        Intrinsics.checkNotNullExpressionValue(context2, "requireContext()");
                        String error = statusResponse.getError();
                        Intrinsics.checkNotNull(error);
                        Intrinsics.checkNotNullParameter(context2, "context");
                        Intrinsics.checkNotNullParameter(error, "message");
                        AlertDialog.Builder builder2 = new AlertDialog.Builder(context2);
                        builder2.setTitle(R.string.request_error);
                        builder2.setMessage(error);
                        builder2.setPositiveButton(R.string.close, null);
                        builder2.create().show();
                        return;
                    }
                    SearchCallbacks listener = ((AddCardFragment) this.host).getListener();
                    String assessmentName = ((AddCardFragment) this.host).getAssessmentName();
                    // The assessment name must be set on the fragment before this response
                    // arrives, or checkNotNull throws.
                    Intrinsics.checkNotNull(assessmentName);
                    listener.onSelect(assessmentName);
                    // Duration 0 is Toast.LENGTH_SHORT; the success text is taken from the
                    // response as it stands.
                    Toast.makeText(((AddCardFragment) this.host).requireContext(), statusResponse.getSuccess(), 0).show();
                    return;
                }
                return;
            }
            // Any kind other than 0 and 1 throws a NullPointerException.
            throw null;
        }
        Resource resource2 = (Resource) obj;
        ((AddCardFragment) this.host).getListener().onOpen();
        Context context3 = ((AddCardFragment) this.host).requireContext();
        Intrinsics.checkNotNullExpressionValue(context3, "requireContext()");
        Intrinsics.checkNotNullParameter(context3, "context");
        if (resource2 != null && (resource2.getData() != null || resource2.getError() != null)) {
            if (resource2.getErrorMessage() == null) {
                success = true;
            } else {
                String errorMessage2 = resource2.getErrorMessage();
                if (errorMessage2 == null) {
                    errorMessage2 = context3.getString(R.string.failed_to_retrieve_data);
                    Intrinsics.checkNotNullExpressionValue(errorMessage2, "context.getString(R.stri….failed_to_retrieve_data)");
                }
                Intrinsics.checkNotNullParameter(context3, "context");
                Intrinsics.checkNotNullParameter(errorMessage2, "message");
                AlertDialog.Builder builder3 = new AlertDialog.Builder(context3);
                builder3.setTitle(R.string.request_error);
                builder3.setMessage(errorMessage2);
                builder3.setPositiveButton(R.string.close, null);
                builder3.create().show();
            }
        }
        if (success) {
            Object data2 = resource2.getData();
            Intrinsics.checkNotNull(data2);
            StatusResponse statusResponse2 = (StatusResponse) data2;
            // Same "0" test as kind 1: a non-"0" error is shown verbatim in the alert and onSelect
            // is skipped.
            if (!Intrinsics.areEqual(statusResponse2.getError(), "0")) {
                Context context4 = ((AddCardFragment) this.host).requireContext();
                Intrinsics.checkNotNullExpressionValue(context4, "requireContext()");
                String error2 = statusResponse2.getError();
                Intrinsics.checkNotNull(error2);
                Intrinsics.checkNotNullParameter(context4, "context");
                Intrinsics.checkNotNullParameter(error2, "message");
                AlertDialog.Builder builder4 = new AlertDialog.Builder(context4);
                builder4.setTitle(R.string.request_error);
                builder4.setMessage(error2);
                builder4.setPositiveButton(R.string.close, null);
                builder4.create().show();
                return;
            }
            ((AddCardFragment) this.host).getListener().onSelect("");
            // Kind 0 reports the selection with an empty name, then shows the same short success
            // toast.
            Toast.makeText(((AddCardFragment) this.host).requireContext(), statusResponse2.getSuccess(), 0).show();
        }
    }
}
