/*
 * Observes the result of a file-move request for MoveFileActivity and decides whether to close the
 * screen. Both which values handle the Resource the same way. They hide the loading overlay and
 * treat a null or empty resource as a failure with no dialog. A resource carrying an error message
 * gets an error dialog. Otherwise the StatusResponse is checked: an error field that is set and
 * not "0" is shown in the same kind of dialog, and any other response clears the file repository's
 * session and then finishes the activity.
 */
package unnamed;

import android.widget.RelativeLayout;

import app.ext.ApiService;
import app.ext.Resource;

import co.evnero.bossemployee.R;
import co.evnero.bossemployee.data.response.StatusResponse;
import co.evnero.bossemployee.module.filesharing.MoveFileActivity;

public final class MoveFileResultObserver<T> implements androidx.lifecycle.Observer {
    public final int which;
    public final Object target;

    public MoveFileResultObserver(int i, Object obj) {
        this.which = i;
        this.target = obj;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        boolean success;
        int i = this.which;
        if (i == 0) {
            Resource resource2 = (Resource) obj;
            RelativeLayout relativeLayout = (RelativeLayout) ((MoveFileActivity) this.target).getCachedView(R.id.loadingRl);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(relativeLayout, "loadingRl");
            // The overlay is hidden first on every outcome, including the failure case that shows
            // no dialog.
            app.ext.AppExtensionsKt.setGone(relativeLayout);
            MoveFileActivity moveFileActivity = (MoveFileActivity) this.target;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(moveFileActivity, "context");
            // A null resource, or one with neither data nor error, counts as failure. No
            // dialog is shown and the activity stays open.
            if (resource2 == null || (resource2.data == null && resource2.error == null)) {
                success = false;
            } else if (resource2.getErrorMessage() != null) {
                String errorMessage = resource2.getErrorMessage();
                if (errorMessage == null) {
                    errorMessage = moveFileActivity.getString(R.string.failed_to_retrieve_data);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(errorMessage, "context.getString(R.stri….failed_to_retrieve_data)");
                }
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(moveFileActivity, "context");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(errorMessage, "message");
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(moveFileActivity);
                builder.setTitle(R.string.request_error);
                builder.setMessage(errorMessage);
                builder.setPositiveButton(R.string.close, null);
                builder.create().show();
                success = false;
            } else {
                success = true;
            }
            // success is true only when data or error is present and there is no error message.
            // checkNotNull throws if data is still null at this point.
            if (success) {
                Object data = resource2.data;
                kotlin.jvm.internal.Intrinsics.checkNotNull(data);
                // The error is compared with "0" case-sensitively, and "0" counts as no error. For
                // example, an error of null or "0" clears the session and finishes the screen,
                // while "5" shows a dialog with the text "5".
                if (((StatusResponse) data).getError() != null && (!kotlin.text.StringsKt.equals(((StatusResponse) resource2.data).getError(), "0", false))) {
                    MoveFileActivity moveFileActivity2 = (MoveFileActivity) this.target;
                    String error = ((StatusResponse) resource2.data).getError();
                    kotlin.jvm.internal.Intrinsics.checkNotNull(error);
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(moveFileActivity2, "context");
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(error, "message");
                    androidx.appcompat.app.AlertDialog.Builder builder2 = new androidx.appcompat.app.AlertDialog.Builder(moveFileActivity2);
                    builder2.setTitle(R.string.request_error);
                    builder2.setMessage(error);
                    builder2.setPositiveButton(R.string.close, null);
                    builder2.create().show();
                    return;
                }
                ((MoveFileActivity) this.target).getMoveFileViewModel().getFileRepository().clearSession();
                ((MoveFileActivity) this.target).finish();
            }
        } else if (i == 1) {
            // Same handling as the which 0 branch, applied to the Resource passed to this observer
            // instance.
            Resource resource3 = (Resource) obj;
            RelativeLayout relativeLayout2 = (RelativeLayout) ((MoveFileActivity) this.target).getCachedView(R.id.loadingRl);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(relativeLayout2, "loadingRl");
            app.ext.AppExtensionsKt.setGone(relativeLayout2);
            MoveFileActivity moveFileActivity3 = (MoveFileActivity) this.target;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(moveFileActivity3, "context");
            if (resource3 == null || (resource3.data == null && resource3.error == null)) {
                success = false;
            } else if (resource3.getErrorMessage() != null) {
                String errorMessage2 = resource3.getErrorMessage();
                if (errorMessage2 == null) {
                    errorMessage2 = moveFileActivity3.getString(R.string.failed_to_retrieve_data);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(errorMessage2, "context.getString(R.stri….failed_to_retrieve_data)");
                }
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(moveFileActivity3, "context");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(errorMessage2, "message");
                androidx.appcompat.app.AlertDialog.Builder builder3 = new androidx.appcompat.app.AlertDialog.Builder(moveFileActivity3);
                builder3.setTitle(R.string.request_error);
                builder3.setMessage(errorMessage2);
                builder3.setPositiveButton(R.string.close, null);
                builder3.create().show();
                success = false;
            } else {
                success = true;
            }
            if (success) {
                Object data2 = resource3.data;
                kotlin.jvm.internal.Intrinsics.checkNotNull(data2);
                if (((StatusResponse) data2).getError() != null && (!kotlin.text.StringsKt.equals(((StatusResponse) resource3.data).getError(), "0", false))) {
                    MoveFileActivity moveFileActivity4 = (MoveFileActivity) this.target;
                    String error2 = ((StatusResponse) resource3.data).getError();
                    kotlin.jvm.internal.Intrinsics.checkNotNull(error2);
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(moveFileActivity4, "context");
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(error2, "message");
                    androidx.appcompat.app.AlertDialog.Builder builder4 = new androidx.appcompat.app.AlertDialog.Builder(moveFileActivity4);
                    builder4.setTitle(R.string.request_error);
                    builder4.setMessage(error2);
                    builder4.setPositiveButton(R.string.close, null);
                    builder4.create().show();
                    return;
                }
                ((MoveFileActivity) this.target).getMoveFileViewModel().getFileRepository().clearSession();
                ((MoveFileActivity) this.target).finish();
            }
        } else {
            // Any which other than 0 or 1 throws NullPointerException.
            throw null;
        }
    }
}
