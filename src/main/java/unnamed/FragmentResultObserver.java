package unnamed;

import android.content.Context;
import android.view.View;

import app.crm.leaddeals.LeadDealsDialog;
import app.crm.listener.CompletionCallback;
import app.ext.Resource;
import co.evnero.bossemployee.R;
import co.evnero.bossemployee.data.response.StatusResponse;
import d2.q.Observer;
import l2.p.c.Intrinsics;

/**
 * Handles a request result for the LeadDealsDialog in $target, with kinds 0 and 1 running
 * identical steps. On success the listener is told to refresh and the deals dialog is dismissed.
 * On failure an error dialog is shown and nothing is dismissed.
 */
public final class FragmentResultObserver<T> implements Observer {
    public final Object $target;
    public final int $kind;

    @Override
    public final void onChanged(Object t) {
        // Any kind other than 0 or 1 reaches throw null, which raises NullPointerException.
        switch (this.$kind) {
            case 0: {
                Resource<StatusResponse> resource = (Resource<StatusResponse>) t;
                View view = ((LeadDealsDialog) this.$target).loadingRl;
                // loadingRl must be set before results arrive. If it is null, the else branch
                // throws and no message or callback runs.
                if (view != null) {
                    // 8 is View.GONE, so the loading overlay is removed before any outcome is
                    // handled.
                    view.setVisibility(8);
                    Context context = ((LeadDealsDialog) this.$target).u0();
                    Intrinsics.d((Object) context, "requireContext()");
                    Intrinsics.e(context, "context");
                    boolean isErrorStatus = false;
                    // The flag becomes true only when the resource carries data or an error and no
                    // error message was reported. It routes the result to the response-body check.
                    if (resource != null && (resource.data != null || resource.error != null)) {
                        isErrorStatus = true;
                        if (resource.getErrorMessage() != null) {
                            String message = resource.getErrorMessage();
                            if (message == null) {
                                message = context.getString(R.string.failed_to_retrieve_data);
                                Intrinsics.d((Object) message, "context.getString(R.stri\u2026.failed_to_retrieve_data)");
                            }
                            Intrinsics.e(context, "context");
                            Intrinsics.e(message, "message");
                            d2.b.c.i.a builder = new d2.b.c.i.a(context);
                            builder.h(R.string.request_error);
                            builder.a.g = message;
                            builder.f(R.string.close, null);
                            builder.a().show();
                            // Clearing the flag keeps a reported error from also going through the
                            // response-body check.
                            isErrorStatus = false;
                        }
                    }
                    if (isErrorStatus) {
                        StatusResponse rb = resource.data;
                        Intrinsics.c(rb);
                        // A non-null error other than "0" is shown to the user. A null error or
                        // "0" is treated as success.
                        if (rb.getError() != null && !Intrinsics.a(rb.getError(), "0")) {
                            Context dialogContext = ((LeadDealsDialog) this.$target).u0();
                            Intrinsics.d((Object) dialogContext, "requireContext()");
                            String msg = rb.getError();
                            Intrinsics.c(msg);
                            Intrinsics.e(dialogContext, "context");
                            Intrinsics.e(msg, "message");
                            d2.b.c.i.a builder = new d2.b.c.i.a(dialogContext);
                            builder.h(R.string.request_error);
                            builder.a.g = msg;
                            builder.f(R.string.close, null);
                            builder.a().show();
                        } else {
                            // listener must be set by this point. When it is null, the else branch
                            // throws and the deals dialog stays open.
                            CompletionCallback callback = ((LeadDealsDialog) this.$target).listener;
                            if (callback != null) {
                                callback.onRefresh();
                                // Dismissal happens only after onRefresh returns, so an exception
                                // from the callback leaves the dialog showing.
                                LeadDealsDialog.getDealsDialog((LeadDealsDialog) this.$target).dismiss();
                            } else {
                                Intrinsics.l("listener");
                                throw null;
                            }
                        }
                    }
                } else {
                    Intrinsics.l("loadingRl");
                    throw null;
                }
                return;
            }
            // Mirrors kind 0 line for line; keep the two in step when editing.
            case 1: {
                Resource<StatusResponse> resource = (Resource<StatusResponse>) t;
                View view = ((LeadDealsDialog) this.$target).loadingRl;
                if (view != null) {
                    view.setVisibility(8);
                    Context context = ((LeadDealsDialog) this.$target).u0();
                    Intrinsics.d((Object) context, "requireContext()");
                    Intrinsics.e(context, "context");
                    boolean isErrorStatus = false;
                    if (resource != null && (resource.data != null || resource.error != null)) {
                        isErrorStatus = true;
                        if (resource.getErrorMessage() != null) {
                            String message = resource.getErrorMessage();
                            if (message == null) {
                                message = context.getString(R.string.failed_to_retrieve_data);
                                Intrinsics.d((Object) message, "context.getString(R.stri\u2026.failed_to_retrieve_data)");
                            }
                            Intrinsics.e(context, "context");
                            Intrinsics.e(message, "message");
                            d2.b.c.i.a builder = new d2.b.c.i.a(context);
                            builder.h(R.string.request_error);
                            builder.a.g = message;
                            builder.f(R.string.close, null);
                            builder.a().show();
                            isErrorStatus = false;
                        }
                    }
                    if (isErrorStatus) {
                        StatusResponse rb = resource.data;
                        Intrinsics.c(rb);
                        if (rb.getError() != null && !Intrinsics.a(rb.getError(), "0")) {
                            Context dialogContext = ((LeadDealsDialog) this.$target).u0();
                            Intrinsics.d((Object) dialogContext, "requireContext()");
                            String msg = rb.getError();
                            Intrinsics.c(msg);
                            Intrinsics.e(dialogContext, "context");
                            Intrinsics.e(msg, "message");
                            d2.b.c.i.a builder = new d2.b.c.i.a(dialogContext);
                            builder.h(R.string.request_error);
                            builder.a.g = msg;
                            builder.f(R.string.close, null);
                            builder.a().show();
                        } else {
                            CompletionCallback callback = ((LeadDealsDialog) this.$target).listener;
                            if (callback != null) {
                                callback.onRefresh();
                                LeadDealsDialog.getDealsDialog((LeadDealsDialog) this.$target).dismiss();
                            } else {
                                Intrinsics.l("listener");
                                throw null;
                            }
                        }
                    }
                } else {
                    Intrinsics.l("loadingRl");
                    throw null;
                }
                return;
            }
            default: {
                throw null;
            }
        }
    }

    public FragmentResultObserver(int kind, Object target) {
        super();
        this.$kind = kind;
        this.$target = target;
    }
}
