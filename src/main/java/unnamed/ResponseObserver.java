/*
 * Observes Resource results for FileListFragment and turns each one into either an error dialog or
 * a refresh of the file list. A result counts as a success only when it is non-null, carries data
 * or an error, and has no error message. On success the loading overlay is shown, refreshFileList
 * runs and the view model's refreshTrigger fires. Mode 0 hides the overlay before checking the
 * result; mode 1 leaves it as it is.
 */
package unnamed;

import android.content.Context;
import android.widget.RelativeLayout;

import app.ext.Resource;
import app.ext.AppExtensionsKt;
import app.filesharing.ui.FileListFragment;

import co.evnero.bossemployee.R;

import kotlin.jvm.internal.Intrinsics;

public final class ResponseObserver<T> implements androidx.lifecycle.Observer {
    /**
     * Either 0 or 1; any other value makes onChanged throw a NullPointerException via throw null.
     */
    public final int mode;
    /**
     * Always cast to FileListFragment, which supplies the views, the context and the file view
     * model.
     */
    public final Object host;

    public ResponseObserver(int mode, Object host) {
        this.mode = mode;
        this.host = host;
    }

    // Mode 0 hides the loading overlay before handling the result, mode 1 does not.
    @Override
    public final void onChanged(Object result) {
        int mode = this.mode;
        if (mode == 0) {
            Resource resource = (Resource) result;
            RelativeLayout relativeLayout = (RelativeLayout) ((FileListFragment) this.host).findCachedView(R.id.loadingRl);
            Intrinsics.checkNotNullExpressionValue(relativeLayout, "loadingRl");
            // Hidden for every result, including null or empty ones. On success it is shown again
            // below for the refresh.
            AppExtensionsKt.setGone(relativeLayout);
            Context requireContext = ((FileListFragment) this.host).requireContext();
            Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
            Intrinsics.checkNotNullParameter(requireContext, "context");
            boolean succeeded = false;
            // A null resource, or one with neither data nor error, matches no branch: no dialog
            // and no refresh. A resource with an error message shows the dialog, and one without a
            // message is a success.
            if (resource != null && (resource.data != null || resource.error != null)) {
                if (resource.getErrorMessage() != null) {
                    String errorMessage = resource.getErrorMessage();
                    if (errorMessage == null) {
                        errorMessage = requireContext.getString(R.string.failed_to_retrieve_data);
                        Intrinsics.checkNotNullExpressionValue(errorMessage, "context.getString(R.stri\u2026.failed_to_retrieve_data)");
                    }
                    Intrinsics.checkNotNullParameter(requireContext, "context");
                    Intrinsics.checkNotNullParameter(errorMessage, "message");
                    // The dialog has a close button with no listener, which only dismisses it.
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(requireContext);
                    builder.setTitle(R.string.request_error);
                    builder.setMessage(errorMessage);
                    builder.setPositiveButton(R.string.close, null);
                    builder.create().show();
                } else {
                    succeeded = true;
                }
            }
            if (succeeded) {
                RelativeLayout relativeLayout2 = (RelativeLayout) ((FileListFragment) this.host).findCachedView(R.id.loadingRl);
                Intrinsics.checkNotNullExpressionValue(relativeLayout2, "loadingRl");
                // The overlay is made visible before the refresh calls, and nothing in this method
                // hides it again.
                AppExtensionsKt.setVisible(relativeLayout2);
                ((FileListFragment) this.host).refreshFileList();
                ((FileListFragment) this.host).getFileViewModel().refreshTrigger.call();
            }
        } else if (mode == 1) {
            // Unlike mode 0, this branch does not hide the overlay, so after an error it keeps
            // whatever visibility it had.
            Resource resource2 = (Resource) result;
            Context requireContext2 = ((FileListFragment) this.host).requireContext();
            Intrinsics.checkNotNullExpressionValue(requireContext2, "requireContext()");
            Intrinsics.checkNotNullParameter(requireContext2, "context");
            boolean succeeded2 = false;
            if (resource2 != null && (resource2.data != null || resource2.error != null)) {
                if (resource2.getErrorMessage() != null) {
                    String errorMessage2 = resource2.getErrorMessage();
                    if (errorMessage2 == null) {
                        errorMessage2 = requireContext2.getString(R.string.failed_to_retrieve_data);
                        Intrinsics.checkNotNullExpressionValue(errorMessage2, "context.getString(R.stri\u2026.failed_to_retrieve_data)");
                    }
                    Intrinsics.checkNotNullParameter(requireContext2, "context");
                    Intrinsics.checkNotNullParameter(errorMessage2, "message");
                    androidx.appcompat.app.AlertDialog.Builder builder2 = new androidx.appcompat.app.AlertDialog.Builder(requireContext2);
                    builder2.setTitle(R.string.request_error);
                    builder2.setMessage(errorMessage2);
                    builder2.setPositiveButton(R.string.close, null);
                    builder2.create().show();
                } else {
                    succeeded2 = true;
                }
            }
            if (succeeded2) {
                RelativeLayout relativeLayout3 = (RelativeLayout) ((FileListFragment) this.host).findCachedView(R.id.loadingRl);
                Intrinsics.checkNotNullExpressionValue(relativeLayout3, "loadingRl");
                AppExtensionsKt.setVisible(relativeLayout3);
                ((FileListFragment) this.host).refreshFileList();
                ((FileListFragment) this.host).getFileViewModel().refreshTrigger.call();
            }
        } else {
            throw null;
        }
    }
}
