/*
 * Handles the result of a cash flow category request for a CashFlowCategoryDialogFragment. It
 * hides the dialog's loading layout, then shows an error dialog, or on success shows a toast and
 * dismisses the fragment. A result must pass two checks in order. First, the Resource wrapper must
 * hold data or an error and report no error message. Then the CashFlowCategoryResponse's error
 * field must be exactly the string "0".
 */
package unnamed;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;

import app.ext.Resource;
import app.ext.AppExtensionsKt;
import app.cashflow.category.ui.CashFlowCategoryDialogFragment;

import co.evnero.bossemployee.R;
import co.evnero.bossemployee.data.response.CashFlowCategoryResponse;

// Both actions handle the result of a cash flow category request in the same way.
public final class CashFlowResponseObserver<T> implements Observer {
    /**
     * Read on each onChanged call to pick a branch: 0 and 1 handle the result, and any other value
     * makes onChanged throw a NullPointerException through throw null.
     */
    public final int action;
    /**
     * Held as Object and cast to CashFlowCategoryDialogFragment only when a value arrives, so a
     * target of another type fails with a ClassCastException at that point rather than at
     * construction.
     */
    public final Object target;

    public CashFlowResponseObserver(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onChanged(Object value) {
        int action = this.action;
        if (action != 0) {
            if (action == 1) {
                // Cast without a check; a null value is accepted and ends as a failure that shows
                // no dialog at all.
                Resource resource = (Resource) value;
                CashFlowCategoryDialogFragment fragment = (CashFlowCategoryDialogFragment) this.target;
                FrameLayout frameLayout = (FrameLayout) CashFlowCategoryDialogFragment.getDialogView(fragment).findViewById(R.id.cashFlowDialogLoadingLayout);
                // Hidden before any check, so the loading layout disappears on success, on error
                // and on an empty result alike.
                AppExtensionsKt.setGone(frameLayout);
                Context context = fragment.requireContext();
                boolean succeeded;
                // A null Resource, or one with neither data nor error, counts as failure silently;
                // only a Resource carrying an error message produces the request-error dialog.
                if (resource != null && (resource.data != null || resource.error != null)) {
                    if (resource.getErrorMessage() == null) {
                        succeeded = true;
                    } else {
                        String message = resource.getErrorMessage();
                        // Falls back to the generic failure text so the dialog still has a message
                        // if the error message comes back null.
                        if (message == null) {
                            message = context.getString(R.string.failed_to_retrieve_data);
                        }
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle(R.string.request_error);
                        builder.setMessage(message);
                        builder.setPositiveButton(R.string.close, null);
                        builder.create().show();
                        succeeded = false;
                    }
                } else {
                    succeeded = false;
                }
                if (succeeded) {
                    CashFlowCategoryResponse response = (CashFlowCategoryResponse) resource.data;
                    // The server marks success with an error field of exactly "0". Any other
                    // value, including a null response, is shown as the dialog message, so a null
                    // data object gives a dialog with no message text.
                    if (!"0".equals(response != null ? response.getError() : null)) {
                        Context errorContext = fragment.requireContext();
                        CashFlowCategoryResponse errorResponse = (CashFlowCategoryResponse) resource.data;
                        String error = errorResponse != null ? errorResponse.getError() : null;
                        AlertDialog.Builder errorBuilder = new AlertDialog.Builder(errorContext);
                        errorBuilder.setTitle(R.string.request_error);
                        errorBuilder.setMessage(error);
                        errorBuilder.setPositiveButton(R.string.close, null);
                        errorBuilder.create().show();
                    } else {
                        // Duration 0 is Toast.LENGTH_SHORT. The fragment is dismissed only on this
                        // path, so after any error it stays open.
                        Toast.makeText(fragment.requireContext(), ((CashFlowCategoryResponse) resource.data).getSuccess(), 0).show();
                        fragment.dismiss();
                    }
                }
            } else {
                // Reached for any action other than 0 or 1; throw null raises a
                // NullPointerException.
                throw null;
            }
        } else {
            Resource resource = (Resource) value;
            CashFlowCategoryDialogFragment fragment = (CashFlowCategoryDialogFragment) this.target;
            FrameLayout frameLayout = (FrameLayout) CashFlowCategoryDialogFragment.getDialogView(fragment).findViewById(R.id.cashFlowDialogLoadingLayout);
            // Hidden first here as well, so in this branch the loading layout is gone before any
            // dialog or toast appears.
            AppExtensionsKt.setGone(frameLayout);
            Context context = fragment.requireContext();
            boolean succeeded;
            if (resource != null && (resource.data != null || resource.error != null)) {
                if (resource.getErrorMessage() == null) {
                    succeeded = true;
                } else {
                    String message = resource.getErrorMessage();
                    if (message == null) {
                        message = context.getString(R.string.failed_to_retrieve_data);
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle(R.string.request_error);
                    builder.setMessage(message);
                    builder.setPositiveButton(R.string.close, null);
                    builder.create().show();
                    succeeded = false;
                }
            } else {
                succeeded = false;
            }
            if (succeeded) {
                CashFlowCategoryResponse response = (CashFlowCategoryResponse) resource.data;
                if (!"0".equals(response != null ? response.getError() : null)) {
                    Context errorContext = fragment.requireContext();
                    CashFlowCategoryResponse errorResponse = (CashFlowCategoryResponse) resource.data;
                    String error = errorResponse != null ? errorResponse.getError() : null;
                    AlertDialog.Builder errorBuilder = new AlertDialog.Builder(errorContext);
                    errorBuilder.setTitle(R.string.request_error);
                    errorBuilder.setMessage(error);
                    errorBuilder.setPositiveButton(R.string.close, null);
                    errorBuilder.create().show();
                } else {
                    // As in the other branch, dismissal happens only after the server's "0" error
                    // code, with the success text as a short toast.
                    Toast.makeText(fragment.requireContext(), ((CashFlowCategoryResponse) resource.data).getSuccess(), 0).show();
                    fragment.dismiss();
                }
            }
        }
    }
}
