/*
 * Observes the result of a request made from FileNameDialog; indices 0 and 1 run identical steps,
 * and any other index throws. Each update hides loadingRl, then ignores a null Resource. A
 * Resource error message, or a StatusResponse error other than null or "0", is written into
 * inputWarningTv, so the dialog stays open showing the message. On success, onRefreshListener is
 * called and the dialog is then dismissed.
 */
package unnamed;

import androidx.lifecycle.Observer;
import android.view.View;
import android.widget.TextView;

import app.filesharing.ui.FileNameDialog;
import app.ext.Resource;
import co.evnero.bossemployee.data.response.StatusResponse;
import j.a.a.a.i.filelisteners.OnRefreshListener;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class LoadingResultObserver<T> implements Observer {
    // Selects which of the merged observers this instance acts as
    public final int index;
    /**
     * Must be the FileNameDialog whose loadingRl, inputWarningTv and onRefreshListener each branch
     * reads.
     */
    public final Object owner;

    public LoadingResultObserver(int i, Object obj) {
        this.index = i;
        this.owner = obj;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = this.index;
        if (i != 0) {
            if (i != 1) {
                // Any index other than 0 or 1 throws a NullPointerException, since null is thrown.
                throw null;
            }
            Resource rawData = (Resource) obj;
            View view = ((FileNameDialog) this.owner).loadingRl;
            // A null loadingRl throws UninitializedPropertyAccessException before anything else,
            // so the dialog's views must be set up before a result arrives.
            if (view != null) {
                view.setVisibility(8);
                if (rawData != null) {
                    // Errors appear inline in the warning text view rather than in a separate
                    // alert.
                    if (rawData.getErrorMessage() != null) {
                        TextView warningView = ((FileNameDialog) this.owner).inputWarningTv;
                        String errorMessage = rawData.getErrorMessage();
                        Intrinsics.checkNotNull(errorMessage);
                        warningView.setText(errorMessage);
                        return;
                    }
                    // Data is required once there is no error message; a Resource that has neither
                    // throws here.
                    Intrinsics.checkNotNull((StatusResponse) rawData.getData());
                    // StringsKt.equals with ignoreCase false is a null-safe exact match, so an
                    // error of "0" counts as success, just like a null error.
                    if (((StatusResponse) rawData.getData()).getError() == null || StringsKt.equals(((StatusResponse) rawData.getData()).getError(), "0", false)) {
                        OnRefreshListener listener = ((FileNameDialog) this.owner).onRefreshListener;
                        if (listener != null) {
                            listener.onRefresh();
                            ((FileNameDialog) this.owner).dismiss();
                            return;
                        }
                        // Reached only when onRefreshListener is null; it throws, and the dialog
                        // is not dismissed.
                        Intrinsics.throwUninitializedPropertyAccessException("listener");
                        throw null;
                    } else {
                        ((FileNameDialog) this.owner).inputWarningTv.setText(((StatusResponse) rawData.getData()).getError());
                        return;
                    }
                } else {
                    return;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("loadingRl");
                throw null;
            }
        } else {
            // Index 0 takes the same steps as index 1 above.
            Resource rawData = (Resource) obj;
            View view = ((FileNameDialog) this.owner).loadingRl;
            if (view != null) {
                view.setVisibility(8);
                if (rawData != null) {
                    if (rawData.getErrorMessage() != null) {
                        TextView warningView = ((FileNameDialog) this.owner).inputWarningTv;
                        String errorMessage = rawData.getErrorMessage();
                        Intrinsics.checkNotNull(errorMessage);
                        warningView.setText(errorMessage);
                        return;
                    }
                    Intrinsics.checkNotNull((StatusResponse) rawData.getData());
                    if (((StatusResponse) rawData.getData()).getError() == null || StringsKt.equals(((StatusResponse) rawData.getData()).getError(), "0", false)) {
                        OnRefreshListener listener = ((FileNameDialog) this.owner).onRefreshListener;
                        if (listener != null) {
                            listener.onRefresh();
                            ((FileNameDialog) this.owner).dismiss();
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("listener");
                        throw null;
                    } else {
                        ((FileNameDialog) this.owner).inputWarningTv.setText(((StatusResponse) rawData.getData()).getError());
                        return;
                    }
                } else {
                    return;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("loadingRl");
                throw null;
            }
        }
    }
}
